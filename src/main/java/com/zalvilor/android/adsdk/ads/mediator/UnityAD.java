package com.zalvilor.android.adsdk.ads.mediator;

/**
 * The Unity Ads placement of a tactics; no platform in this build uses it.
 */
public class UnityAD {
}
