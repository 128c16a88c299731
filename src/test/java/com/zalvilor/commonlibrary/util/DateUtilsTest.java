/*
 * Checks that DateUtils.daysBetween counts calendar days, not 24-hour spans, across a
 * daylight-saving change, in both directions. The default zone is saved per instance and restored
 * after each test, because setDefault changes it for the whole JVM.
 */
package com.zalvilor.commonlibrary.util;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;

import java.util.GregorianCalendar;
import java.util.TimeZone;

public class DateUtilsTest {
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void consecutiveDaysAcrossADaylightSavingChangeAreOneDayApart() {
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        // Clocks went forward on 8 March 2026, so that day lasted 23 hours.
        assertEquals(1, DateUtils.daysBetween(day(2026, 2, 8), day(2026, 2, 9)));
        assertEquals(-1, DateUtils.daysBetween(day(2026, 2, 9), day(2026, 2, 8)));
    }

    private static long day(int year, int month, int date) {
        // The month is zero-based, as in GregorianCalendar, and noon keeps each instant well away
        // from the skipped hour.
        return new GregorianCalendar(year, month, date, 12, 0).getTimeInMillis();
    }
}
