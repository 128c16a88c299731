/*
 * Two static fields for event reporting that any caller can change at runtime.
 */
package com.zalvilor.android.adsdk;

/**
 * Reporting settings: debug logs of the report events, and the endpoint they are posted to (a test
 * points it at a local server).
 */
public class AdSdkConfig {
    public static boolean debug;
    public static String reportUrl = "https://events.example/api/log";
}
