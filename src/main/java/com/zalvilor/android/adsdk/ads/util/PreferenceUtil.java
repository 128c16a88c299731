package com.zalvilor.android.adsdk.ads.util;

/**
 * PrefsStore under the name the interstitial reads it by.
 */
public class PreferenceUtil extends PrefsStore {
}
