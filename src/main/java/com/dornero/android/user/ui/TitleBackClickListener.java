package com.dornero.android.user.ui;

import android.view.View;

/** The title bar's back button does what the back key does. */
final class TitleBackClickListener implements View.OnClickListener {
    final LoginDialog dialog;

    TitleBackClickListener(LoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.onBackPressed();
    }
}
