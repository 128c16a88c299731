/*
 * Tracks the resumed activity in a static field. onActivityResumed sets it, and onActivityPaused
 * clears it only if the paused activity is still the current one. The other lifecycle callbacks do
 * nothing. getCurrentActivity returns null between a pause and the next resume, for example while
 * no activity of the app is in the foreground.
 */
package com.zalvilor.android.adsdk.ads.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Knows the activity in the foreground (the SDK's own interstitial is shown in it). HkMobileAds
 * registers it with the application.
 */
public class AdBaseActivity implements Application.ActivityLifecycleCallbacks {
    /**
     * Static, so every registered instance shares one value. It holds a strong reference until
     * that activity pauses.
     */
    private static Activity currentActivity;

    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // The identity check stops a late pause of an earlier activity from clearing the one
        // resumed after it.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
