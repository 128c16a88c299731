/*
 * Shows a "modified" toast after the app list closes, but only when the enabled count changed.
 */
package com.free.vpn.proxy.shortcut;

import android.widget.Toast;

class AppModifiedToastRunnable implements Runnable {
    final AppListDoneClickListener listener;

    AppModifiedToastRunnable(AppListDoneClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // For example, selectedCount 3 and pendingCount 4 differ, so the toast shows; equal counts
        // show nothing.
        if (ProtectorAppListActivity.selectedCount != ProtectorAppListActivity.pendingCount) {
            // The application context is used because the activity has already been told to
            // finish.
            Toast.makeText(this.listener.activity.getApplicationContext(), R.string.app_modified, Toast.LENGTH_LONG).show();
        }
    }
}
