/* Stand-in for the DU ad SDK (com.duapps.ad), video ads: log. */
package com.duapps.ad.video.f;

import android.util.Log;

public class LogUtil {
    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void e(String tag, String message, Throwable t) {
        Log.e(tag, message, t);
    }

    public static boolean isDebug() {
        return true;
    }
}
