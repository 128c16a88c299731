/*
 * Handles the exit dialog's protect-now button by dismissing the dialog and clearing the
 * activity's reference, which leaves the user on the guide to pick apps.
 */
package com.zalvilor.vpn.protector.activity;

import com.zalvilor.vpn.protector.view.ExitDialog;

class RecommendProtectNowListener implements ExitDialog.ProtectNowListener {
    final RecommendGuideActivity activity;

    RecommendProtectNowListener(RecommendGuideActivity recommendGuideActivity) {
        this.activity = recommendGuideActivity;
    }

    @Override
    public void onProtectNow() {
        this.activity.exitDialog.dismiss();
        this.activity.exitDialog = null;
    }
}
