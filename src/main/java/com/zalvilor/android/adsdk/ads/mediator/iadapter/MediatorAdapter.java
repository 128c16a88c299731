/*
 * Adds to AdapterAd the SDK name and the numeric SDK type that each adapter exposes through
 * getSdkName and getSdkType.
 */
package com.zalvilor.android.adsdk.ads.mediator.iadapter;

/**
 * A platform's adapter as reported to HawkAdapterListener.
 */
public interface MediatorAdapter extends AdapterAd {
    String getSdkName();

    int getSdkType();
}
