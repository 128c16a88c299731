/*
 * Receives ad SDK callbacks for a ResultAdView and acts only on clicks; the load and failure
 * callbacks are empty.
 */
package com.free.vpn.proxy.shortcut.adview;

import com.zalvilor.android.adsdk.ads.mediator.HkNativeAdListener;
import com.zalvilor.commonlibrary.util.FirebaseTracker;

class ResultAdListener implements HkNativeAdListener {

    final ResultAdView adView;

    ResultAdListener(ResultAdView adView) {
        this.adView = adView;
    }

    @Override
    public void onNativeAdLoaded(Object adapter) {
    }

    @Override
    public void onNativeAdFailed(int errorCode) {

    }

    @Override
    public void onAdClick() {
        // Picks the analytics event by placement id: one id logs info_adclick, the other logs
        // diagnosis_adclick, and any other id logs nothing. Calling equals on the literal
        // tolerates a null placementId.
        if ("f22154b4479b4d899575d52e1b4c982c".equals(adView.placementId)) {
            FirebaseTracker.getInstance(adView.getContext()).logEvent("info_adclick", null);
        } else if ("9165f6e4d4d948949c4f7603f99f86f0".equals(adView.placementId)) {
            FirebaseTracker.getInstance(adView.getContext()).logEvent("diagnosis_adclick", null);
        }
    }
}
