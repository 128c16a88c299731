/*
 * One static switch, shared by the whole process.
 */
package com.zalvilor.android.adsdk;

/**
 * SDK-wide switches. DEBUG turns on the detailed mediation logs; HkMobileAds.openLog sets it.
 */
public class AdSdk {
    public static boolean DEBUG;
}
