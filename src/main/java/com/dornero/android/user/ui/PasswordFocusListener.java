package com.dornero.android.user.ui;

import android.view.View;

/** The password row shows its pressed look while its input has focus. */
final class PasswordFocusListener implements View.OnFocusChangeListener {
    final LoginDialog dialog;
    final View pwdPanel;

    PasswordFocusListener(LoginDialog dialog, View pwdPanel) {
        this.dialog = dialog;
        this.pwdPanel = pwdPanel;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        pwdPanel.setSelected(hasFocus);
    }
}
