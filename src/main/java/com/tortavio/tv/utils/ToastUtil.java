/*
 * Each overload either resolves a string resource through the application context or defaults to a
 * short duration, and all of them end in showToast(String, int), which posts the toast through
 * AQUtility.
 */
package com.tortavio.tv.utils;

import android.widget.Toast;

import com.tortavio.tv.app.TvApplication;

/**
 * Shows a toast on the main thread.
 */
public class ToastUtil {

    public static void showToast(String text) {
        showToast(text, Toast.LENGTH_SHORT);
    }

    public static void showToast(int resId) {
        showToast(TvApplication.getTVApplicationContext().getString(resId));
    }

    public static void showToast(int resId, int duration) {
        showToast(TvApplication.getTVApplicationContext().getString(resId), duration);
    }

    public static void showToast(String text, int duration) {
        // The application context is used, so a pending toast does not hold on to an activity.
        AQUtility.post(() -> Toast.makeText(TvApplication.getTVApplicationContext(), text, duration).show());
    }
}
