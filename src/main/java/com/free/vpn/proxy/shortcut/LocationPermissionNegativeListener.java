package com.free.vpn.proxy.shortcut;

import android.view.View;

/**
 * Dismisses the location permission dialog before returning to the main activity.
 */
class LocationPermissionNegativeListener implements View.OnClickListener {
    final FakeLocationActivity activity;

    LocationPermissionNegativeListener(FakeLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissLocationPermissionDialog();
        activity.goToMainActivity();
    }
}
