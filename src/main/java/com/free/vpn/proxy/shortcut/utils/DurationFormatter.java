/*
 * Turns milliseconds into zero-padded hours:minutes:seconds text, dropping leftover milliseconds;
 * for example 3723500 ms is 3723 s, giving 01:02:03.
 */
package com.free.vpn.proxy.shortcut.utils;

import java.util.Locale;

public class DurationFormatter {
    /**
     * Formats a duration under one day as HH:mm:ss.
     */
    public static String formatDuration(int millis) {
        int seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
