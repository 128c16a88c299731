/*
 * Sorts app records by priority, with the highest priority first.
 */
package com.free.vpn.proxy.shortcut;

import java.util.Comparator;

import com.free.vpn.proxy.shortcut.bean.AppRecord;

class AppPriorityComparator implements Comparator {
    final ProtectorAppListActivity.AppListLoader loader;

    AppPriorityComparator(ProtectorAppListActivity.AppListLoader loader) {
        this.loader = loader;
    }

    /**
     * The comparator is raw, so non-AppRecord elements throw ClassCastException.
     */
    @Override
    public int compare(Object first, Object second) {
        return compareCounts((AppRecord) first, (AppRecord) second);
    }

    public int compareCounts(AppRecord first, AppRecord second) {
        // Negating compareTo reverses the order: with priorities 5 and 2, compareTo returns
        // positive and the negation returns negative, so 5 sorts first.
        return -Integer.valueOf(first.priority).compareTo(second.priority);
    }

}
