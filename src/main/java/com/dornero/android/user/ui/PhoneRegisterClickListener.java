package com.dornero.android.user.ui;

import android.view.View;

final class PhoneRegisterClickListener implements View.OnClickListener {
    final LoginDialog dialog;

    PhoneRegisterClickListener(LoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.switchRegisterPage(12);
    }
}
