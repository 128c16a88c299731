/*
 * Click handler on the feedback screen whose only action is to call the activity's
 * goToMainActivity.
 */
package com.free.vpn.proxy.shortcut;

import android.view.View;

class FeedBackSubmitListener implements View.OnClickListener {
    final FeedBackActivity activity;

    FeedBackSubmitListener(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.goToMainActivity();
    }
}
