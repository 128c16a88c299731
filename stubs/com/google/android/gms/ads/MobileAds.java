// Stand-in for Google Mobile Ads (com.google.android.gms.ads.MobileAds): the SDK start and mute switch, which
// here only remember their state; no ad network is reached.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    static boolean initialized;
    static boolean muted;

    public static void initialize(Context context) {
        initialized = true;
    }

    public static void setAppMuted(boolean appMuted) {
        muted = appMuted;
    }
}
