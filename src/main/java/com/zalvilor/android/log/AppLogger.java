/*
 * Writes app log lines with a tag the caller chooses: log and logDebug at debug level, logInfo at
 * info level.
 */
package com.zalvilor.android.log;

import android.os.Bundle;
import android.util.Log;

public class AppLogger {
    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    /**
     * The Bundle's toString is appended after a space, so a null Bundle prints as "null".
     */
    public static void log(String tag, String msg, Bundle params) {
        Log.d(tag, msg + " " + params);
    }

    public static void logDebug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        Log.i(tag, msg);
    }
}
