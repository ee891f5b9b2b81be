/*
 * Thin static wrappers over android.util.Log at the verbose, debug and error levels; the
 * one-argument forms log under the tag "TvLog".
 */
package com.tortavio.tv.common.log;

import android.util.Log;

/**
 * The app's log: android.util.Log under one default tag.
 */
public class TvLog {

    private static final String TAG = "TvLog";

    public static void v(String msg) {
        // String.valueOf turns a null msg into "null", so Log always gets a non-null message.
        Log.v(TAG, String.valueOf(msg));
    }

    public static void v(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
