package com.dornero.android.user.ui;

import android.view.View;
import android.widget.TextView;

import com.dornero.android.user.bean.LedouAccounts;
import com.dornero.android.user.impl.LoginController;
import com.dornero.android.user.impl.UserPlugin;

import java.util.HashMap;

/** Registers the name (784) and password (785) typed on the register page and logs in. */
final class RegisterClickListener implements View.OnClickListener {
    final LoginDialog dialog;

    RegisterClickListener(LoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        HashMap<String, String> fields = new HashMap<String, String>();
        fields.put("name", ((TextView) dialog.findViewById(784)).getText().toString().trim());
        fields.put("password", ((TextView) dialog.findViewById(785)).getText().toString());
        LoginController.getInstance(UserPlugin.getInstance()).login("accounts/register", fields, LedouAccounts.TYPE_COMMON_LOGIN_ACCOUNT);
    }
}
