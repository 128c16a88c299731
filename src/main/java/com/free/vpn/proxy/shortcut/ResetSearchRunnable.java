/*
 * Re-sorts the app list once the search view has collapsed.
 */
package com.free.vpn.proxy.shortcut;

class ResetSearchRunnable implements Runnable {
    final SearchCollapseListener listener;

    ResetSearchRunnable(SearchCollapseListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Reaches the adapter through the listener's activity reference.
        this.listener.activity.adapter.resortItems();
    }
}
