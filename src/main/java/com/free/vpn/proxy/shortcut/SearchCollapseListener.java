/*
 * Restores the app list's normal ordering when the search action view collapses.
 */
package com.free.vpn.proxy.shortcut;

import android.support.v4.view.MenuItemCompat;
import android.view.MenuItem;

class SearchCollapseListener implements MenuItemCompat.OnActionExpandListener {
    final ProtectorAppListActivity activity;

    SearchCollapseListener(ProtectorAppListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        // Returning true lets the search view expand; nothing else happens on expand.
        return true;
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        // The re-sort waits 100 ms, so the collapse finishes before the list is reordered.
        this.activity.recyclerView.postDelayed(new ResetSearchRunnable(this), 100);
        return true;
    }
}
