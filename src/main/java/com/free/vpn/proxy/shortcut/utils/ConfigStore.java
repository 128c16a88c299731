/*
 * A process-wide singleton that caches string configs from the SharedPreferences file
 * "snap_vpn_sp". A miss reads the preferences once and caches the result, even null, so a missing
 * key is not read again. A write updates the cache and commits to disk before returning. The
 * instance methods synchronize on the store, and getInstance synchronizes on the class.
 */
package com.free.vpn.proxy.shortcut.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

public class ConfigStore {
    private HashMap<String, String> cache = new HashMap<>();
    private SharedPreferences prefs;
    private static ConfigStore instance;

    synchronized static ConfigStore getInstance(Context ctx) {
        if (instance == null) {
            instance = new ConfigStore(ctx);
        }

        return instance;
    }

    private ConfigStore(Context ctx) {
        prefs = ctx.getSharedPreferences("snap_vpn_sp", Context.MODE_PRIVATE);
    }

    synchronized ConfigCursor queryConfigs(String[] projection) {
        for (int i = 0; i < projection.length; i++) {
            String key = projection[i];

            // containsKey is used rather than a null check, so a cached null counts as a hit and
            // is not read again.
            if (cache.containsKey(key)) {
                continue;
            }

            String value = prefs.getString(key, null);
            cache.put(key, value);
        }

        // The whole cache is passed, but ConfigCursor copies only the projected keys.
        return new ConfigCursor(projection, cache);
    }

    synchronized void putConfig(String key, String config) {
        cache.put(key, config);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, config);
        // commit writes synchronously and blocks the caller until the file is written.
        editor.commit();
    }

    synchronized String getConfig(String key) {
        String value;

        // The same null-caching rule applies as in queryConfigs.
        if (cache.containsKey(key)) {
            value = cache.get(key);
        } else {
            value = prefs.getString(key, null);
            cache.put(key, value);
        }

        return value;
    }
}
