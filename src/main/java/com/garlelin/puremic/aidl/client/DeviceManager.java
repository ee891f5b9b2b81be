/*
 * Static helpers that report whether the mic device is connected and build a product query URL
 * from the app's package name and the device brand and model.
 */
package com.garlelin.puremic.aidl.client;

import android.content.Context;
import android.os.Build;

import com.garlelin.puremic.aidl.client.mgr.DeviceMgr;
import com.garlelin.puremic.aidl.client.util.PuremicLog;

public class DeviceManager {
    private static final String TAG = "DeviceManager";

    /**
     * check whether the mic device is connected
     */
    public static boolean hasMicDevice(Context context) {
        boolean res = DeviceMgr.isDeviceConnected(context);
        PuremicLog.log(TAG, "hasPuremicDevice: " + res);
        return res;
    }

    /**
     * 当前应用包名，brand，model
     */
    public static String getProductUrl(Context context) {
        String base = "http://www.vendor.example/qr.php?";
        // Package name, brand and model are appended as they are, with no URL encoding.
        return base + "c=" + context.getPackageName() + "&b=" + Build.BRAND + "&m=" + Build.MODEL;
    }
}
