/*
 * Pairs one configured reward video platform with a new instance of the adapter class registered
 * for that platform id, and exposes whether the platform is the SDK's own server.
 */
package com.zalvilor.android.adsdk.ads.mediator.platform;

import com.zalvilor.android.adsdk.ads.mediator.HawkAdPlatform;
import com.zalvilor.android.adsdk.ads.mediator.iadapter.RewardVedioAdapter;
import com.zalvilor.android.adsdk.ads.util.AdLog;

/**
 * A reward video unit's platform: the configured platform with its own reward video adapter, made
 * from HawkAdPlatform.RewardVedioPlatForms (null when the platform has none).
 */
public class AdPlatformWrapper extends com.zalvilor.android.adsdk.ads.mediator.config.AdPlatformWrapper {
    private RewardVedioAdapter adapter;

    /**
     * The adapter class comes from the HawkAdPlatform lookup by this platform's id, so
     * super(platform) must run first to make getPlatformId available.
     */
    public AdPlatformWrapper(com.zalvilor.android.adsdk.ads.mediator.config.AdPlatformWrapper platform) {
        super(platform);
        Class clazz = HawkAdPlatform.getRewardVedioAdapter(getPlatformId());
        try {
            // newInstance needs a public no-argument constructor, and the cast needs a class that
            // implements RewardVedioAdapter.
            adapter = clazz == null ? null : (RewardVedioAdapter) clazz.newInstance();
        } catch (Exception e) {
            // A failed instantiation or cast is logged and leaves adapter null, which is the same
            // result as having no registered class, so callers must null-check getAdapter.
            AdLog.logException(e);
        }
    }

    /**
     * The SDK's own server (type 2) rather than a network.
     */
    public boolean isDirect() {
        return getType() == 2;
    }

    public RewardVedioAdapter getAdapter() {
        return adapter;
    }
}
