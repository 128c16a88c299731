// Stand-in for Google Mobile Ads (com.google.android.gms.ads.MobileAds): the SDK start and mute switch, which
// have nothing to do here; no ad network is reached.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context) {
    }

    public static void setAppMuted(boolean appMuted) {
    }
}
