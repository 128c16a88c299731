/*
 * A ContentProvider that exposes ConfigStore. query returns a one-row ConfigCursor for the
 * projected keys and ignores the URI, selection and sort order. insert stores config_key and
 * config_value. getType returns the stored value for the URI's last path segment. delete and
 * update do nothing and return 0.
 */
package com.free.vpn.proxy.shortcut.utils;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

public class VpnConfigProvider extends ContentProvider {
    private ConfigStore configStore;

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        // getType is used as a single-value read: a URI ending in /abc returns the value of key
        // abc, or null.
        String key = uri.getLastPathSegment();
        String value = null;
        if (configStore != null) {
            value = configStore.getConfig(key);
        }

        return value;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Both values are cast to String, so a non-String value throws ClassCastException. The
        // method always returns null.
        String key = (String) values.get("config_key");
        String value = (String) values.get("config_value");
        if (configStore != null) {
            configStore.putConfig(key, value);
        }
        return null;
    }

    @Override
    public boolean onCreate() {
        // The store is assigned when the provider is created. The null checks in the other methods
        // cover calls made before that.
        configStore = ConfigStore.getInstance(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        ConfigCursor cursor = null;
        if (configStore != null) {
            // The projection must list the keys to read, because ConfigStore iterates it directly.
            cursor = configStore.queryConfigs(projection);
        }
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
