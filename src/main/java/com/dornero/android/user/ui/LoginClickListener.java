package com.dornero.android.user.ui;

import android.text.TextUtils;
import android.view.View;

import com.dornero.android.user.bean.LedouAccounts;
import com.dornero.android.user.impl.LoginController;
import com.dornero.android.user.impl.UserPlugin;

import java.util.HashMap;

/** Logs in with the typed name and password; a stored account keeps its type. */
final class LoginClickListener implements View.OnClickListener {
    final LoginDialog dialog;

    LoginClickListener(LoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        String name = dialog.accountInput.getText().toString().trim();
        String pwd = dialog.pwdInput.getText().toString();
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(pwd)) {
            UserPlugin.getInstance().makeToast(dialog.resources.getString("dgc_login_input_empty"));
            return;
        }
        int accountType = LedouAccounts.TYPE_COMMON_LOGIN_ACCOUNT;
        for (LedouAccounts account : dialog.accounts) {
            if (account.username.equals(name)) accountType = account.accountType;
        }
        HashMap<String, String> fields = new HashMap<String, String>();
        fields.put("name", name);
        fields.put("password", pwd);
        LoginController.getInstance(UserPlugin.getInstance()).login("accounts/login", fields, accountType);
    }
}
