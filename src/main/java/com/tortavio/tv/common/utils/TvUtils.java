/*
 * Static helpers that need no shared state. They convert dp to pixels, join a map into text, read
 * a raw resource line by line and rescale an activity's display metrics to a fixed design width.
 * They also convert between little-endian byte buffers and 16-bit sample arrays in both
 * directions.
 */
package com.tortavio.tv.common.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Map;

/**
 * Small helpers: sizes, preferences, raw text resources and 16-bit PCM conversions (little
 * endian, as Android's AudioTrack and AudioRecord use).
 */
public class TvUtils {

    /** The width in dp that the layouts are designed for. */
    private static final float DESIGN_WIDTH_DP = 960f;

    public static int dpToPixel(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel, for example 3 dp at density
        // 1.5 is 4.5 + 0.5 = 5.0, giving 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static String getMapStr(Map<String, String> map) {
        // Entries are written as key=value joined by commas in the map's own iteration order, so
        // {a=1, b=2} gives "a=1,b=2". An empty map gives "" and a null value appears as "null".
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (builder.length() > 0) {
                builder.append(',');
            }
            builder.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return builder.toString();
    }

    public static SharedPreferences getSharePreferences(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static String readTextFileFromResource(Context context, int resourceId) {
        StringBuilder body = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getResources().openRawResource(resourceId)))) {
            String line;
            // readLine strips each terminator and a '\n' is added back after every line, the last
            // one included.
            while ((line = reader.readLine()) != null) {
                body.append(line).append('\n');
            }
        } catch (IOException e) {
            // IOException is rethrown unchecked, so callers get no partial text.
            throw new RuntimeException("Could not open resource: " + resourceId, e);
        }
        return body.toString();
    }

    /**
     * Scales the activity's density so that the screen is DESIGN_WIDTH_DP wide.
     */
    public static void setCustomDensity(Activity activity, Application application) {
        DisplayMetrics appMetrics = application.getResources().getDisplayMetrics();
        // Application metrics are read and only the activity's are written, so repeated calls
        // don't compound; a 1920 px wide screen gives 1920 / 960 = 2.0.
        float density = appMetrics.widthPixels / DESIGN_WIDTH_DP;
        // Keeps the user's font scale: a ratio of 1.15 at density 2.0 gives a scaledDensity of
        // 2.3.
        float scaledDensity = density * (appMetrics.scaledDensity / appMetrics.density);
        DisplayMetrics activityMetrics = activity.getResources().getDisplayMetrics();
        activityMetrics.density = density;
        activityMetrics.scaledDensity = scaledDensity;
        // 160 is Android's baseline dpi, so density 2.0 becomes 320 dpi; sizes computed before
        // this call keep the old density.
        activityMetrics.densityDpi = (int) (160 * density);
    }

    public static short[] toShortArray(byte[] bytes) {
        return toShortArray(bytes, bytes.length);
    }

    /** The first sizeInBytes bytes as 16-bit samples. */
    public static short[] toShortArray(byte[] bytes, int sizeInBytes) {
        short[] shorts = new short[sizeInBytes / 2];
        // An odd size drops the last byte, so 5 bytes give 2 samples. Bytes 0x34, 0x12 read as
        // 0x1234, and a size larger than the array throws.
        ByteBuffer.wrap(bytes, 0, sizeInBytes - sizeInBytes % 2).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(shorts);
        return shorts;
    }

    /** The first count samples as bytes. */
    public static byte[] toByteArray(short[] shorts, int count) {
        // Each sample takes two bytes, low byte first; a count larger than shorts.length throws.
        ByteBuffer buffer = ByteBuffer.allocate(count * 2).order(ByteOrder.LITTLE_ENDIAN);
        buffer.asShortBuffer().put(shorts, 0, count);
        // Returns the buffer's backing array, which is exactly count * 2 bytes long.
        return buffer.array();
    }
}
