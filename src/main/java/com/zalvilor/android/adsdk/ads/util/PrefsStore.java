/*
 * Reads and writes typed values in one private SharedPreferences file.
 */
package com.zalvilor.android.adsdk.ads.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's stored settings (the unit configuration "space", the init flag, timeouts), in one
 * SharedPreferences file that HkMobileAds.initialize writes.
 */
public class PrefsStore {
    /**
     * Package-private, so subclasses such as PreferenceUtil in this package can name the same
     * file.
     */
    static final String FILE = "hk_ad_sdk";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    /**
     * SharedPreferences throws ClassCastException when the key holds a value of another type, so
     * each key must keep one type.
     */
    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    /**
     * apply() updates the in-memory copy at once and writes to disk later, so a read in the same
     * process sees the value straight away, but a crash can lose the write.
     */
    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }
}
