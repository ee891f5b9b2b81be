/*
 * Forwards messages to android.util.Log at verbose, debug, info, warning and error levels, each
 * only while the static isDebug flag is true. Each level has two forms: one logs under the fixed
 * KaraokeManager tag, the other under a tag the caller gives. Messages pass through getMsgFormat
 * before logging.
 */
package com.ralnenix.karaoke.micmanager.util;

import android.util.Log;

public class LogUtil {

    /**
     * Public and mutable, so setting it to false from anywhere silences every method here at once.
     */
    public static boolean isDebug = true;
    private static final String APP_TAG = "KaraokeManager";

    /**
     * Walks the current stack and returns the first frame that is not native and not in Thread or
     * LogUtil. That frame is formatted with the thread name, class, method, file and line. The
     * getStackTrace frame itself belongs to Thread and is skipped, so the result is the first
     * caller outside these classes; null when no such frame exists.
     */
    private static String getFunctionName() {
        StackTraceElement[] sts = Thread.currentThread().getStackTrace();
        if (sts == null) {
            return null;
        }
        for (StackTraceElement st : sts) {
            if (st.isNativeMethod()) {
                continue;
            }
            if (st.getClassName().equals(Thread.class.getName())) {
                continue;
            }
            if (st.getClassName().equals(LogUtil.class.getName())) {
                continue;
            }
            return "[ Thread:" + Thread.currentThread().getName()
                    + ", at " + st.getClassName() + "." + st.getMethodName()
                    + "(" + st.getFileName() + ":" + st.getLineNumber() + ")"
                    + " ]";
        }
        return null;
    }

    public static void v(String content) {
        if (isDebug) {
            Log.v(APP_TAG , getMsgFormat(content));
        }
    }

    public static void v(String tag, String msg){
        if (isDebug){
            Log.v(tag, getMsgFormat(msg));
        }
    }

    public static void d(String content) {
        if (isDebug) {
            Log.d(APP_TAG , getMsgFormat(content));
        }
    }

    public static void d(String tag, String msg){
        if (isDebug){
            Log.d(tag, getMsgFormat(msg));
        }
    }

    public static void i(String content) {
        if (isDebug) {
            Log.i(APP_TAG , getMsgFormat(content));
        }
    }

    public static void i(String tag, String msg){
        if (isDebug){
            Log.i(tag, getMsgFormat(msg));
        }
    }

    public static void w(String content) {
        if (isDebug) {
            Log.w(APP_TAG , getMsgFormat(content));
        }
    }

    public static void w(String tag, String msg){
        if (isDebug){
            Log.w(tag, getMsgFormat(msg));
        }
    }

    public static void e(String content) {
        if (isDebug) {
            Log.e(APP_TAG , getMsgFormat(content));
        }
    }

    public static void e(String tag, String msg){
        if (isDebug){
            Log.e(tag, getMsgFormat(msg));
        }
    }

    /**
     * Returns content unchanged, so any formatting added here would reach every log call in this
     * class.
     */
    private static String getMsgFormat(String content) {
        return content;
    }
}
