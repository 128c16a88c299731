/*
 * Orders adapter items by the priority of the AppRecord each one carries, highest priority first;
 * every item's data must be an AppRecord.
 */
package com.free.vpn.proxy.shortcut.apps;

import com.free.vpn.proxy.shortcut.bean.AppRecord;

import java.util.Comparator;

class RankComparator implements Comparator {
    final AppListAdapter adapter;

    RankComparator(AppListAdapter myAdapter) {
        this.adapter = myAdapter;
    }

    @Override
    public int compare(Object object1, Object object2) {
        return compareByRank((AppListAdapter.AppItem) object1, (AppListAdapter.AppItem) object2);
    }

    /**
     * Negating the ascending comparison reverses it: priorities 5 and 2 give compareTo 1, returned
     * as -1, so 5 sorts first; equal priorities give 0.
     */
    public int compareByRank(AppListAdapter.AppItem item1, AppListAdapter.AppItem item2) {
        AppRecord record1 = (AppRecord) item1.data;
        AppRecord record2 = (AppRecord) item2.data;
        // descending by priority
        return -Integer.valueOf(record1.priority).compareTo(Integer.valueOf(record2.priority));
    }
}
