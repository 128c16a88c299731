/*
 * Handles the disconnect button by stopping the VPN, logging the event, closing the dialog and
 * opening the connection-info screen.
 */
package com.free.vpn.proxy.shortcut;

import android.content.Intent;
import android.view.View;

import com.free.vpn.proxy.shortcut.base.BaseApplication;
import com.free.vpn.proxy.shortcut.ui.activity.ConnectInfoActivity;
import com.free.vpn.proxy.shortcut.utils.ActivityLauncher;

class DisconnectClickListener implements View.OnClickListener {
    final MainActivity activity;

    DisconnectClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The VPN is disconnected before the dialog closes, so the connection-info screen opens
        // after the disconnect has been requested.
        this.activity.vpnManager.disconnect();
        this.activity.eventTracker.logEvent("disconnect");
        this.activity.disconnectDialog.dismiss();
        // The intent is built with the application instance as its context and launched through
        // ActivityLauncher from this activity.
        ActivityLauncher.startActivity(this.activity, new Intent(BaseApplication.getInstance(), ConnectInfoActivity.class));
    }
}
