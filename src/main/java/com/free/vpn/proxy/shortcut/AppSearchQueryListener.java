/*
 * Sends every search text change and every submit to the app adapter's filter, so the list narrows
 * as the user types.
 */
package com.free.vpn.proxy.shortcut;

import android.support.v7.widget.SearchView;

class AppSearchQueryListener implements SearchView.OnQueryTextListener {
    final ProtectorAppListActivity activity;

    AppSearchQueryListener(ProtectorAppListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        this.activity.adapter.getFilter().filter(query);
        // Returning false lets the SearchView carry on with its default handling of text changes.
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        this.activity.adapter.getFilter().filter(query);
        // Returning true tells the SearchView the submit was handled, so it takes no default
        // action.
        return true;
    }
}
