package com.dornero.android.user.ui;

import android.text.TextUtils;

import com.dsstate.track.DsStateAPI;
import com.s1.lib.internal.RequestCallback;
import com.s1.lib.internal.ServerError;

/**
 * Receives the account's protect info and opens the matching password recovery step.
 */
final class FindBackPwdCallback implements RequestCallback {
    final FindBackPwdPanel panel;

    FindBackPwdCallback(FindBackPwdPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onError(ServerError error) {
        panel.userPlugin.makeToast(error.toString());
    }

    @Override
    public final void onProtectInfo(Object obj) {
        // The cast assumes the request always delivers a ProtectInfo; any other type throws
        // ClassCastException here.
        panel.protectInfo = (FindBackPwdPanel.ProtectInfo) obj;
        // Neither a mobile nor a security question is set: only the tip with the service number is left.
        if (TextUtils.isEmpty(panel.protectInfo.mobile) && TextUtils.isEmpty(panel.protectInfo.security_question)) {
            DsStateAPI.onActionReportEvent(1051);
            panel.buildWrongTipStep();
        } else if (!TextUtils.isEmpty(panel.protectInfo.mobile) && panel.accountName.equals(panel.protectInfo.mobile)) {
            DsStateAPI.onActionReportEvent(1052);
            panel.buildCodeStep();
        } else if (!TextUtils.isEmpty(panel.protectInfo.security_question)) {
            DsStateAPI.onActionReportEvent(1053);
            panel.buildSecurityStep();
        } else if (!TextUtils.isEmpty(panel.protectInfo.mobile)) {
            DsStateAPI.onActionReportEvent(1052);
            panel.buildCodeStep();
        }
    }
}
