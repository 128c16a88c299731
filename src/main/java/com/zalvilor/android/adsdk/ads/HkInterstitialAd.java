package com.zalvilor.android.adsdk.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * The interstitial under the facade's names. The SDK's interstitial (InterstitialAdManager) is not
 * joined in yet, so a load reports that no platform could be used (20).
 */
public class HkInterstitialAd {
    private HkAdListener listener = new HkAdListener();

    public HkInterstitialAd(Context context) {
    }

    public void setAdUnitId(String unitId) {
    }

    public void setAdListner(HkAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(Object request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdFailedLoad(20);
            }
        });
    }

    public boolean isLoaded() {
        return false;
    }

    public boolean show() {
        return false;
    }
}
