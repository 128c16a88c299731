/*
 * Reconnects the VPN when a dialog is dismissed, but only if the listener was built to do so.
 */
package com.free.vpn.proxy.shortcut;

import android.content.DialogInterface;

class ConditionalDismissListener implements DialogInterface.OnDismissListener {
    /**
     * Set once in the constructor; false turns the listener into a no-op.
     */
    final boolean reloadOnDismiss;
    final MainActivity activity;

    ConditionalDismissListener(MainActivity activity, boolean reloadOnDismiss) {
        this.activity = activity;
        this.reloadOnDismiss = reloadOnDismiss;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (this.reloadOnDismiss) {
            // This runs on every dismiss route, including back press and programmatic dismiss, not
            // only button clicks.
            this.activity.connectVpn();
        }
    }
}
