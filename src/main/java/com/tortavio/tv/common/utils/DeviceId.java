package com.tortavio.tv.common.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.tortavio.tv.common.base.BaseApplication;
import com.tortavio.tv.utils.device.DeviceUtils;

/**
 * Hardware and system identifiers of the device, collected by UuidUtils.getDeviceInformJson.
 * Each returns null when the value is not available (missing permission, no SIM, restricted by
 * the system).
 */
public class DeviceId {

    private DeviceId() {
    }

    public static String getMacAddress() {
        return DeviceUtils.getMacAddress();
    }

    public static String getAndroidID(Context context) {
        if (context == null) {
            return null;
        }
        try {
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            return null;
        }
    }

    /** The hardware serial number; needs READ_PHONE_STATE from Android 8 on. */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getSerialNo() {
        try {
            String serial;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (!hasPhoneState()) {
                    return null;
                }
                serial = Build.getSerial();
            } else {
                serial = Build.SERIAL;
            }
            return Build.UNKNOWN.equals(serial) ? null : serial;
        } catch (Exception e) {
            return null;
        }
    }

    /** The SIM's subscriber id (IMSI). */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getSubscriberId() {
        TelephonyManager tm = telephony();
        if (tm == null || !hasPhoneState()) {
            return null;
        }
        try {
            return tm.getSubscriberId();
        } catch (Exception e) {
            return null;
        }
    }

    /** The SIM's serial number (ICCID). */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getSimSerialNumber() {
        TelephonyManager tm = telephony();
        if (tm == null || !hasPhoneState()) {
            return null;
        }
        try {
            return tm.getSimSerialNumber();
        } catch (Exception e) {
            return null;
        }
    }

    public static String getFingerprint() {
        return Build.FINGERPRINT;
    }

    /**
     * A number built from the build fields, one digit per field (the length of the field modulo
     * 10), after the prefix "35". It needs no permission and stays the same for devices of one
     * build.
     */
    public static String getSplitNo() {
        String[] fields = {Build.BOARD, Build.BRAND, Build.DEVICE, Build.DISPLAY, Build.HOST, Build.ID,
                Build.MANUFACTURER, Build.MODEL, Build.PRODUCT, Build.TAGS, Build.TYPE, Build.USER};
        StringBuilder sb = new StringBuilder("35");
        for (String field : fields) {
            sb.append(field == null ? 0 : field.length() % 10);
        }
        return sb.toString();
    }

    private static Context context() {
        return BaseApplication.getApplication();
    }

    private static boolean hasPhoneState() {
        Context context = context();
        return context != null && UuidUtils.checkPermission(context, Manifest.permission.READ_PHONE_STATE);
    }

    private static TelephonyManager telephony() {
        Context context = context();
        if (context == null) {
            return null;
        }
        try {
            return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        } catch (Exception e) {
            return null;
        }
    }
}
