package com.zalvilor.android.adsdk.ads.mediator.config;

/**
 * The platform an interstitial is loaded from, as the interstitial and its reports see it.
 */
public class MediatorConfig extends AdPlatformWrapper {
    private String contentId;

    public MediatorConfig(AdPlatformWrapper platform) {
        platformId = platform.platformId;
        platformName = platform.platformName;
        type = platform.type;
        priority = platform.priority;
        placementId = platform.placementId;
        setReport(platform.isReport());
        setAdapterClass(platform.getAdapterClass());
    }

    /**
     * The id of the ad content the SDK's own server sent; null for other platforms.
     */
    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public int getPlatformType() {
        return getPlatformId();
    }
}
