/*
 * Returns from the settings screen to the main screen when clicked.
 */
package com.free.vpn.proxy.shortcut;

import android.view.View;

class SettingsClickListener implements View.OnClickListener {
    final SettingsActivity activity;

    SettingsClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.returnToMain();
    }
}
