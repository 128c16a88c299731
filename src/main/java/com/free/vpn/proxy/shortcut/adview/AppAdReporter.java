/*
 * Connects the ad library to the app's analytics. start, called once from
 * BaseApplication.onCreate, initializes NativeAdManager with a reporter and the placement list,
 * then gives each placement the view binder AdViewBinderFactory returns for it. Afterwards the
 * library calls back for per-placement click counts and for events, which are forwarded to
 * FirebaseTracker as Bundles.
 */
package com.free.vpn.proxy.shortcut.adview;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.zalvilor.commonlibrary.util.FirebaseTracker;
import com.zalvilor.security.adlibary.AdReporter;
import com.zalvilor.security.adlibary.NativeAdManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's ad reporting: the ad library's request and click reports go to FirebaseTracker. start
 * hands it to NativeAdManager with the app's native placements and their MoPub view binders.
 */
public class AppAdReporter extends AdReporter {
    /** main, server, connect, disconnect, diagnosis, info. */
    static final List<String> PLACEMENT_IDS = Arrays.asList("16e6fb2e3dfe44ee9049fa5165d6a900",
            "0f08a183ccfb42e1834ab6626495973a", "9689583a6f4c4e3bb056145dbe2c062a", "43385440f50d408c92963032f7d009e8",
            "9165f6e4d4d948949c4f7603f99f86f0", "f22154b4479b4d899575d52e1b4c982c");

    /**
     * Used only to reach FirebaseTracker; start passes the Application.
     */
    private final Context context;
    /**
     * Counts live in memory only and restart from zero with the process; the synchronized
     * getClickCount is their only reader and writer.
     */
    private final Map<String, Integer> clickCounts = new HashMap<>();

    AppAdReporter(Context context) {
        this.context = context;
    }

    /**
     * Must run before any ad view loads, since placements are registered here.
     */
    public static void start(Application app) {
        NativeAdManager manager = NativeAdManager.getInstance();
        // The library gets its own copy, so PLACEMENT_IDS itself is never changed.
        manager.init(app, new AppAdReporter(app), new ArrayList<>(PLACEMENT_IDS));
        for (String id : PLACEMENT_IDS) {
            manager.setViewBinder(id, AdViewBinderFactory.getViewBinder(id));
        }
    }

    /**
     * Counts this placement's clicks since the app started, this one included.
     */
    @Override
    public synchronized int getClickCount(String placementId) {
        Integer count = clickCounts.get(placementId);
        // The first call for a placement returns 1 and the third returns 3.
        count = count == null ? 1 : count + 1;
        clickCounts.put(placementId, count);
        return count;
    }

    @Override
    public void reportEvent(String event, Map<String, String> params) {
        Bundle bundle = new Bundle();
        // Each parameter becomes a string extra under the same key.
        for (Map.Entry<String, String> param : params.entrySet()) {
            bundle.putString(param.getKey(), param.getValue());
        }
        FirebaseTracker.getInstance(context).logEvent(event, bundle);
    }
}
