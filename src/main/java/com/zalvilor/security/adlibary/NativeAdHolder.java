/*
 * Renames CacheAd and adds no fields or behaviour.
 */
package com.zalvilor.security.adlibary;

import com.zalvilor.android.adsdk.ads.HKNativeAd;

/**
 * CacheAd under the name the server and result views use.
 */
public class NativeAdHolder extends CacheAd {
    public NativeAdHolder(HKNativeAd nativeAd, long timestamp) {
        super(nativeAd, timestamp);
    }
}
