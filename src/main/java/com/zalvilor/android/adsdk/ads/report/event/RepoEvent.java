/*
 * Lets a sender turn any event into JSON, and ask per event whether to retry it and whether to
 * cache it.
 */
package com.zalvilor.android.adsdk.ads.report.event;

import android.content.Context;

import org.json.JSONObject;

/**
 * One report event, as the JSON the report endpoint receives.
 */
public interface RepoEvent {
    JSONObject toJson(Context context);

    boolean shouldRetry();

    boolean shouldCache();
}
