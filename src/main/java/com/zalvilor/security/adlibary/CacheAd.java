/*
 * Pairs a native ad with a timestamp in public mutable fields. Subclasses only rename it.
 */
package com.zalvilor.security.adlibary;

import com.zalvilor.android.adsdk.ads.HKNativeAd;

/**
 * One ad handed out by NativeAdManager (loadAd/pollAd): the ad, or null when none was ready, and
 * the time its request started (-1 with no ad).
 */
public class CacheAd {
    /**
     * Fields are public and not final, so any holder can replace them after construction.
     */
    public HKNativeAd nativeAd;
    public long timestamp;

    public CacheAd(HKNativeAd nativeAd, long timestamp) {
        this.nativeAd = nativeAd;
        this.timestamp = timestamp;
    }
}
