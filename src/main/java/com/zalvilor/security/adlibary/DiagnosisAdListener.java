/*
 * Reports the outcome of a native ad request to the callback registered for its placement in
 * NativeAdManager.loadListeners. For one fixed placement id it also logs a "diagnosis_adrequest"
 * analytics event with a result flag (1 loaded, 0 failed), the elapsed seconds and, on failure,
 * the error code.
 */
package com.zalvilor.security.adlibary;

import android.os.Bundle;
import android.util.Log;

import com.zalvilor.android.adsdk.ads.HKNativeAd;
import com.zalvilor.android.adsdk.ads.mediator.HkNativeAdListener;
import com.zalvilor.commonlibrary.util.FirebaseTracker;
import com.zalvilor.commonlibrary.util.PreferenceCache;

/**
 * Has no constructor, so placementId, ad, manager and startTime must be assigned before the SDK
 * calls back. Both callbacks dereference manager, and startTime is taken as the request start in
 * epoch milliseconds.
 */
class DiagnosisAdListener implements HkNativeAdListener {
    String placementId;
    HKNativeAd ad;
    NativeAdManager manager;
    long startTime;

    @Override
    public void onNativeAdLoaded(Object ad) {
        // Caches the HKNativeAd held in the field, not the callback argument.
        PreferenceCache.putObject(placementId, this.ad);
        NativeAdManager.AdLoadCallback listener = manager.loadListeners.get(placementId);
        if (listener != null) {
            listener.onLoaded(placementId);
        }
        if ("9165f6e4d4d948949c4f7603f99f86f0".equals(placementId)) {
            // Elapsed time in seconds with two decimals: 1234 ms gives "1.23". A comma decimal
            // separator from the default locale is turned into a dot.
            String loadTime = String.format("%.2f", (System.currentTimeMillis() - startTime) / 1000.0f).replace(",", ".");
            Bundle bundle = new Bundle();
            bundle.putInt("diagnosis_adrequest_result", 1);
            bundle.putString("diagnosis_adrequest_cost", loadTime);
            bundle.putString("diagnosis_adrequest_erro", null);
            FirebaseTracker.getInstance(manager.context).logEvent("diagnosis_adrequest", bundle);
        }
    }

    @Override
    public void onNativeAdFailed(int errorCode) {
        NativeAdManager.AdLoadCallback listener = manager.loadListeners.get(placementId);
        if (listener != null) {
            listener.onFailed(placementId, errorCode);
        }
        if ("9165f6e4d4d948949c4f7603f99f86f0".equals(placementId)) {
            Log.e("DiagnosisResult>>>>", "adLoadedFailed失败");
            String loadTime = String.format("%.2f", (System.currentTimeMillis() - startTime) / 1000.0f).replace(",", ".");
            Bundle bundle = new Bundle();
            bundle.putInt("diagnosis_adrequest_result", 0);
            bundle.putString("diagnosis_adrequest_cost", loadTime);
            bundle.putInt("diagnosis_adrequest_erro", errorCode);
            FirebaseTracker.getInstance(manager.context).logEvent("diagnosis_adrequest", bundle);
        }
    }

    /**
     * Clicks are ignored by this listener.
     */
    @Override
    public void onAdClick() {

    }
}
