package com.dornero.android.user.ui;

import android.view.View;

import com.s1.lib.internal.RequestCallback;
import com.s1.lib.internal.RequestSender;
import com.s1.lib.internal.ServerError;

import java.util.HashMap;

/**
 * Asks the server to send a code to the account's phone, then disables the get-code button for a
 * 60 second countdown run by DelayHandler.
 */
final class GetCodeClickListener implements View.OnClickListener {
    final FindBackPwdPanel panel;

    GetCodeClickListener(FindBackPwdPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View view) {
        if (!panel.validatePhoneNumber()) {
            return;
        }
        HashMap<String, String> fields = new HashMap<String, String>();
        fields.put("mobile", panel.protectInfo.mobile);
        RequestSender.send("POST", "accounts/sendCode", fields, 0x1100, null, new RequestCallback() {

            @Override
            public void onError(ServerError error) {
                panel.userPlugin.makeToast(error.toString());
            }

            @Override
            public void onProtectInfo(Object result) {
            }
        });
        panel.getCodeButton.setEnabled(false);
        panel.getCodeButton.setText(String.format(panel.userPlugin.getString("dgc_get_code_countdown"), 60));
        panel.sendDelayedMessage(59);
    }
}
