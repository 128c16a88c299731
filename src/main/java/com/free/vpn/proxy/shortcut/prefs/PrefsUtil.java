/*
 * Reads the "auto_connect" flag from the app's default shared preferences, false when the key was
 * never stored.
 */
package com.free.vpn.proxy.shortcut.prefs;

import android.preference.PreferenceManager;

import com.free.vpn.proxy.shortcut.base.BaseApplication;

public class PrefsUtil {
    public static boolean isAutoConnect() {
        return PreferenceManager.getDefaultSharedPreferences(BaseApplication.getInstance()).getBoolean("auto_connect", false);
    }
}
