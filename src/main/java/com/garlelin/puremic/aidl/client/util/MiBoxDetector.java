/*
 * Matches one brand and model exactly, comparing the lower-cased build fields.
 */
package com.garlelin.puremic.aidl.client.util;

import android.os.Build;

public class MiBoxDetector {
    public static boolean isXiaomiMiBox2() {
        return "xiaomi".equals(Build.BRAND.toLowerCase()) && "mibox2".equals(Build.MODEL.toLowerCase());
    }
}
