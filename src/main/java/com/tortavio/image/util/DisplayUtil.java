package com.tortavio.image.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Pixel and screen size helpers.
 */
public final class DisplayUtil {

    private DisplayUtil() {
    }

    /** Converts dp to whole pixels with the context's density, rounding to nearest. */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /** The width in pixels of the context's display metrics. */
    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }
}
