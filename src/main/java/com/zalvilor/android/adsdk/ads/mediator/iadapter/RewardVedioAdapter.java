/*
 * Declares the calls a reward video unit makes on one platform's adapter. Unlike the interstitial,
 * load takes an Object-valued parameter map and no listener of its own, because setAdListener
 * supplies the listener.
 */
package com.zalvilor.android.adsdk.ads.mediator.iadapter;

import android.content.Context;

import com.zalvilor.android.adsdk.ads.RewardVedioAdListener;

import java.util.Map;

/**
 * A platform's reward video (the classes HawkAdPlatform.RewardVedioPlatForms names): loads, reporting
 * to the listener set last (null detaches it), then shows its video.
 */
public interface RewardVedioAdapter extends AdapterAd {
    boolean isUseable();

    void setAdListener(RewardVedioAdListener listener);

    void loadAdProxy(Context context, Map<String, Object> params);

    boolean isAdLoaded();

    void show();

    void onDestroy();
}
