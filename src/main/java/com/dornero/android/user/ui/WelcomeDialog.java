package com.dornero.android.user.ui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.view.Window;
import android.widget.TextView;

import com.dornero.android.user.impl.UserPlugin;
import com.dornero.android.user.util.AccountStore;

/** Greets the account that has just logged in (the newest stored one) and closes after two seconds. */
public class WelcomeDialog extends Dialog {

    public WelcomeDialog(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        UserPlugin userPlugin = UserPlugin.getInstance();
        TextView text = new TextView(activity);
        text.setText(userPlugin.getString("dgc_welcome") + AccountStore.getInstance().getAccounts().get(0).username);
        text.setTextColor(Color.WHITE);
        text.setTextSize(2, 16.0F);
        text.setBackgroundColor(Color.parseColor("#CC333333"));
        int padding = userPlugin.getUiTool().dipToPx(16.0F);
        text.setPadding(padding, padding, padding, padding);
        setContentView(text);
    }

    @Override
    public void show() {
        super.show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 2000L);
    }
}
