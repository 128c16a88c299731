/*
 * Click handler for one adapter row that forwards the row's item, its data and its position to the
 * adapter's listener, doing nothing when the adapter has no listener.
 */
package com.free.vpn.proxy.shortcut.apps;

import android.view.View;

class NodeSelectListener implements View.OnClickListener {
    final AppListAdapter adapter;
    final AppListAdapter.AppItem item;
    final int position;

    NodeSelectListener(AppListAdapter appListAdapter, AppListAdapter.AppItem appitem, int position) {
        this.adapter = appListAdapter;
        this.item = appitem;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Checked on each click rather than stored at construction, so a listener added or removed
        // later takes effect.
        if (adapter.listener != null) {
            adapter.listener.onItemAction(item, item.data, position);
        }
    }
}
