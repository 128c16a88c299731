/*
 * Static HashMaps keyed by interstitial unit id. They are shared by all callers, hold no locks,
 * and are lost when the process ends.
 */
package com.zalvilor.android.adsdk.ads.common;

import java.util.HashMap;
import java.util.Map;

/**
 * Frequency cap state per interstitial unit: whether its ad was shown, and the requests since.
 */
public class FrequencyCache {
    public static Map<String, Boolean> shownUnits = new HashMap<>();
    public static Map<String, Integer> requestCounts = new HashMap<>();
}
