package com.dornero.android.user.ui;

import android.view.View;

/** Does what the back key does. */
final class BackClickListener implements View.OnClickListener {
    final LoginDialog dialog;

    BackClickListener(LoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.onBackPressed();
    }
}
