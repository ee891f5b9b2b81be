package com.garlelin.puremic.aidl.client.util;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.Map;

public class UsbDeviceDetector {
    // The first Puremic device found decides: its third name token must start with "x"
    public static boolean isXxDeviceAttached(Context context) {
        boolean isFound = false;
        UsbManager usbManager = (UsbManager)context.getSystemService(Context.USB_SERVICE);
        Iterator<Map.Entry<String, UsbDevice>> iterator = usbManager.getDeviceList().entrySet().iterator();

        while(iterator.hasNext()) {
            Map.Entry<String, UsbDevice> entry = iterator.next();
            UsbDevice device = entry.getValue();
            String name = device.getProductName() == null ? "" : device.getProductName().toLowerCase();
            if (name.contains("garlelin") && name.contains("puremic")) {
                // Split on single spaces. For example, "garlelin puremic x1" gives "x1" and so
                // true, while a name with fewer than three tokens gives false.
                String[] nameArray = name.split(" ");
                isFound = nameArray.length >= 3 && nameArray[2].startsWith("x");
                break;
            }
        }

        return isFound;
    }

    /**
     * Case-insensitive. A source containing the garlelin host matches providers containing
     * "puremic", and a source of exactly "tcl" matches providers containing "tcl". Anything else,
     * or an empty or null input, gives false.
     */
    public static boolean isMatchingSource(String source, String provider) {
        boolean matching = false;
        if (TextUtils.isEmpty(provider)) {
            return false;
        } else if (TextUtils.isEmpty(source)) {
            return false;
        } else {
            provider = provider.toLowerCase();
            source = source.toLowerCase();
            String localSourceName;
            if (source.contains("www.garlelin.com")) {
                localSourceName = "puremic";
                if (provider.contains(localSourceName)) {
                    matching = true;
                }
            } else if ("tcl".equals(source)) {
                localSourceName = "tcl";
                if (provider.contains(localSourceName)) {
                    matching = true;
                }
            }

            return matching;
        }
    }
}
