/*
 * Request options for an interstitial; getLocation always returns null.
 */
package com.zalvilor.android.adsdk.ads;

import android.location.Location;

/**
 * Options of an interstitial request. The app gives no location, so none is sent.
 */
public class HkAdRequest {
    public Location getLocation() {
        return null;
    }
}
