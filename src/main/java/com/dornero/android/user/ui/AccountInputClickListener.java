package com.dornero.android.user.ui;

import android.view.View;

/** A tap on the account name selects it, so typing replaces the prefilled name. */
final class AccountInputClickListener implements View.OnClickListener {
    final LoginDialog dialog;

    AccountInputClickListener(LoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.accountInput.selectAll();
    }
}
