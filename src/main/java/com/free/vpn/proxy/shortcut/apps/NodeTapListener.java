/*
 * Click handler tied to one adapter row: a click hands the item, item.data and the position to the
 * adapter's listener, or is ignored when no listener is set.
 */
package com.free.vpn.proxy.shortcut.apps;

import android.view.View;

class NodeTapListener implements View.OnClickListener {
    final AppListAdapter adapter;
    final AppListAdapter.AppItem item;
    final int position;

    NodeTapListener(AppListAdapter appListAdapter, AppListAdapter.AppItem item, int position) {
        this.adapter = appListAdapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The null check runs per click, so clicks before a listener is attached are dropped.
        if (adapter.listener != null) {
            adapter.listener.onItemAction(item, item.data, position);
        }
    }
}
