/*
 * Reads and writes the microphone's hardware effect settings through one HidProxy, held by a
 * process-wide singleton. Callers call createInstance, then init to build the proxy, and deinit to
 * release it. Each getter and setter checks the proxy first. So before init or after deinit,
 * getters return 0 and setters log a result of -1. The two static isCanUseHardMode overloads apply
 * the same product-name test, one to a given UsbDevice and one to every device UsbManager reports,
 * and neither needs an instance.
 */
package com.garlelin.puremic.aidl.client.control.Hard;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Build;

import com.garlelin.puremic.aidl.client.control.BaseController;
import com.garlelin.puremic.aidl.client.exception.PuremicPlayerException;
import com.garlelin.puremic.aidl.client.util.PuremicLog;

import java.util.HashMap;
import java.util.Map;

import garlelin.hid.HidProxy;

public class HardController extends BaseController {
    private HidProxy hardEffect;
    private static HardController instance;

    /**
     * Only the first call builds the controller. Later calls return it unchanged and ignore their
     * arguments; synchronized keeps two threads from each building one.
     */
    public static synchronized HardController createInstance(Context context, String privateKey) {
        if (instance == null) {
            instance = new HardController(context, privateKey);
        }
        return instance;
    }

    /**
     * Never creates an instance: it throws PuremicPlayerException until createInstance has run.
     */
    public static HardController getInstance() {
        if (instance == null) {
            throw new PuremicPlayerException("please create instance first");
        }
        return instance;
    }

    /**
     * The product name must start with "Garlelin PureMic" and its second dash-separated part must
     * contain "E". For example, "Garlelin PureMic-E1" splits into ["Garlelin PureMic", "E1"] and
     * gives true. A null product name gives false; usbDevice itself must not be null.
     */
    public static boolean isCanUseHardMode(UsbDevice usbDevice) {
        PuremicLog.log("HardController", "isCanUseHardMode, usbDevice :: " + usbDevice);
        boolean hardMode = false;
        String productName = usbDevice.getProductName();
        if (productName != null) {
            productName = productName.trim();
            if (productName.startsWith("Garlelin PureMic")) {
                String[] strs = productName.split("-");
                if (strs.length >= 2 && strs[1].contains("E")) {
                    hardMode = true;
                }
            }
        }

        return hardMode;
    }

    /**
     * Applies the same prefix and dash test as the UsbDevice overload to every attached device and
     * returns the first match in HashMap iteration order, which is unspecified. With two matching
     * devices either may come back. Returns null when none match, or below API 21, where
     * UsbDevice.getProductName does not exist.
     */
    public static UsbDevice isCanUseHardMode(Context context) {
        PuremicLog.log("HardController", "isCanUseHardMode: ");
        if (Build.VERSION.SDK_INT >= 21) {
            UsbManager manager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
            HashMap<String, UsbDevice> deviceList = manager.getDeviceList();
            for (Map.Entry<String, UsbDevice> entry: deviceList.entrySet()) {
                UsbDevice usbDevice = entry.getValue();
                String productName = usbDevice.getProductName();
                if (productName != null) {
                    productName = productName.trim();
                    if (productName.startsWith("Garlelin PureMic")) {
                        String[] strs = productName.split("-");
                        if (strs.length >= 2 && strs[1].contains("E")) {
                            return usbDevice;
                        }
                    }
                }
            }
        }
        return null;
    }

    protected HardController(Context context, String privateKey) {
        super(context, privateKey, "HardController");
    }

    @Override
    public void init() {
        PuremicLog.log("HardController", "init: ");
        // Repeated init calls reuse the current proxy. After deinit clears it, a fresh one is
        // built.
        if (null == hardEffect) {
            hardEffect = new HidProxy(context);
        }
    }

    @Override
    public void deinit() {
        if (hardEffect != null) {
            hardEffect.release();
            // Clearing the field makes later calls fall back to their defaults and lets init build
            // a new proxy; the singleton itself stays.
            hardEffect = null;
        }
    }

    /**
     * Returns hardEffect.queryLevel(), or 0 when there is no proxy, which looks the same as a real
     * 0.
     */
    public int getEcho() {
        //混响
        int mode = 0;
        if (hardEffect != null) {
            mode = hardEffect.queryLevel();
        }
        PuremicLog.log("HardController", "getEcho:" + mode);
        return mode;
    }

    public int getMicVolume() {
        //麦克风音量
        int mode = 0;
        if (hardEffect != null) {
            mode = hardEffect.queryState();
        }
        PuremicLog.log("HardController", "getMicVolume:" + mode);

        return mode;
    }

    public int getReverbMode() {
        //音效模式
        int mode = 0;
        if (hardEffect != null) {
            mode = hardEffect.queryStatus();
        }
        PuremicLog.log("HardController", "getReverbMode:" + mode);
        return mode;
    }

    /**
     * The proxy's setMode result is only logged, never returned. A logged -1 means there was no
     * proxy.
     */
    public void setEcho(int level) {
        int result = -1;
        if (hardEffect != null) {
            result = hardEffect.setMode(level);
        }
        PuremicLog.log("HardController", "setEcho:" + level + ", result = " + result);
    }

    public void setMicVolume(int level) {
        int result = -1;
        if (hardEffect != null) {
            result = hardEffect.setLevel(level);
        }
        PuremicLog.log("HardController", "setMicVolume:" + level + ", result = " + result);
    }

    public void setReverbMode(int mode) {
        int result = -1;
        if (hardEffect != null) {
            result = hardEffect.setHardEffect(mode);
        }
        PuremicLog.log("HardController", "setReverbMode:" + mode + ", result = " + result);
    }

    /**
     * Queries the proxy's flag and logs it; nothing is changed or returned.
     */
    public void switchKeyboard() {
        int checkStatus = -1;
        if (hardEffect != null) {
            checkStatus = hardEffect.queryFlag();
        }
        PuremicLog.log("HardController", "switchKeyboard:" + checkStatus);
    }

    /**
     * Without a prior init the device is not passed anywhere and only the log line runs.
     */
    public void addUsbDevice(UsbDevice dev) {
        if (hardEffect != null) {
            hardEffect.attachDevice(dev);
        }
        PuremicLog.log("HardController", "HardEffect addUsbDevice:");
    }


    public void removeUsbDevice(UsbDevice dev) {
        if (hardEffect != null) {
            hardEffect.detachDevice(dev);
        }
        PuremicLog.log("HardController", "HardEffect removeUsbDevice:");
    }
}
