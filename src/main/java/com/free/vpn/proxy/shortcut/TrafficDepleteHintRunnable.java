/*
 * Shows the buy-VIP dialog with the hint that the free traffic is used up.
 */
package com.free.vpn.proxy.shortcut;

class TrafficDepleteHintRunnable implements Runnable {
    final MainActivity activity;

    TrafficDepleteHintRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // A new dialog is requested and shown each time this runs.
        this.activity.getBuyVipDialog(this.activity.getString(R.string.free_traffic_deplete_hint)).show();
    }
}
