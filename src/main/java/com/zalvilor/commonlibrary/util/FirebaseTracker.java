/*
 * Wraps Firebase Analytics in a lazily created single instance that sends named events with
 * optional parameter bundles. Only the main_pagestart event gets the common parameters, a static
 * Bundle shared by every caller. That bundle is sent as is when no parameters are given; otherwise
 * it is copied into the caller's bundle before logging.
 */
package com.zalvilor.commonlibrary.util;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.zalvilor.android.log.AppLogger;

public class FirebaseTracker {

    private static Bundle sharedBundle = null;
    private Context context = null;
    private FirebaseAnalytics firebaseAnalytics = null;
    private static FirebaseTracker instance = null;

    private FirebaseTracker(Context context) {
        this.context = context.getApplicationContext();
        firebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    /**
     * The first call creates the instance and keeps its application context. The context passed to
     * any later call is ignored.
     */
    public static FirebaseTracker getInstance(Context context) {
        if(instance == null){
            instance = new FirebaseTracker(context.getApplicationContext());
        }
        return instance;
    }

    public void logFeedback(Bundle params){
        firebaseAnalytics.logEvent("feedback",params);
    }

    public void logEvent(String eventID, Bundle params) {
        if ("main_pagestart".equals(eventID)) {
            if (params == null) {
                params = getCommonParams();
            } else {
                mergeCommonParams(params);
            }
        }
        AppLogger.log("FirebasePro", " EventID = [ " + eventID + " ] ", params);

        firebaseAnalytics.logEvent(eventID, params);
    }

    public void logEvent(String eventID) {
        logEvent(eventID, null);
    }

    public void logEventId(String eventID) {
        logEvent(eventID, null);
    }

    private void mergeCommonParams(Bundle params) {
        if(params != null) {
            // putAll overwrites any caller entry whose key also appears in the common bundle.
            params.putAll(getCommonParams());
        }
    }

    /**
     * Returns the same mutable Bundle each time. Entries a caller adds here are therefore sent
     * with every later main_pagestart event.
     */
    public Bundle getCommonParams() {
        if (sharedBundle == null) {
            sharedBundle = new Bundle();
        }
        return sharedBundle;
    }
}
