package com.tortavio.tv.utils.device;

import java.util.Locale;

/**
 * Formatting of device-side quantities.
 */
public class Utils {

    private Utils() {
    }

    /**
     * A byte count in the largest fitting unit with the given decimals, e.g. 1536 with 1 gives
     * "1.5KB" and 512 with 0 gives "512B".
     */
    public static String byte2FitMemorySize(long byteSize, int precision) {
        if (byteSize < 0) {
            return "";
        }
        String format = "%." + precision + "f";
        if (byteSize < 1024) {
            return String.format(Locale.US, format + "B", (double) byteSize);
        } else if (byteSize < 1024L * 1024) {
            return String.format(Locale.US, format + "KB", byteSize / 1024.0);
        } else if (byteSize < 1024L * 1024 * 1024) {
            return String.format(Locale.US, format + "MB", byteSize / 1024.0 / 1024);
        }
        return String.format(Locale.US, format + "GB", byteSize / 1024.0 / 1024 / 1024);
    }
}
