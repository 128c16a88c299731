/*
 * A static entry point that sends an event name and its parameters to the tracker of the app-wide
 * application instance, looked up on every call.
 */
package com.free.vpn.proxy.shortcut;

import android.os.Bundle;

import com.free.vpn.proxy.shortcut.base.BaseApplication;
import com.zalvilor.commonlibrary.util.FirebaseTracker;

public class Analytics {
    public static void logEvent(String eventId, Bundle params) {
        FirebaseTracker.getInstance(BaseApplication.getInstance()).logEvent(eventId, params);
    }
}
