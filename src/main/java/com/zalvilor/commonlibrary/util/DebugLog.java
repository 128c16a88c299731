/*
 * Writes to the Android log under one fixed tag, and only while the enabled flag is set; otherwise
 * each method returns -1 without logging. Every message passes through formatMessage, which adds
 * the class, method, file and line of the code that called the public method.
 */
package com.zalvilor.commonlibrary.util;

import android.util.Log;

public class DebugLog {

    /**
     * Off by default, so nothing is written until a caller sets it. The flag is read on each call.
     */
    public static boolean enabled = false;

    public static int logError(String mensaje){
        return enabled ? Log.e("snapvpn", formatMessage(null, mensaje)) : -1;
    }

    public static int logInfo(String tag, String mensaje) {
        return enabled ? Log.i("snapvpn", formatMessage(tag, mensaje)) : -1;
    }

    public static int logErrorTag(String tag, String mensaje) {
        return enabled ? Log.e("snapvpn", formatMessage(tag, mensaje)) : -1;
    }

    public static int logDebug(String tag, String mensaje) {
        return enabled ? Log.d("snapvpn", formatMessage(tag, mensaje)) : -1;
    }

    public static int logWarn(String tag, String mensaje) {
        return enabled ? Log.w("snapvpn", formatMessage(tag, mensaje)) : -1;
    }


    private static String formatMessage(String tag, String mensaje) {
        // With no tag, the location comes first and the text is labelled MESSAGE. With a tag, the
        // location goes last.
        if (tag == null) {
            return callerLocation() + "[MESSAGE] " + mensaje + "\n ";
        }
        return "[" + tag + "] " + mensaje + callerLocation();
    }

    private static String callerLocation() {
        // callerLocation <-- formatMessage <-- logX <-- [caller]
        final int callerIndex = 3;

        StackTraceElement[] stackTrace = new Throwable().getStackTrace();
        // A stack that is too short yields no location rather than an out-of-range index.
        if (stackTrace.length <= callerIndex) {
            return "";
        }
        StackTraceElement caller = stackTrace[callerIndex];
        return " at " + caller.getClassName() + "." + caller.getMethodName() + "(" + caller.getFileName() + ":" + caller.getLineNumber() + ")\n";
    }

}
