/*
 * Returns the SDK's single EventReporter under the reward video's name for it.
 */
package com.zalvilor.android.adsdk.ads.tracker;

import android.content.Context;

import com.zalvilor.android.adsdk.ads.report.EventReporter;

/**
 * The reward video's name for the SDK's event reporter.
 */
public class AdEventTracker {
    /**
     * Returns the same singleton as EventReporter.getInstance, so the first context either path
     * sees is the one used.
     */
    public static EventReporter getInstance(Context context, boolean debug) {
        return EventReporter.getInstance(context, debug);
    }
}
