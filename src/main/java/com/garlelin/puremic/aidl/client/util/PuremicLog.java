/*
 * Logs at info level under one fixed tag, prefixing the caller's tag, but only when debug logging
 * is on.
 */
package com.garlelin.puremic.aidl.client.util;

import android.text.TextUtils;
import android.util.Log;

public class PuremicLog {
    private static Boolean debugEnabled = null;

    public static void log(String tag, String msg) {
        if (isDebugEnabled()) {
            String logMsg = tag + " -> " + msg;
            Log.i("PuremicPlayerTag", logMsg);
        }
    }

    private static boolean isDebugEnabled() {
        // The setting is read once and cached. An unset or empty property counts as on, and any
        // value other than "true" turns it off.
        if (debugEnabled == null) {
            String value = SystemPropertyUtil.get("garlelin.log.debug", "true");
            if (TextUtils.isEmpty(value)) {
                debugEnabled = true;
            } else {
                debugEnabled = "true".equals(value);
            }
        }

        return debugEnabled;
    }
}
