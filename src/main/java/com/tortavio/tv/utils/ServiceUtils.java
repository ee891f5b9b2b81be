package com.tortavio.tv.utils;

import android.content.Context;
import android.content.Intent;

import com.tortavio.tv.common.log.TvLog;

/**
 * Starts services without letting a refused start crash the caller.
 */
public class ServiceUtils {

    private static final String TAG = "ServiceUtils";

    /**
     * Android 8 and later refuse to start a background service while the app is not in front;
     * such a start is logged and dropped.
     */
    public static void startService(Context context, Intent intent) {
        try {
            context.startService(intent);
        } catch (IllegalStateException | SecurityException e) {
            TvLog.e(TAG, "startService refused: " + e);
        }
    }
}
