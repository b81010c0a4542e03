package com.dornero.android.user.ui;

import android.view.View;

final class UidRegisterClickListener implements View.OnClickListener {
    final LoginDialog dialog;

    UidRegisterClickListener(LoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.switchRegisterPage(11);
    }
}
