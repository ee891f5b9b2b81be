/*
 * Looks up this app's version name and code through PackageManager and caches them in static
 * fields, so later calls skip the lookup. The version name of another package is read on every
 * call and not cached.
 */
package com.tortavio.tv.common.utils;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.tortavio.tv.common.base.BaseApplication;

public class AppUtils {

    public static String getAppVersionName() {
        // A non-empty cached name is returned without a lookup.
        if(!TextUtils.isEmpty(versionName))
            return versionName;
        try {
            PackageInfo packageInfo = BaseApplication.getApplication().getApplicationContext()
                    .getPackageManager()
                    .getPackageInfo(BaseApplication.getApplication().getApplicationContext().getPackageName(), 0);
            versionName = packageInfo.versionName;
            if (versionName == null || versionName.length() <= 0) {
                // When the name is missing, the version code is used as text, such as "12".
                versionName = "" + packageInfo.versionCode;
            }

        } catch (Exception e) {
            // On failure the cached value is returned unchanged, which is still empty if no lookup
            // has succeeded.
            e.printStackTrace();
        }
        return versionName;
    }
    
    public static String getVersionNameByApp(String packageName){
        String versionName = "";
        // A null package name returns an empty string without a lookup.
        if(packageName == null)
            return "";
        try {
            versionName = BaseApplication.getApplication().getApplicationContext().getPackageManager().getPackageInfo(packageName, 0).versionName;
        }catch (Exception e){
            e.printStackTrace();
        }
        
        return versionName;
    }

    /**
     * Default version 0
     */
    public static final int DEFAULT_VERSION = 0;

    /**
     * This method returns the version code of application.
     *
     * @return int this returns the version code of application.
     */
    public static int getVersionCode() {
        // Only a code above 0 counts as cached, so a code of 0 is queried again on each call.
        if (versionCode > DEFAULT_VERSION) {
            return versionCode;
        }

        try {
            PackageManager packageManager = BaseApplication.getApplication().getApplicationContext().
                    getPackageManager();

            PackageInfo packageInfo = packageManager.getPackageInfo(BaseApplication.getApplication().getApplicationContext().getPackageName(),
                    16384);
            versionCode = packageInfo.versionCode;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionCode;
    }

    /**
     * 0 means the code has not been loaded yet.
     */
    private static int versionCode;

    private static String versionName = "";
}
