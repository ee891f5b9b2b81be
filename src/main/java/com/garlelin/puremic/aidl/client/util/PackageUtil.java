/*
 * Wraps PackageManager lookups by package name, so a missing package yields 0 or false instead of
 * an exception.
 */
package com.garlelin.puremic.aidl.client.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public class PackageUtil {
    public static int getVersionCode(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();

        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            // Reads the integer versionCode field. An absent package gives 0, which the callers'
            // version thresholds treat as too old.
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static boolean isPackageInstalled(Context context, String pkg) {
        boolean installed = false;
        // A null or empty name short-circuits to false without a lookup.
        if (TextUtils.isEmpty(pkg)) {
            return false;
        } else {
            PackageManager pm = context.getPackageManager();

            try {
                // Presence is decided only by whether the lookup throws. The activity flag just
                // adds data to a result that is never read.
                PackageInfo info = pm.getPackageInfo(pkg, PackageManager.GET_ACTIVITIES);
                installed = true;
            } catch (PackageManager.NameNotFoundException e) {
                installed = false;
            }

            return installed;
        }
    }
}
