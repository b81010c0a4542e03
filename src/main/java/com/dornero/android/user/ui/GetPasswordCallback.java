package com.dornero.android.user.ui;

import com.s1.lib.internal.RequestCallback;
import com.s1.lib.internal.ServerError;

/**
 * Receives the reply of accounts/getPassword: on success the panel goes back to the login page.
 */
final class GetPasswordCallback implements RequestCallback {
    final FindBackPwdPanel panel;

    GetPasswordCallback(FindBackPwdPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onError(ServerError error) {
        panel.userPlugin.makeToast(error.toString());
    }

    @Override
    public final void onProtectInfo(Object obj) {
        panel.userPlugin.makeToast(panel.userPlugin.getString("dgc_find_back_pwd_success"));
        panel.loginDialog.switchPage(1);
    }
}
