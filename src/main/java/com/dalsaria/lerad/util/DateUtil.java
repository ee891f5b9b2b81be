/*
 * Static Android helpers for date and time. They format the current moment, read and change the
 * system clock, time zone, automatic-time flags and 12/24-hour setting, read single calendar
 * fields, and lay out a month as a 6x7 grid. Setters that return boolean first check permissions
 * through PermissionUtil and return false when one is missing, while setSysTime and setSysDate
 * report nothing. The grid builder relies on getDaysOfMonth, getLastDaysOfMonth and isLeap, and
 * each field reader takes a fresh Calendar in the default zone.
 */
package com.dalsaria.lerad.util;

import android.app.AlarmManager;
import android.content.Context;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.text.format.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 *
 * 日期工具
 *
 */
public class DateUtil {


    private static final String PERMISSION_WRITE_SETTINGS = "android.permission.WRITE_SETTINGS";
    private static final String PERMISSION_SET_TIMEZONE = "android.permission.SET_TIME_ZONE";
    private static final String PERMISSION_WRITE_SECURE_SETTINGS = "android.permission.WRITE_SECURE_SETTINGS";

    /**
     * Private so the class is used only through its static methods.
     */
    private DateUtil() {
    }

    /**
     * Formats the current instant as HH:mm in the zone with the given ID; TimeZone.getTimeZone
     * falls back to GMT for an unknown ID.
     */
    public static String getZoneTime(String timezone) {

        SimpleDateFormat sprDate = new SimpleDateFormat("HH:mm");

        sprDate.setTimeZone(TimeZone.getTimeZone(timezone));

        return sprDate.format(new java.util.Date());

    }

    /**
     * 获取系统年月日
     *
     * @param context
     * @return
     */

    public static String getFormatShowYear(Context context) {
        // Each of these three formatters formats the current instant through DateUtils with the
        // context's locale, differing only in the flag passed.
        return DateUtils.formatDateTime(context,System.currentTimeMillis(),DateUtils.FORMAT_SHOW_YEAR);
    }

    /**
     * 获取系统当前时间（时：分）
     *
     * <h3>显示格式为：</h3> <blockquote>
     * <ul>
     * <li>6:30</li>
     * <li>13:20</li>
     * </ul>
     * </blockquote>
     *
     * @param context
     * @return
     */
    public static String getFormatShowTime(Context context) {
        return DateUtils.formatDateTime(context,System.currentTimeMillis(),DateUtils.FORMAT_SHOW_TIME);
    }

    /**
     * 获取系统日期
     *
     * @param context
     * @return
     */
    public static String getFormatShowDate(Context context) {
        return DateUtils.formatDateTime(context,System.currentTimeMillis(),DateUtils.FORMAT_SHOW_DATE);
    }



    /**
     * 获取系统默认时区名称
     *
     * @return 时区名称
     */
    public static String getDefaultTimeZone() {
        // Gives the long display name in the default locale, such as "China Standard Time", not a
        // zone ID like "Asia/Shanghai".
        return TimeZone.getDefault().getDisplayName();
    }

    /**
     * 设置系统时区
     *
     * @param id      时区ID
     * @param context
     */
    public static boolean setTimeZone(String id, Context context) {

        // Without the permission nothing is changed and false is returned.
        if (!PermissionUtil.hasPermission(context, PERMISSION_SET_TIMEZONE)) {

            return false;

        }

        Calendar c = Calendar.getInstance();

        TimeZone timeZone = TimeZone.getTimeZone(id);
        c.setTimeZone(timeZone);
        // Sets the process default zone, which later Calendar reads here use, and then the system
        // zone through AlarmManager.
        TimeZone.setDefault(timeZone);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.setTimeZone(id);

        return true;

    }

    /**
     * 设置系统当前时间
     *
     * @param context
     * @param hour    系统时间：时
     * @param minute  系统时间：分
     */
    public static void setSysTime(Context context, int hour, int minute) {
        // Keeps today's date in the default zone and replaces only hour and minute, zeroing
        // seconds and milliseconds; Calendar is lenient, so hour 25 becomes 01:00 the next day.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);

        long when = c.getTimeInMillis();

        // Only times whose second count fits in a 32-bit int are applied; otherwise the call
        // silently does nothing.
        if (when / 1000 < Integer.MAX_VALUE) {
            ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).setTime(when);
        }
    }

    /**
     * 设置系统日期
     *
     * @param context
     * @param year    年 0 - *
     * @param month   月 0 - 11
     * @param day     日 1 - 31
     */
    public static void setSysDate(Context context, int year, int month, int day) {
        // Keeps the current time of day; month is 0-based, so 1 means February, and day 31 with
        // month 3 rolls over to May 1.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, year);
        c.set(Calendar.MONTH, month);
        c.set(Calendar.DAY_OF_MONTH, day);

        long when = c.getTimeInMillis();

        if (when / 1000 < Integer.MAX_VALUE) {
            ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).setTime(when);
        }
    }

    /**
     * 设置系统自动更新时间
     */
    public static boolean setAutoDateTime(Context context, boolean autoDateTime) {

        // Both permissions are required before the global auto_time flag is written.
        if (!PermissionUtil.hasPermission(context, PERMISSION_WRITE_SETTINGS)
                || !PermissionUtil.hasPermission(context, PERMISSION_WRITE_SECURE_SETTINGS)) {
            return false;
        }

        // Stores 1 or 0 and returns whether the write succeeded.
        return Settings.Global.putInt(context.getContentResolver(), "auto_time", autoDateTime ? 1 : 0);

    }

    /**
     * 判断系统是否自动更新时间
     *
     * @param context
     * @return 自动更新 true，反之 false
     */
    public static boolean isDateTimeAuto(Context context) {

        // A missing setting reads as false; the exception is swallowed here, while isTimeZoneAuto
        // prints it.
        boolean auto = false;

        try {
            auto = Settings.Global.getInt(context.getContentResolver(), "auto_time") > 0 ? true : false;
        } catch (Settings.SettingNotFoundException e) {
        }

        return auto;
    }

    /**
     * 设置时区自动更新
     *
     * @param context
     * @param auto
     * @return
     */
    public static boolean setAutoTimeZone(Context context, int auto) {

        if (!PermissionUtil.hasPermission(context, PERMISSION_WRITE_SETTINGS)
                || !PermissionUtil.hasPermission(context, PERMISSION_WRITE_SECURE_SETTINGS)) {
            return false;
        }

        // The int is stored as given, and isTimeZoneAuto treats any value above 0 as enabled.
        return Settings.Global.putInt(context.getContentResolver(), "auto_time_zone", auto);

    }

    /**
     * 是否自动设置时区
     *
     * @param context
     * @return
     */
    public static boolean isTimeZoneAuto(Context context) {
        boolean auto = false;

        try {
            auto = Settings.Global.getInt(context.getContentResolver(), "auto_time_zone") > 0 ? true : false;
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return auto;
    }

    /**
     * 设置系统时间为 12小时
     *
     * @param context
     */
    public static boolean setTime12(Context context) {
        if (!PermissionUtil.hasPermission(context, PERMISSION_WRITE_SETTINGS)
                || !PermissionUtil.hasPermission(context, PERMISSION_WRITE_SECURE_SETTINGS)) {
            return false;
        }

        // Stores "12" in TIME_12_24 after the same two permission checks as setTime24.
        return Settings.System.putString(context.getContentResolver(), Settings.System.TIME_12_24, "12");
    }

    /**
     * 设置系统时间为 24小时
     *
     * @param context
     */
    public static boolean setTime24(Context context) {
        if (!PermissionUtil.hasPermission(context, PERMISSION_WRITE_SETTINGS)
                || !PermissionUtil.hasPermission(context, PERMISSION_WRITE_SECURE_SETTINGS)) {
            return false;
        }
        return Settings.System.putString(context.getContentResolver(), Settings.System.TIME_12_24, "24");
    }

    /**
     * 是否24小时制
     *
     * @param context
     * @return true 24小时制,反之 12小时制
     */
    public static boolean isTime24(Context context) {
        return DateFormat.is24HourFormat(context);
    }

    /**
     * 获取当前系统年份
     *
     * @return
     */
    public static int getCurrentYear() {

        Calendar c = Calendar.getInstance();
        return c.get(Calendar.YEAR);

    }

    /**
     * 获取当前系统月份， 1 -12
     *
     * @return 返回当前系统月份 1-12
     */
    public static int getCurrentMonth() {
        Calendar c = Calendar.getInstance();
        // Calendar.MONTH is 0-based, so 1 is added to return 1 to 12.
        return c.get(Calendar.MONTH) + 1;
    }

    /**
     * 获取当前系统日 ，返回当前系统日，1 - 31
     *
     * @return 返回当前系统日
     */
    public static int getCurrentDayOfMonth() {
        Calendar c = Calendar.getInstance();
        return c.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 获取系统当前星期几
     *
     * @return 返回当前星期几，1 - 7
     */
    public static int getCurrentDayOfWeek() {
        Calendar c = Calendar.getInstance();
        // Calendar numbers the week from 1 for Sunday to 7 for Saturday.
        return c.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * 获取当前日期
     *
     * @return 日期 1 - 31
     */
    public static int getCurrentDay() {
        Calendar c = Calendar.getInstance();
        return c.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 获取当前小时, 0 - 23
     *
     * @return 返回当前系统小时 0 - 23
     */
    public static int getCurrentHour() {
        Calendar c = Calendar.getInstance();
        return c.get(Calendar.HOUR_OF_DAY);
    }

    /**
     * 获取当前分钟， 0 - 59
     *
     * @return 返回当前系统分钟，0 - 59
     */

    public static int getCurrentMinute() {
        Calendar c = Calendar.getInstance();
        return c.get(Calendar.MINUTE);
    }

    /**
     * 获取当前秒钟，0 - 59
     *
     * @return
     */

    public static int getSecond() {

        Calendar c = Calendar.getInstance();

        return c.get(Calendar.SECOND);
    }

    /**
     * 获取指定年份和月份的格式化日期数（6行7列，
     * 首行前部补上月末尾的日期，末尾补下月开头的日期）
     *
     * @param year  年份
     * @param month 月份
     * @return 格式化后的日期数
     */
    public static int[][] getDayOfMonthFormat(int year, int month) {

        Calendar c = Calendar.getInstance();
        // month is 1 to 12 and is shifted to Calendar's 0-based month; the day is set to the 1st.
        c.set(year, month - 1, 1);

        int[][] dayofMonths = new int[6][7];

        // Columns run Sunday to Saturday, so the weekday of the 1st minus 1 is the number of
        // leading cells from the previous month.
        int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);

        int currentMonthDays = getDaysOfMonth(year, month);
        int lastMonthDays = getLastDaysOfMonth(year, month);

        int day = 1;
        int nextMonthDay = 1;

        for (int i = 0; i < dayofMonths.length; i++) {

            for (int j = 0; j < dayofMonths[i].length; j++) {

                if (i == 0 && j < dayOfWeek - 1) {

                    // Fills the leading cells with the last days of the previous month; if the 1st
                    // is a Friday (6) and that month has 29 days, cells 0 to 4 get 25 to 29.
                    dayofMonths[i][j] = (lastMonthDays - ((dayOfWeek - 1) - 1) + j);

                } else {


                    // Once the month's days run out, the remaining cells count up from 1 for the
                    // next month; 42 cells always suffice because at most 6 leading cells plus 31
                    // days use 37.
                    if (day <= currentMonthDays) {
                        dayofMonths[i][j] = day;
                        day++;
                    } else {
                        dayofMonths[i][j] = nextMonthDay;
                        nextMonthDay++;
                    }
                }

            }
        }


        return dayofMonths;
    }

    /**
     * 获取上一月的天数
     *
     * @param year  年份
     * @param month 月份
     * @return
     */
    public static int getLastDaysOfMonth(int year, int month) {

        int lastDaysByMonth = -1;

        // January wraps to December of the previous year, so a 1-based month is expected.
        if (month == 1)

            lastDaysByMonth = getDaysOfMonth(year - 1, 12);
        else
            lastDaysByMonth = getDaysOfMonth(year, month - 1);

        return lastDaysByMonth;

    }

    /**
     * 获取指定年月的天数
     *
     * @param year  2月 区分平年 和 闰年
     * @param month 月份 1 - 12
     * @return
     */
    public static int getDaysOfMonth(int year, int month) {

        int days = -1;

        // A month outside 1 to 12 matches no case and returns -1.
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                days = 31;
                break;
            case 2:
                if (isLeap(year))
                    days = 29;
                else
                    days = 28;
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                days = 30;
                break;


        }

        return days;
    }

    /**
     * 是否是闰年
     *
     * @param year 系统年份
     * @return true 闰年，false 平年
     */
    public static boolean isLeap(int year) {

        // Gregorian rule: years divisible by 4 are leap unless divisible by 100, but those
        // divisible by 400 are leap again; 2000 is leap, 1900 is not.
        return (year % 4 == 0 && year % 100 != 0) || (year % 400 == 0) ? true : false;
    }


    /**
     * 获取传入时间格式化结果
     *
     * @param freeTime
     * @return
     */
    public static String getTimeFormat(long freeTime) {
        // Splits milliseconds into whole days, hours modulo 24 and minutes modulo 60, dropping
        // seconds; 90,061,000 ms gives 1 day, 1 hour, 1 minute, "1days1 hours 1 minutes " in
        // English.
        int minute = (int) (freeTime / 1000 / 60 % 60);
        int hour = (int) (freeTime / 1000 / 3600 % 24);
        int day = (int) (freeTime / 1000 / 86400);
        String dayStr = day > 0 ? day + (isChina() ? "\u5929" : "days") : "";
        String hourStr = hour > 0 ? hour + (isChina() ? "\u5c0f\u65f6" : " hours ") : "";
        String minuteStr = isChina() ? "" : "";
        // Under 60 seconds the day and hour parts are empty, so only the less-than-a-minute text
        // is returned.
        if (freeTime / 1000 < 60) {
            minuteStr = isChina() ? "< 1 \u5206\u949f" : "< 1 minute";
            return dayStr + hourStr + minuteStr;
        } else {
            // A zero minute part adds nothing, so exactly two hours gives "2 hours ".
            if (minute > 0)
                minuteStr = minute + (isChina() ? "\u5206" : " minutes ");
            return dayStr + hourStr + minuteStr;
        }
    }

    /**
     * 判断环境是否为中国(中文)
     *
     * @return 是否为中国地区
     */
    private static boolean isChina() {
        // Checks the default locale's country, not its language: CN and TW count, others do not.
        String country = Locale.getDefault().getCountry();
        return "CN".equals(country) || "TW".equals(country);
    }
}
