/*
 * A platform entry as MediatorInterstitialAd and its reports use it: a copy of a parsed wrapper,
 * where getPlatformType is the platform id and getContentId is always null.
 */
package com.zalvilor.android.adsdk.ads.mediator.config;

/**
 * The platform an interstitial is loaded from, as the interstitial and its reports see it.
 */
public class MediatorConfig extends AdPlatformWrapper {
    public MediatorConfig(AdPlatformWrapper platform) {
        super(platform);
    }

    /**
     * The id of the ad content; no platform gives one, so it is null.
     */
    public String getContentId() {
        return null;
    }

    public int getPlatformType() {
        return getPlatformId();
    }
}
