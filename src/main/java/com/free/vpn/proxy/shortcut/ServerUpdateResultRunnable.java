/*
 * Applies the result of a server list update on the server screen.
 */
package com.free.vpn.proxy.shortcut;

import com.zalvilor.android.log.AppLogger;

class ServerUpdateResultRunnable implements Runnable {
    final boolean success;
    final ServerActivity activity;

    ServerUpdateResultRunnable(ServerActivity activity, boolean success) {
        this.activity = activity;
        this.success = success;
    }

    @Override
    public void run() {
        AppLogger.log(ServerActivity.TAG, "onUpdateSeverResult: " + this.success);
        // Both outcomes stop the refresh spinner; only success also redraws the list.
        if (this.success) {
            this.activity.refreshLayout.setRefreshing(false);
            this.activity.serverAdapter.notifyDataSetChanged();
            return;
        }
        // On failure the adapter is not notified, so the list still shows its old data.
        this.activity.refreshLayout.setRefreshing(false);
    }
}
