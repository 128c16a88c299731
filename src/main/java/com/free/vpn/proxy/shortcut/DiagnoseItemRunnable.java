/*
 * Reports a single server's latency back to the diagnose screen at a given list position.
 */
package com.free.vpn.proxy.shortcut;

import com.free.vpn.proxy.shortcut.node.model.ServerItem;

class DiagnoseItemRunnable implements Runnable {
    final int position;
    final ServerItem item;
    final ConnectDiagnoseActitvity activity;

    DiagnoseItemRunnable(ConnectDiagnoseActitvity activity, int position, ServerItem item) {
        this.activity = activity;
        // The position must match the item's index in the activity's list, so the right row is
        // updated.
        this.position = position;
        this.item = item;
    }

    @Override
    public void run() {
        // Latency is read when the runnable runs, not when it is created.
        this.activity.updateItems(this.position, this.item.getLatency());
    }
}
