package com.dornero.android.user.ui;

import android.view.View;

import com.dornero.android.user.bean.UserModule;

/** Opens the page of the module whose icon was tapped (the module is the icon's tag). */
final class ModuleClickListener implements View.OnClickListener {
    final LoginDialog dialog;

    ModuleClickListener(LoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.switchPage(((UserModule) v.getTag()).page);
    }
}
