/*
 * Wraps one Context permission check as a boolean.
 */
package com.dalsaria.lerad.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class PermissionUtil {

    /**
     * Whether this app holds the given permission.
     */
    public static boolean hasPermission(Context context, String permission) {
        // During an incoming binder call this checks the calling process; outside one it checks
        // this app.
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
