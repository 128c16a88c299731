/*
 * Click handler bound to one adapter row: on click it passes that row's item, the item's data and
 * the row position to the adapter's listener, and does nothing while no listener is set.
 */
package com.free.vpn.proxy.shortcut.apps;

import android.view.View;

class NodeClickListener implements View.OnClickListener {
    final AppListAdapter adapter;
    final AppListAdapter.AppItem item;
    final int position;

    NodeClickListener(AppListAdapter appListAdapter, AppListAdapter.AppItem item, int position) {
        this.adapter = appListAdapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The listener is read at click time, so one set after the row was bound still gets the
        // click.
        if (adapter.listener != null) {
            adapter.listener.onItemAction(item, item.data, position);
        }
    }
}
