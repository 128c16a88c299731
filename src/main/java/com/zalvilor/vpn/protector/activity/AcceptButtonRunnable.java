/*
 * Wires the recommend guide's accept button to the activity's click handler when run;
 * RecommendGuideActivity posts it with a one-second delay.
 */
package com.zalvilor.vpn.protector.activity;

class AcceptButtonRunnable implements Runnable {
    final RecommendGuideActivity activity;

    AcceptButtonRunnable(RecommendGuideActivity recommendGuideActivity) {
        this.activity = recommendGuideActivity;
    }

    @Override
    public void run() {
        this.activity.acceptButton.setOnClickListener(this.activity);
    }
}
