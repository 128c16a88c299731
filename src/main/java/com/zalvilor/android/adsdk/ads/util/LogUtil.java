/*
 * Maps the interstitial's logging calls onto AdLog's levels.
 */
package com.zalvilor.android.adsdk.ads.util;

/**
 * The interstitial's log lines, through AdLog.
 */
public class LogUtil {
    public static void error(String msg) {
        AdLog.error(msg);
    }

    /**
     * Throwables go to the debug level, so they print only when AdSdk.DEBUG is on, unlike
     * error(String).
     */
    public static void error(Throwable t) {
        AdLog.debugException(t);
    }

    public static void warn(String msg) {
        AdLog.warn(msg);
    }

    public static void info(String msg) {
        AdLog.info(msg);
    }

    /**
     * String.format runs on every call, even when the level is debug and AdSdk.DEBUG is off.
     */
    public static void info(String format, Object... args) {
        AdLog.info(String.format(format, args));
    }

    public static void debug(String msg) {
        AdLog.debug(msg);
    }

    /**
     * The format is built before AdLog.debug checks AdSdk.DEBUG, so the formatting cost is paid in
     * release too.
     */
    public static void debug(String format, Object... args) {
        AdLog.debug(String.format(format, args));
    }

    public static void verbose(String msg) {
        AdLog.debug(msg);
    }

    public static void logThrowable(Throwable t) {
        AdLog.debugException(t);
    }
}
