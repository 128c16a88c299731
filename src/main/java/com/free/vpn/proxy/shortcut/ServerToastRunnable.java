/*
 * Shows a short toast with a fixed message on the server screen, for use when it is posted to the
 * UI thread.
 */
package com.free.vpn.proxy.shortcut;

import android.widget.Toast;

class ServerToastRunnable implements Runnable {
    final String message;
    final ServerActivity activity;

    ServerToastRunnable(ServerActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        // The application context is used, so the toast does not depend on the activity window.
        Toast.makeText(this.activity.getApplicationContext(), this.message, Toast.LENGTH_SHORT).show();
    }
}
