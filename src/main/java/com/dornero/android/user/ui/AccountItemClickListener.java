package com.dornero.android.user.ui;

import android.view.View;
import android.widget.AdapterView;

import com.dornero.android.user.bean.LedouAccounts;

/** Fills the inputs with the picked account and closes the popup. */
final class AccountItemClickListener implements AdapterView.OnItemClickListener {
    final LoginDialog dialog;

    AccountItemClickListener(LoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LedouAccounts account = dialog.accounts.get(position);
        dialog.initAccountInfo(account.username, account.pwd, account.accountType);
        dialog.accountPopup.dismiss();
    }
}
