/*
 * Default reward video callbacks that all do nothing, so a subclass overrides only what it
 * handles, such as onRewardedVideoCompleted.
 */
package com.zalvilor.android.adsdk.ads;

/**
 * Receives a reward video's outcome (RewardVideoAdManager.setAdListener). Each method does nothing
 * unless overridden.
 */
public class RewardVedioAdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedLoad(int errorCode) {
    }

    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onRewardedVideoCompleted() {
    }

    public void onAdShow() {
    }
}
