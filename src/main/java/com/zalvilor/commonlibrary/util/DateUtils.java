/*
 * Counts calendar days between two epoch-millisecond instants in the device's default time zone,
 * by moving both to local midnight and dividing their difference by one day's length.
 */
package com.zalvilor.commonlibrary.util;

import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    /**
     * Returns a negative count when end precedes start. For example, 23:00 one day to 01:00 the
     * next gives 1, not 0, because the hours are cleared before subtracting.
     */
    public static int daysBetween(long start, long end) {
        Date startDate = new Date(start);
        Date endDate = new Date(end);
        Calendar fromCalendar = Calendar.getInstance();
        fromCalendar.setTime(startDate);
        fromCalendar.set(Calendar.HOUR_OF_DAY, 0);
        fromCalendar.set(Calendar.MINUTE, 0);
        fromCalendar.set(Calendar.SECOND, 0);
        fromCalendar.set(Calendar.MILLISECOND, 0);

        Calendar toCalendar = Calendar.getInstance();
        toCalendar.setTime(endDate);
        toCalendar.set(Calendar.HOUR_OF_DAY, 0);
        toCalendar.set(Calendar.MINUTE, 0);
        toCalendar.set(Calendar.SECOND, 0);
        toCalendar.set(Calendar.MILLISECOND, 0);
        // Rounded, since a day across a daylight-saving change lasts 23 or 25 hours.
        return (int) Math.round((toCalendar.getTimeInMillis() - fromCalendar.getTimeInMillis()) / (1000.0 * 60 * 60 * 24));
    }
}
