/*
 * Orders adapter items alphabetically by the label of the AppRecord each one carries, using a
 * Collator for the device's default locale. Every item's data must be an AppRecord, or the cast
 * throws.
 */
package com.free.vpn.proxy.shortcut.apps;

import com.free.vpn.proxy.shortcut.bean.AppRecord;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

class NameComparator implements Comparator {
    final AppListAdapter adapter;

    NameComparator(AppListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareByName((AppListAdapter.AppItem) o1, (AppListAdapter.AppItem) o2);
    }

    public int compareByName(AppListAdapter.AppItem item1, AppListAdapter.AppItem item2) {
        AppRecord record1 = (AppRecord) item1.data;
        AppRecord record2 = (AppRecord) item2.data;

        // Labels are trimmed and lower-cased before collating, so " Maps" and "maps" compare as
        // equal; a null label throws here.
        return Collator.getInstance(Locale.getDefault()).compare(record1.label.trim().toLowerCase(), record2.label.trim().toLowerCase());
    }
}
