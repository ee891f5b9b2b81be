/*
 * Supplies device identifiers from several sources: random dashless UUIDs, a pseudo-ID that is
 * kept in shared preferences and cached in a static field, a JSON of MAC address and device ID,
 * and a Gson-built map of DeviceId values cached in DEVICE_INFO. checkPermission gates every
 * telephony read. The device ID falls back from the telephony ID to the MAC to ANDROID_ID. Two
 * private helpers read and write a value under the name in DEVICE_NAME, through MediaStore on
 * Android Q and later, or through a plain file otherwise.
 */
package com.tortavio.tv.common.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.tortavio.tv.common.base.BaseApplication;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class UuidUtils {

    /**
     * Memory cache for getUniquePsuedoID. It is null until the first call and then keeps the
     * stored or newly generated value for the rest of the process.
     */
    private static String DEVICE_ID;

    /**
     * Entry name shared by the read and save helpers; the leading dot makes it a hidden name on
     * the file system.
     */
    private static String DEVICE_NAME = ".devicecb";

    /**
     * 生成UUID
     * @return
     */
    public static String getRandomUUID() {
        // Removing the four dashes turns the 36-character form into 32 hex characters.
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * Returns true only when the permission is granted. On API 23 and later, any reflection
     * failure counts as not granted. Below 23, the install-time grant reported by PackageManager
     * is used instead.
     */
    public static boolean checkPermission(Context context, String permission) {
        boolean result = false;
        if (Build.VERSION.SDK_INT >= 23) {
            try {
                // Context.checkSelfPermission is reached by reflection, so a missing method or a
                // non-Integer result goes to the catch and yields false.
                Class<?> clazz = Class.forName("android.content.Context");
                Method method = clazz.getMethod("checkSelfPermission", String.class);
                int rest = (Integer) method.invoke(context, permission);
                if (rest == PackageManager.PERMISSION_GRANTED) {
                    result = true;
                } else {
                    result = false;
                }
            } catch (Exception e) {
                result = false;
            }
        } else {
            PackageManager pm = context.getPackageManager();
            if (pm.checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
                result = true;
            }
        }
        return result;
    }

    /**
     * 读取 mac 地址和设备 id，组成 JSON 返回
     */
    public static String getDeviceInfo(Context context) {
        // Any exception in the body, including a missing eth0 address file, makes this method
        // return null instead of JSON.
        try {
            JSONObject json = new JSONObject();
            android.telephony.TelephonyManager tm = (android.telephony.TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            String device_id = null;
            if (checkPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                device_id = tm.getDeviceId();
            }
            String mac = null;
            FileReader fstream = null;
            try {
                // wlan0 is tried first. If that file is absent, eth0 is opened, and a failure
                // there escapes to the outer catch.
                fstream = new FileReader("/sys/class/net/wlan0/address");
            } catch (FileNotFoundException e) {
                fstream = new FileReader("/sys/class/net/eth0/address");
            }
            BufferedReader in = null;
            if (fstream != null) {
                try {
                    in = new BufferedReader(fstream, 1024);
                    // Only the first line is read. If it stays null, the mac key is left out of
                    // the JSON, because JSONObject.put with a null value removes the name.
                    mac = in.readLine();
                } catch (IOException e) {
                } finally {
                    if (fstream != null) {
                        try {
                            fstream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            json.put("mac", mac);
            // Fallback order is telephony ID, then MAC, then ANDROID_ID. For example, with
            // READ_PHONE_STATE denied and an empty address file, ANDROID_ID is used.
            if (TextUtils.isEmpty(device_id)) {
                device_id = mac;
            }

            if (TextUtils.isEmpty(device_id)) {
                device_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            }

            json.put("device_id", device_id);
            return json.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Starts from an empty string. That empty value is returned when the telephony read is denied
     * or empty and the ANDROID_ID lookup then throws, because Throwable is caught.
     */
    public static String getIMEI(Context context) {
        String imeId = "";
        android.telephony.TelephonyManager tm = (android.telephony.TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = null;
        try {
            if (checkPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                deviceId = tm.getDeviceId();
                if (!TextUtils.isEmpty(deviceId)) {
                    imeId = deviceId;
                }
            }
            if (TextUtils.isEmpty(imeId)) {
                imeId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return imeId;
    }

    /**
     * 收集设备信息并缓存为 JSON
     *
     * @return
     */
    public static String getDeviceInformJson() {
        // Built once per process, so later changes in any DeviceId value are not seen until
        // restart.
        if (DEVICE_INFO != null) {
            return DEVICE_INFO;
        }
        Map<String, String> map = new HashMap<>();
        map.put("mac", DeviceId.getMacAddress());
        map.put("android_id", DeviceId.getAndroidID(BaseApplication.getApplication()));
        map.put("serial_no", DeviceId.getSerialNo());
        map.put("imsi", DeviceId.getSubscriberId());
        map.put("simserial", DeviceId.getSimSerialNumber());
        map.put("fingerprint", DeviceId.getFingerprint());
        map.put("split_no", DeviceId.getSplitNo());
        // Gson walks a HashMap, so key order in the JSON is not fixed.
        String info = new Gson().toJson(map);
        DEVICE_INFO = info;
        return DEVICE_INFO;
    }

    /**
     * JSON cache for getDeviceInformJson; null means not yet built.
     */
    private static String DEVICE_INFO;

    /**
     * Returns null when nothing is stored. Before Q, the file lives under getUuidDirs, or under
     * the app files directory when that is null.
     */
    private static String getUUidFromFile() {
        String uuuid = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            uuuid = FileUtils.getDataByMediaStore(DEVICE_NAME);
        } else {
            File uuid = FileUtils.getUuidDirs();
            if (uuid == null) {
                uuid = BaseApplication.getApplication().getFilesDir();
            }
            File dir = new File(uuid, DEVICE_NAME);
            if (dir.exists()) {
                uuuid = FileUtils.getStrFromFile(dir);
            }
        }
        return uuuid;
    }

    /**
     * Uses the same location choice as getUUidFromFile, so a saved value is found by that lookup.
     */
    private static void saveUUidToFile(String uuid) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            FileUtils.saveFileByMediaStore(DEVICE_NAME, uuid);
        } else {
            File dir = FileUtils.getUuidDirs();
            if (dir == null) {
                dir = BaseApplication.getApplication().getFilesDir();
            }
            File dDir = new File(dir, DEVICE_NAME);
            FileUtils.saveStrToFile(dDir, uuid);
        }
    }

    /**
     * 唯一id，1 首先判断内存缓存有没有,有直接返回
     * * 第二从SP中读取
     * * null  随机生成新的uuid，并保存
     *
     * @return
     */
    public static String getUniquePsuedoID() {
        if (DEVICE_ID != null) {
            return DEVICE_ID;
        }
        DEVICE_ID = SharedPreferenceUtil.getString("DEVICE", "dId", null);
        if (DEVICE_ID != null) {
            return DEVICE_ID;
        }

        DEVICE_ID = getRandomUUID();
        // Saving before returning keeps the preference and the memory cache equal, so the next
        // process start takes the preference branch.
        SharedPreferenceUtil.saveString("DEVICE", "dId", DEVICE_ID);

        return DEVICE_ID;
    }

}
