package com.free.vpn.proxy.shortcut.adview;

import com.zalvilor.android.adsdk.ads.mediator.HkNativeAdListener;
import com.zalvilor.commonlibrary.util.FirebaseTracker;

/**
 * Logs a click event per result placement. Load and failure callbacks are left empty.
 */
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
        // The constant is on the left, so a null placementId logs nothing instead of throwing.
        // Other ids also log nothing.
        if ("YOUR_INFO_RESULT_AD_UNIT_ID".equals(adView.placementId)) {
            FirebaseTracker.getInstance(adView.getContext()).logEvent("info_adclick", null);
        } else if ("YOUR_DIAGNOSIS_RESULT_AD_UNIT_ID".equals(adView.placementId)) {
            FirebaseTracker.getInstance(adView.getContext()).logEvent("diagnosis_adclick", null);
        }
    }
}
