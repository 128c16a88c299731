/*
 * Native ad outcome: the loaded ad as a plain Object, a failure code, or a click.
 */
package com.zalvilor.android.adsdk.ads.mediator;

public interface HkNativeAdListener {
    void onNativeAdLoaded(Object ad);

    void onNativeAdFailed(int errorCode);

    void onAdClick();
}
