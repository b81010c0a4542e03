package com.dornero.android.user.ui;

/** Once the page is laid out, the popup takes the width of the account row it drops from. */
final class PopupDelayTask implements Runnable {
    final LoginDialog dialog;

    PopupDelayTask(LoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        dialog.accountPopup.setWidth(dialog.accountRow.getWidth());
    }
}
