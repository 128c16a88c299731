/*
 * FakeLocationActivity's permission dialog button: sends the user to the system developer
 * settings, where the mock location app is chosen, and then has the activity dismiss its dialog.
 */
package com.free.vpn.proxy.shortcut;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

/**
 * Opens the developer options, where the mock location app is chosen, then closes the dialog.
 */
class PermissionPositiveListener implements View.OnClickListener {
    final FakeLocationActivity activity;

    PermissionPositiveListener(FakeLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS));
        activity.dismissPermissionDialog();
    }
}
