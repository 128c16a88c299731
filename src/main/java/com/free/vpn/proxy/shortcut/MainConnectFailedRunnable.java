/*
 * Handles a failed connection attempt for MainActivity: it logs and reports the failure, records
 * two tracker events and resets the connection state through onConnectionLost. It then shows the
 * diagnosis dialog, unless the activity is finishing or destroyed. The dialog is created once,
 * kept in the activity's overlay field for reuse, and shown only when it is not already visible.
 */
package com.free.vpn.proxy.shortcut;

import com.free.vpn.proxy.shortcut.ui.DiagnosisDialog;
import com.zalvilor.android.log.AppLogger;

class MainConnectFailedRunnable implements Runnable {
    final MainActivity mainActivity;

    MainConnectFailedRunnable(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    public void run() {
        AppLogger.logDebug(MainActivity.TAG, "onFailed");
        this.mainActivity.reportConnectResult("connecting_failed");
        this.mainActivity.eventTracker.logEventId("1");
        this.mainActivity.eventTracker.logEventId("2");
        this.mainActivity.onConnectionLost();

        // A dialog needs a live activity window to attach to, so the dialog step is skipped while
        // the activity is going away.
        if(!this.mainActivity.isFinishing() && !this.mainActivity.isDestroyed()) {
            if (this.mainActivity.overlay == null) {
                this.mainActivity.overlay = new DiagnosisDialog(this.mainActivity);
            }

            if (!this.mainActivity.overlay.isDialogShowing()) {
                this.mainActivity.overlay.show();
                this.mainActivity.overlay.setDialogListener(this.mainActivity);
            }
        }
    }
}
