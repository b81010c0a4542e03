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

    ActionClickListener(FindBackPwdPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case FindBackPwdPanel.nextButtonId:
                String name = inputText(FindBackPwdPanel.titleRowId);
                if (TextUtils.isEmpty(name)) {
                    panel.userPlugin.makeToast(panel.userPlugin.getString("dgc_find_back_name_empty"));
                    return;
                }
                panel.accountName = name;
                panel.requestProtectInfo(name);
                break;
            case FindBackPwdPanel.backButtonId:
                panel.initFirstStep();
                break;
            case FindBackPwdPanel.codeSetPwdButtonId:
                panel.verifyCode = inputText(FindBackPwdPanel.accessCodeRowId);
                panel.newPassword = inputText(FindBackPwdPanel.codeNewPwdRowId);
                panel.submitPasswordReset("mobile");
                break;
            case FindBackPwdPanel.safeSetPwdButtonId:
                panel.securityAnswer = panel.answerInputView.getText().toString();
                panel.newPassword = inputText(FindBackPwdPanel.safeNewPwdRowId);
                panel.submitPasswordReset("mb");
                break;
        }
    }

    private String inputText(int id) {
        return ((EditText) panel.findViewById(id)).getText().toString();
    }
}
