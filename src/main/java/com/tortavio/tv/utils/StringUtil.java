/*
 * Holds static string helpers for the TV app. They cover blank checks, fixed-pattern phone and
 * code checks, duration and date formatting, caller lookup for log lines, zero-padded numbering
 * and BigDecimal arithmetic on floats and doubles. The duration formatter reuses one static
 * SimpleDateFormat and one static Date, and resets their pattern, zone and time on every call. The
 * other date helpers build fresh formatters. On a parse failure they hand back the input or an
 * empty string instead of throwing.
 */
package com.tortavio.tv.utils;

import android.text.TextUtils;

import com.tortavio.tv.common.log.TvLog;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class StringUtil {

    private static final String FORMAT_TIME_HHMMSS = "HH:mm:ss";
    private static final String FORMAT_TIME_MMSS = "mm:ss";

    public static final String FORMAT_TIME_yyyyMMddHHmmss = "yyyyMMddHHmmss";

    /**
     * Used only by formatTime(long), which reapplies its pattern and time zone on each call, so
     * the starting pattern given here has no lasting effect.
     */
    private static SimpleDateFormat format = new SimpleDateFormat(
            FORMAT_TIME_MMSS, Locale.getDefault());
    /**
     * Reused holder whose millisecond value is overwritten by every formatTime(long) call before
     * formatting.
     */
    private static Date formatDate = new Date();

    public static boolean isEmpty(String str) {
        // Whitespace-only strings count as empty, so "   " returns true just like null or "".
        return str == null || str.length() == 0 || str.trim().length() == 0;
    }

    public static boolean isSame(String str1, String str2) {
        // Compares after trimming both sides, so " a" and "a " match. Either argument being null
        // gives false, even when both are null.
        return str1 != null && str2 != null && str1.trim().equals(str2.trim());
    }

    /**
     * 手机号验证
     *
     * @param str
     * @return 验证通过返回true
     * @throws PatternSyntaxException
     */
    public static boolean isPhoneNum(String str) throws PatternSyntaxException {
        // Accepts exactly eleven digits and nothing else: "12345678901" passes, while a leading
        // plus sign, spaces or ten digits fail.
        Pattern p = Pattern.compile("^\\d{11}$");
        Matcher m = p.matcher(str);
        return m.matches();
    }

    /**
     * 判断是否为验证码
     *
     * @param str
     * @return
     */
    public static boolean isRedeeCode(String str) {
        // Only the length is checked, so any 13-character string passes whatever its characters
        // are.
        return !TextUtils.isEmpty(str) && str.length() == 13;
    }

    public static String formatTime(long duration) {
        String formateStr = FORMAT_TIME_MMSS;
        // The duration is in milliseconds. For example, 3,600,000 ms is 3600 s, which reaches the
        // hour mark, so HH:mm:ss prints "01:00:00". By contrast, 125,000 ms stays on mm:ss and
        // prints "02:05".
        if (duration / 1000 >= 60 * 60) {
            // 一个小时
            formateStr = FORMAT_TIME_HHMMSS;
        }
        format.applyPattern(formateStr);
        // Formatting in GMT makes the millisecond count read as an elapsed span. In a local zone,
        // that zone's offset would be added to the hours.
        format.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        formatDate.setTime(duration);
        return format.format(formatDate);
    }

    public static String formatTime(long duration, String str) {
        // Unlike the overload above, this uses the default time zone, so the value is read as an
        // epoch timestamp rather than a span.
        return new SimpleDateFormat(str, Locale.getDefault()).format(new Date(
                duration));
    }

    public static String dateToChinese(String time) {
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sf2 = new SimpleDateFormat("yyyy年MM月dd日");
        String str = "";
        try {
            // Input must follow yyyy-MM-dd. Text that cannot be parsed is returned unchanged from
            // the catch block.
            str = sf2.format(sf.parse(time).getTime());
        } catch (Exception e) {
            e.printStackTrace();
            return time;
        }
        return str;
    }

    public static String dateToChinese2(String time) {
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sf2 = new SimpleDateFormat("yyyy.MM.dd");
        String str = "";
        try {
            // Same parsing as dateToChinese, but output uses dots as separators. Unparseable input
            // again comes back as given.
            str = sf2.format(sf.parse(time).getTime());
        } catch (Exception e) {
            e.printStackTrace();
            return time;
        }
        return str;
    }

    public static String dateToChinese3(long time) {
        SimpleDateFormat sf = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        String str = "";
        try {
            // SimpleDateFormat.format(Object) accepts the boxed long as epoch milliseconds,
            // rendered in the default time zone.
            str = sf.format(time);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return str;
    }

    /**
     * Returns the first frame that is not native, not Thread, not TvLog, not StringUtil and has a
     * file name, as "
     * Foo.bar (Foo.java:42)" followed by a newline.
     */
    public static String getFunctionName() {
        StackTraceElement[] stackTraces = Thread.currentThread().getStackTrace();
        if (stackTraces == null) {
            return "";
        }

        // Walks from the top of the stack. Frames from Thread, TvLog and this class are skipped,
        // so the first match is the code that called into the logging path.
        for (StackTraceElement stackTraceElement : stackTraces) {
            if (!stackTraceElement.isNativeMethod()
                    && !stackTraceElement.getClassName().equals(Thread.class.getName())
                    && !stackTraceElement.getClassName().equals(TvLog.class.getName())
                    && !stackTraceElement.getClassName().equals(StringUtil.class.getName())
                    && !TextUtils.isEmpty(stackTraceElement.getFileName())) {
                // The class-like prefix is the file name up to its first dot, so a frame from an
                // inner class still shows its file's name. Output starts with two spaces and ends
                // with a newline.
                return "  " + stackTraceElement.getFileName().substring(0, stackTraceElement.getFileName().indexOf("."))
                        + "." + stackTraceElement.getMethodName()
                        + " (" + stackTraceElement.getFileName() + ":" + stackTraceElement.getLineNumber() + ")" + "\n";
            }
        }
        return "";
    }

    public static String makeNameStr(int position) {
        // Turns a zero-based position into a one-based label padded to two digits. So 0 gives
        // "01", 8 gives "09", 9 gives "10" and 99 gives "100".
        int pos = position + 1;

        if (pos <= 9) {
            DecimalFormat decimalFormat = new DecimalFormat("00");
            return decimalFormat.format(pos);
        }

        return String.valueOf(pos);
    }

    /**
     * 进行除法运算
     *
     * @param v1
     * @param v2
     * @param scale
     * @return
     */
    public static double div(double v1, double v2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        // Going through Double.toString keeps the short decimal form, so 0.1 becomes exactly 0.1
        // rather than its binary expansion. div(10, 3, 2) gives 3.33, and a zero divisor makes
        // BigDecimal throw ArithmeticException.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 进行除法运算
     *
     * @param v1
     * @param v2
     * @param scale
     * @return
     */
    public static float div(float v1, float v2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        // Same approach as the double overload, using Float.toString so 0.1f becomes decimal 0.1.
        BigDecimal b1 = new BigDecimal(Float.toString(v1));
        BigDecimal b2 = new BigDecimal(Float.toString(v2));
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    /**
     * 减法
     *
     * @param v1
     * @param v2
     * @param scale
     * @return
     */
    public static float subtraction(float v1, float v2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        BigDecimal b1 = new BigDecimal(Float.toString(v1));
        BigDecimal b2 = new BigDecimal(Float.toString(v2));
        // Only the difference is rounded, half up, to scale places: 5.0f minus 1.234f is 3.766,
        // which gives 3.77 at scale 2.
        return b1.subtract(b2).setScale(scale, BigDecimal.ROUND_HALF_UP).floatValue();
    }


    public static String formatToString(float num) {
        BigDecimal iniBigDecimal = new BigDecimal(Float.toString(num));
        // Strips trailing zeros and avoids exponent notation, so 2.50f gives "2.5" and 100.0f
        // gives "100".
        return iniBigDecimal.stripTrailingZeros().toPlainString();
    }

    public static String durationToString(int time) {
        // time is in seconds: 3725 splits into 1 h, 2 min and 5 s, giving "01:02:05". Hours of 100
        // or more print in full.
        int hour = time / 3600;
        int minute = (time % 3600) / 60;
        int second = (time % 3600) % 60;
        return formatNum(hour) + ":" + formatNum(minute) + ":" + formatNum(second);
    }

    public static String formatNum(int num) {
        StringBuilder builder = new StringBuilder();
        // Zero and negative values both print "00". A value of 7 gives "07", and 42 gives "42".
        if (num > 0) {
            if (num < 10) {
                builder.append("0").append(num);
            } else {
                builder.append(num);
            }
        } else {
            builder.append("00");
        }
        return builder.toString();
    }

    public static String nullToEmpty(String str) {
        return str == null ? "" : str;
    }
}
