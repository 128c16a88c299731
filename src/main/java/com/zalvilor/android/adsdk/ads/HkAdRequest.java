package com.zalvilor.android.adsdk.ads;

import android.location.Location;

/**
 * Options of an interstitial request: the user's location, if the app gives one.
 */
public class HkAdRequest {
    private Location location;

    public HkAdRequest setLocation(Location location) {
        this.location = location;
        return this;
    }

    public Location getLocation() {
        return location;
    }
}
