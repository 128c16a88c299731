/*
 * Callbacks from an adapter to the mediator. Each one names the adapter that fired, so the
 * mediator can tell platforms apart.
 */
package com.zalvilor.android.adsdk.ads.mediator.iadapter;

public interface HawkAdapterListener {
    void onAdLoaded(MediatorAdapter adapter);

    /**
     * adapter may be null: MediatorInterstitialAd passes null when the adapter could not be
     * created.
     */
    void onAdFailedToLoad(MediatorAdapter adapter, @ErrorCode int errorCode);

    void onAdOpened(MediatorAdapter adapter);

    void onAdLeftApplication(MediatorAdapter adapter);

    void onAdClosed(MediatorAdapter adapter);

    void onAdClicked(MediatorAdapter adapter);
}
