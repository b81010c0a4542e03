package com.dornero.android.user.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs the get-code countdown: arg1 is the seconds left. At 0 the button is enabled again.
 */
final class DelayHandler extends Handler {
    final FindBackPwdPanel panel;

    DelayHandler(FindBackPwdPanel panel) {
        super(Looper.getMainLooper());
        this.panel = panel;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.arg1 > 0) {
            panel.getCodeButton.setText(String.format(panel.userPlugin.getString("dgc_get_code_countdown"), msg.arg1));
            panel.sendDelayedMessage(msg.arg1 - 1);
        } else {
            panel.getCodeButton.setText(panel.userPlugin.getString("dgc_string_get_code_againt"));
            panel.getCodeButton.setEnabled(true);
        }
    }
}
