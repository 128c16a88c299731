/*
 * Cleans up when the disconnect dialog goes away: it removes the ad views and lets the dialog be
 * recreated.
 */
package com.free.vpn.proxy.shortcut;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener {
    final MainActivity activity;

    DialogDismissListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // The container is emptied before the ad view is marked detached, so the view can be
        // attached again to a new dialog.
        this.activity.alertAdContainer.removeAllViews();
        this.activity.dialogAdView.markDetached();
        // Other listeners call disconnectDialog.dismiss(), so they only work while this field is
        // still set.
        this.activity.disconnectDialog = null;
    }
}
