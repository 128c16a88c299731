/*
 * Failure-only listener: a MediatorAdView reports nothing but load failures through it.
 */
package com.zalvilor.android.adsdk.ads.mediator;

/**
 * Hears of a MediatorAdView's failures: 10/11 for a missing configuration, 20 for an unusable
 * adapter, otherwise the code a platform failed with.
 */
public interface HawkAdListener {
    void onAdFailedToLoad(int errorCode);
}
