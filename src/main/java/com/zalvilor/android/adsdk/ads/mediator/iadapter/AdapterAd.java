package com.zalvilor.android.adsdk.ads.mediator.iadapter;

/**
 * Base type of the platforms' adapters that HawkAdPlatform loads by class name.
 */
public interface AdapterAd {
}
