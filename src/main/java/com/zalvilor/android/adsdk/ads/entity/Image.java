/*
 * Immutable holder of one image URL, stored exactly as the caller passed it, null included.
 */
package com.zalvilor.android.adsdk.ads.entity;

/**
 * One image of a HawkNativeAd (icon or main image), by its URL.
 */
public class Image {
    private final String url;

    public Image(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
