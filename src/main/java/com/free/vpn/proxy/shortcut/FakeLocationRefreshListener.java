/*
 * Click handler that first closes the activity's permission dialog and then moves on to the main
 * activity.
 */
package com.free.vpn.proxy.shortcut;

import android.view.View;

class FakeLocationRefreshListener implements View.OnClickListener {
    final FakeLocationActivity activity;

    FakeLocationRefreshListener(FakeLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissPermissionDialog();
        activity.goToMainActivity();
    }
}
