/*
 * Sends all SDK log lines through android.util.Log under one tag, with short aliases and
 * flag-gated variants.
 */
package com.zalvilor.android.adsdk.ads.util;

import android.util.Log;

import com.zalvilor.android.adsdk.AdSdk;

/**
 * The SDK's log, on android.util.Log under one tag. Debug lines are written only while AdSdk.DEBUG is on.
 */
public class AdLog {
    private static final String TAG = "HkAdSdk";

    /**
     * d, i and e are aliases of debug, info and error. Only the debug path also depends on
     * AdSdk.DEBUG.
     */
    public static void d(String msg) {
        debug(msg);
    }

    public static void debug(String msg) {
        if (AdSdk.DEBUG) {
            Log.d(TAG, msg);
        }
    }

    public static void i(String msg) {
        info(msg);
    }

    /**
     * info, warn and error are always written, whatever AdSdk.DEBUG is.
     */
    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void warn(String msg) {
        Log.w(TAG, msg);
    }

    public static void e(String msg) {
        error(msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }

    /**
     * Writes only when both the caller's flag and AdSdk.DEBUG are on.
     */
    public static void logDebug(boolean enabled, String msg) {
        if (enabled) {
            debug(msg);
        }
    }

    /**
     * Formatting runs only when enabled is true, but it still runs when AdSdk.DEBUG is off.
     * Example: logDebug(true, "%d ms", 5) builds "5 ms" and writes it only in debug builds.
     */
    public static void logDebug(boolean enabled, String format, Object... args) {
        if (enabled) {
            debug(String.format(format, args));
        }
    }

    /**
     * Depends only on the caller's flag, not on AdSdk.DEBUG.
     */
    public static void logError(boolean enabled, String msg) {
        if (enabled) {
            error(msg);
        }
    }

    public static void logException(Exception e) {
        Log.e(TAG, "exception", e);
    }

    public static void logException(Exception e, String msg) {
        Log.e(TAG, msg, e);
    }

    /**
     * Unlike logException, stack traces passed here are dropped unless AdSdk.DEBUG is on.
     */
    public static void debugException(Throwable t) {
        if (AdSdk.DEBUG) {
            Log.d(TAG, "exception", t);
        }
    }
}
