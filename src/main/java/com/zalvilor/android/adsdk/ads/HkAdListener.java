/*
 * Default interstitial callbacks that all do nothing, so a subclass overrides only the events it
 * needs.
 */
package com.zalvilor.android.adsdk.ads;

/**
 * Callbacks of an interstitial; each does nothing until overridden.
 */
public class HkAdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedLoad(int errorCode) {
    }

    public void onAdShowed() {
    }

    public void onAdClicked() {
    }

    public void onAdClosed() {
    }
}
