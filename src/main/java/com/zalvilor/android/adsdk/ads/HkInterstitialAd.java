/*
 * Exposes InterstitialAdManager under the facade's method names: setAdUnitId and setAdListner only
 * forward to setUnitId and setAdListener, and the constructor passes the context straight up.
 */
package com.zalvilor.android.adsdk.ads;

import android.content.Context;

import com.zalvilor.android.adsdk.ads.core.InterstitialAdManager;

/**
 * The SDK's interstitial (InterstitialAdManager) under the facade's names.
 */
public class HkInterstitialAd extends InterstitialAdManager {
    public HkInterstitialAd(Context context) {
        super(context);
    }

    public void setAdUnitId(String unitId) {
        setUnitId(unitId);
    }

    public void setAdListner(HkAdListener listener) {
        setAdListener(listener);
    }
}
