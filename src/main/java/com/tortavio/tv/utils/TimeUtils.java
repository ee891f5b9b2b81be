package com.tortavio.tv.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Day helpers on the device's clock and time zone.
 */
public final class TimeUtils {

    private TimeUtils() {
    }

    /**
     * Today as yyyyMMdd, for example "20240315": changes once a day, so a URL carrying it is
     * fetched again each day and cached within it.
     */
    public static String getCurrentDayShort() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    /** Whether the time (epoch milliseconds) falls on today's calendar date. */
    public static boolean isToday(long timeMillis) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(timeMillis);
        return now.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR);
    }
}
