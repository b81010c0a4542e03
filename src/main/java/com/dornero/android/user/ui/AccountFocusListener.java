/*
 * Copies the account input's focus onto accountRow's selected state, so the row's look turns on
 * with focus and off when it leaves.
 */
package com.dornero.android.user.ui;

import android.view.View;

/** The account row shows its pressed look while its input has focus. */
final class AccountFocusListener implements View.OnFocusChangeListener {
    final LoginDialog dialog;

    AccountFocusListener(LoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        dialog.accountRow.setSelected(hasFocus);
    }
}
