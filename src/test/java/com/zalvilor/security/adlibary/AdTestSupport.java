/*
 * Shared setup and helpers for the ad tests. resetAds drops NativeAdManager's singleton and
 * detaches its scheduler from the application's lifecycle callbacks. It then empties both
 * adapters' fills and the recorded FirebaseAnalytics events, and starts AppAdReporter again. The
 * other helpers initialize a unit, request an ad directly, start a foreground activity, run due
 * main-looper work, and read back recorded events. Each test's setup calls resetAds first, before
 * initializeUnit or any load.
 */
package com.zalvilor.security.adlibary;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.util.Pair;

import com.free.vpn.proxy.shortcut.adview.AppAdReporter;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.zalvilor.android.adsdk.ads.HkMobileAds;
import com.zalvilor.android.adsdk.ads.mediator.implAdapter.StandInAdapter;
import com.zalvilor.android.adsdk.ads.mediator.implAdapter.StandInNativeAdapter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Starts the ad library afresh for one test, as BaseApplication does, on stand-in networks with nothing queued that answer at once. */
public class AdTestSupport {
    public static final String MAIN = "16e6fb2e3dfe44ee9049fa5165d6a900";
    public static final String CONNECT = "9689583a6f4c4e3bb056145dbe2c062a";

    public static void resetAds() {
        try {
            Field instance = NativeAdManager.class.getDeclaredField("instance");
            instance.setAccessible(true);
            Field scheduler = NativeAdManager.class.getDeclaredField("scheduler");
            scheduler.setAccessible(true);
            NativeAdManager old = (NativeAdManager) instance.get(null);
            // A null manager or scheduler means nothing was registered, so only the field needs
            // clearing.
            if (old != null && scheduler.get(old) != null) {
                // The old manager's scheduler would go on requesting ads and take the fills meant for the new one.
                RuntimeEnvironment.getApplication().unregisterActivityLifecycleCallbacks((AdScheduler) scheduler.get(old));
            }
            // With the field null, NativeAdManager.getInstance has no earlier manager to return.
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            // A reflection failure fails the test at setup instead of letting it run on the
            // previous manager.
            throw new AssertionError(e);
        }
        StandInNativeAdapter.clearFills();
        StandInAdapter.clearFills();
        // The events list outlives a test, so it is cleared here for eventNames and lastEvent.
        FirebaseAnalytics.getInstance(null).events.clear();
        // AppAdReporter starts last, after fills and events have been emptied.
        AppAdReporter.start(RuntimeEnvironment.getApplication());
    }

    /** Initializes the SDK for one more unit, as the app does for its own units. */
    public static void initializeUnit(String unit) {
        // Both callbacks are empty, so callers go on without waiting for the result.
        HkMobileAds.initialize(RuntimeEnvironment.getApplication(), new HkMobileAds.InitListener() {
            @Override
            public void onInitSuccess() {
            }

            @Override
            public void onInitFail(int errorCode) {
            }
        }, "app-key", unit);
    }

    /** Has the manager request one more ad for this placement now, as its scheduler does. */
    public static void requestAd(String placementId) {
        NativeAdManager manager = NativeAdManager.getInstance();
        // Uses the manager's own context and reporter, with a new session for this placement.
        manager.requestAd(manager.context, manager.reporter.createSession(manager.context, placementId), placementId);
    }

    /** An activity in the foreground: its start makes the scheduler request an ad per placement. */
    public static ActivityController<Activity> startForeground() {
        // setup takes the activity through resume; the caller must pause, stop and destroy it.
        return Robolectric.buildActivity(Activity.class).setup();
    }

    public static void idle() {
        // Runs only tasks already due on the paused main looper; delayed tasks wait for idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static List<String> eventNames() {
        List<String> names = new ArrayList<>();
        for (Pair<String, Bundle> event : FirebaseAnalytics.getInstance(null).events) {
            names.add(event.first);
        }
        return names;
    }

    public static Bundle lastEvent(String name) {
        // Each match overwrites found, so the last event with that name wins; the method returns
        // null when none matches.
        Bundle found = null;
        for (Pair<String, Bundle> event : FirebaseAnalytics.getInstance(null).events) {
            if (event.first.equals(name)) {
                found = event.second;
            }
        }
        return found;
    }
}
