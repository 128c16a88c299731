package com.free.vpn.proxy.shortcut;

import android.view.View;

/**
 * The toolbar's navigation button goes back to the main activity.
 */
class FeedBackNavigationListener implements View.OnClickListener {
    final FeedBackActivity activity;

    FeedBackNavigationListener(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.goToMainActivity();
    }
}
