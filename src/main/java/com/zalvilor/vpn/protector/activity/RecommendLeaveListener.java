/*
 * Handles the exit dialog's leave button. It dismisses the dialog and clears the activity's
 * reference, logs the back event, then finishes the guide without clearing the first-start flag,
 * so the guide returns on the next launch.
 */
package com.zalvilor.vpn.protector.activity;

import com.zalvilor.commonlibrary.util.FirebaseTracker;
import com.zalvilor.vpn.protector.view.ExitDialog;

class RecommendLeaveListener implements ExitDialog.LeaveListener {
    final RecommendGuideActivity activity;

    RecommendLeaveListener(RecommendGuideActivity recommendGuideActivity) {
        this.activity = recommendGuideActivity;
    }

    @Override
    public void onLeave() {
        this.activity.exitDialog.dismiss();
        this.activity.exitDialog = null;
        FirebaseTracker.getInstance(this.activity).logEvent("appconnect_pre_back", null);
        this.activity.finish();
    }
}
