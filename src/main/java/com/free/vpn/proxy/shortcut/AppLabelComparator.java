/*
 * Orders app records alphabetically by label for a sorted list, using the device's default locale
 * collation.
 */
package com.free.vpn.proxy.shortcut;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

import com.free.vpn.proxy.shortcut.bean.AppRecord;

class AppLabelComparator implements Comparator {
    final ProtectorAppListActivity.AppListLoader loader;

    AppLabelComparator(ProtectorAppListActivity.AppListLoader loader) {
        this.loader = loader;
    }

    /**
     * The comparator is raw, so every element must be an AppRecord or the cast throws
     * ClassCastException.
     */
    @Override
    public int compare(Object first, Object second) {
        return compareLabels((AppRecord) first, (AppRecord) second);
    }

    public int compareLabels(AppRecord first, AppRecord second) {
        // Both labels are trimmed and lowercased before collation, so " Maps" and "maps" compare
        // as equal; a null label throws NullPointerException.
        return Collator.getInstance(Locale.getDefault()).compare(first.label.trim().toLowerCase(), second.label.trim().toLowerCase());
    }

}
