/*
 * Forwards a tap on the guide's back control to RecommendGuideActivity.onBackPressed, which first
 * raises the exit dialog instead of leaving.
 */
package com.zalvilor.vpn.protector.activity;

import android.view.View;

class RecommendBackClickListener implements View.OnClickListener {
    final RecommendGuideActivity activity;

    RecommendBackClickListener(RecommendGuideActivity recommendGuideActivity) {
        this.activity = recommendGuideActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
