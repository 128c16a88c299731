/*
 * Receives home presses for RecommendGuideActivity, but onHomeTab is empty, so a home press leaves
 * the guide unchanged.
 */
package com.zalvilor.vpn.protector.activity;

import com.zalvilor.vpn.protector.receiver.HomeTabReceiver;

class RecommendHomeReceiver extends HomeTabReceiver {
    final RecommendGuideActivity activity;

    RecommendHomeReceiver(RecommendGuideActivity recommendGuideActivity) {
        this.activity = recommendGuideActivity;
    }

    @Override
    public void onHomeTab() {
    }
}
