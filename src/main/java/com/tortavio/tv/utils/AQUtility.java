package com.tortavio.tv.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.tortavio.tv.common.log.TvLog;

/**
 * Posts work to the main thread.
 */
public class AQUtility {

    private static Handler sHandler;

    private static synchronized Handler getHandler() {
        if (sHandler == null) {
            sHandler = new Handler(Looper.getMainLooper());
        }
        return sHandler;
    }

    public static void post(Runnable runnable) {
        getHandler().post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delay) {
        getHandler().postDelayed(runnable, delay);
    }

    /**
     * Like postDelayed, but an exception thrown by the runnable is logged instead of crashing.
     */
    public static void postDelayedMaybeException(Runnable runnable, long delay) {
        getHandler().postAtTime(() -> {
            try {
                runnable.run();
            } catch (Exception e) {
                TvLog.e("AQUtility", String.valueOf(e));
            }
        }, runnable, SystemClock.uptimeMillis() + Math.max(0, delay));
    }

    public static void removePost(Runnable runnable) {
        getHandler().removeCallbacks(runnable);
        if (runnable != null) {
            getHandler().removeCallbacksAndMessages(runnable);
        }
    }
}
