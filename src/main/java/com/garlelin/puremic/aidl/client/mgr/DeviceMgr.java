/*
 * Reports whether a supported microphone is present, trying cheaper checks first and stopping at
 * the first positive. A box recognised by PuremicPlayerUtil counts as connected outright.
 * Otherwise UsbManager's device list is matched through UsbDeviceDetector, and only if that fails
 * is the kernel's sound card list read through a shell.
 */
package com.garlelin.puremic.aidl.client.mgr;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.text.TextUtils;

import com.garlelin.puremic.aidl.client.util.PuremicLog;
import com.garlelin.puremic.aidl.client.util.PuremicPlayerUtil;
import com.garlelin.puremic.aidl.client.util.ShellUtil;
import com.garlelin.puremic.aidl.client.util.UsbDeviceDetector;

import java.util.HashMap;
import java.util.Set;

/**
 * Detects a Garlelin microphone through three checks, in order of cost.
 */
public class DeviceMgr {
    public static boolean isDeviceConnected(Context context) {
        if (PuremicPlayerUtil.isLscmBox(context)) {
            return true;
        }
        boolean result = checkByUsbManager(context);
        PuremicLog.log("PuremicDeviceMgr", "getByUsbManager, result:" + result);
        if (!result) {
            result = checkByShell();
            PuremicLog.log("PuremicDeviceMgr", "getByShell, result:" + result);
        }
        return result;
    }

    private static boolean checkByShell() {
        PuremicLog.log("PuremicDeviceMgr", "by shell");
        boolean result = false;

        // /proc/asound/cards lists the kernel's registered sound cards. A nonzero exit code or
        // empty output counts as no device; otherwise the output must contain a fixed substring.
        ShellUtil.ShellResult shellResult = ShellUtil.runCommand("cat /proc/asound/cards", false);
        if (shellResult.exitCode == 0 && !TextUtils.isEmpty(shellResult.output)) {
            if (shellResult.output.contains("www.garlelin.com")) {
                result = true;
            }
        }

        return result;
    }

    private static boolean checkByUsbManager(Context context) {
        // Below API 21 UsbDevice lacks getManufacturerName and getProductName, so this reports
        // false and the shell check runs.
        if (Build.VERSION.SDK_INT >= 21) {
            PuremicLog.log("PuremicDeviceMgr", "by usb manager");
            UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
            if (usbManager == null) {
                return false;
            }
            HashMap<String, UsbDevice> deviceMap = usbManager.getDeviceList();
            Set<String> keySets = deviceMap.keySet();
            for (String key : keySets) {
                // Null entries are skipped. The first device whose manufacturer and product names
                // satisfy UsbDeviceDetector ends the scan.
                UsbDevice usbDevice = deviceMap.get(key);
                if (usbDevice != null && UsbDeviceDetector.isMatchingSource(usbDevice.getManufacturerName(), usbDevice.getProductName())) {
                    return true;
                }
            }
        }

        return false;
    }
}
