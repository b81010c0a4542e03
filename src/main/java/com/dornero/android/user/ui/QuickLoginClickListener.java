package com.dornero.android.user.ui;

import android.view.View;

import com.dornero.android.user.bean.LedouAccounts;
import com.dornero.android.user.impl.LoginController;
import com.dornero.android.user.impl.UserPlugin;

import java.util.HashMap;

/** Creates an account with a generated name and password and logs in with it. */
final class QuickLoginClickListener implements View.OnClickListener {
    final LoginDialog dialog;

    QuickLoginClickListener(LoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        HashMap<String, String> fields = new HashMap<String, String>();
        fields.put("name", dialog.generateNickname());
        fields.put("password", dialog.generatePwd());
        LoginController.getInstance(UserPlugin.getInstance()).login("accounts/quickRegister", fields, LedouAccounts.TYPE_QUICK_LOGIN_ACCOUNT);
    }
}
