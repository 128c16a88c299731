/*
 * In-memory copy of the text that initialize also writes to the "space" pref. It is null until
 * initialize runs.
 */
package com.zalvilor.android.adsdk.ads.common;

/**
 * The raw unit configuration (unit id to its JSON), as HkMobileAds.initialize stored it.
 */
public class ConfigCache {
    public static String configData;
}
