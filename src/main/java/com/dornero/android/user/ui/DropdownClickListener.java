package com.dornero.android.user.ui;

import android.view.View;

/** Shows the stored accounts under the account row. */
final class DropdownClickListener implements View.OnClickListener {
    final LoginDialog dialog;

    DropdownClickListener(LoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.accountPopup.showAsDropDown(dialog.accountRow);
    }
}
