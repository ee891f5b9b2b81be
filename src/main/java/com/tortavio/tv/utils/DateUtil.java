package com.tortavio.tv.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date parsing and comparison helpers.
 */
public class DateUtil {

    /** Parses text with pattern; null when empty or unparsable. */
    public static Date stringToDate(String text, String pattern) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(pattern)) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /** Milliseconds since the epoch; 0 for null. */
    public static long dateToLong(Date date) {
        return date == null ? 0L : date.getTime();
    }

    /** True when millis (a number as text) falls on today's date. */
    public static boolean dateEqual(String millis) {
        long time;
        try {
            time = Long.parseLong(millis);
        } catch (NumberFormatException e) {
            return false;
        }
        if (time <= 0) {
            return false;
        }
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        Calendar now = Calendar.getInstance();
        return then.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && then.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
    }
}
