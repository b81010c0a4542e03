package com.dornero.android.user.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

/**
 * Serves the panel's action buttons by id: next on the first step, back on the tip, and the two
 * set-password buttons of the code and security steps.
 */
final class ActionClickListener implements View.OnClickListener {
    final FindBackPwdPanel panel;

    ActionClickListener(FindBackPwdPanel find_back_pwd_panel) {
        this.panel = find_back_pwd_panel;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case 10121:
                String name = inputText(10119);
                if (TextUtils.isEmpty(name)) {
                    panel.userPlugin.makeToast(panel.userPlugin.getString("dgc_find_back_name_empty"));
                    return;
                }
                panel.accountName = name;
                panel.requestProtectInfo(name);
                break;
            case 10123:
                panel.initFirstStep();
                break;
            case 10129:
                panel.verifyCode = inputText(10126);
                panel.newPassword = inputText(10130);
                panel.submitPasswordReset("mobile");
                break;
            case 10128:
                panel.securityAnswer = panel.answerInputView.getText().toString();
                panel.newPassword = inputText(10127);
                panel.submitPasswordReset("mb");
                break;
        }
    }

    private String inputText(int id) {
        return ((EditText) panel.findViewById(id)).getText().toString();
    }
}
