/*
 * Removes by name from the store, then drops the same object from the dialog's list and redraws
 * the popup; LedouAccounts keeps identity equality, so only that instance leaves the list.
 */
package com.dornero.android.user.ui;

import android.view.View;

import com.dornero.android.user.adapter.AccountAdapter;
import com.dornero.android.user.bean.LedouAccounts;

/** Removes an account from the device and from the popup; the last one gone, the arrow goes too. */
final class AccountAdapterListener implements AccountAdapter.Listener {
    final LoginDialog dialog;

    AccountAdapterListener(LoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onRemove(LedouAccounts account) {
        dialog.accountStore.remove(account.username);
        dialog.accounts.remove(account);
        dialog.accountAdapter.notifyDataSetChanged();
        // Once the list is empty, the popup closes and its dropdown arrow is hidden.
        if (dialog.accounts.isEmpty()) {
            dialog.accountPopup.dismiss();
            dialog.dropdownButton.setVisibility(View.GONE);
        }
    }
}
