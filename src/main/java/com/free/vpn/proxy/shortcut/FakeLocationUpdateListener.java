/*
 * Click handler that closes the location-permission dialog and then moves on to the main activity.
 */
package com.free.vpn.proxy.shortcut;

import android.view.View;

class FakeLocationUpdateListener implements View.OnClickListener {
    final FakeLocationActivity activity;

    FakeLocationUpdateListener(FakeLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissLocationPermissionDialog();
        activity.goToMainActivity();
    }
}
