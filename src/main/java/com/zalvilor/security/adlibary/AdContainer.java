/*
 * Names a CacheAd for the connect-ad slot; it adds no fields or behaviour.
 */
package com.zalvilor.security.adlibary;

import com.zalvilor.android.adsdk.ads.HKNativeAd;

/**
 * The connect ad kept in PreferenceCache under "adConnectContainer" for the full-screen ad screen.
 */
public class AdContainer extends CacheAd {
    public AdContainer(HKNativeAd nativeAd, long timestamp) {
        super(nativeAd, timestamp);
    }
}
