/*
 * Names a NativeAdHolder for the results that are returned; it adds nothing else.
 */
package com.zalvilor.security.adlibary;

import com.zalvilor.android.adsdk.ads.HKNativeAd;

/**
 * What NativeAdManager.loadAd and pollAd return.
 */
public class AdResult extends NativeAdHolder {
    public AdResult(HKNativeAd nativeAd, long timestamp) {
        super(nativeAd, timestamp);
    }
}
