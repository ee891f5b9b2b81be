/*
 * Reads the device's MAC address in two passes over the same interface names. The first pass reads
 * the kernel's address file under /sys for eth0, then wlan0. Only if neither gives a usable value
 * does the second pass ask the Java NetworkInterface API, in the same order. Each reader returns
 * null on any failure, and isValid rejects empty and placeholder values, so getMacAddress moves on
 * to the next source.
 */
package com.tortavio.tv.utils.device;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Device facts sent with requests.
 */
public class DeviceUtils {

    /**
     * The order is the preference: the wired interface wins over the wireless one in both passes.
     */
    private static final String[] INTERFACES = {"eth0", "wlan0"};

    private DeviceUtils() {
    }

    /**
     * MAC address of the wired, else the wireless interface, lower case with colons
     * ("00:11:22:aa:bb:cc"); null when none can be read.
     */
    public static String getMacAddress() {
        for (String name : INTERFACES) {
            String mac = readFromSys(name);
            if (isValid(mac)) {
                return mac;
            }
        }
        for (String name : INTERFACES) {
            String mac = readFromInterface(name);
            if (isValid(mac)) {
                return mac;
            }
        }
        return null;
    }

    private static boolean isValid(String mac) {
        // Android reports this constant when apps are denied the real address.
        return !TextUtils.isEmpty(mac) && !"02:00:00:00:00:00".equals(mac)
                && !"00:00:00:00:00:00".equals(mac);
    }

    private static String readFromSys(String name) {
        try (BufferedReader reader = new BufferedReader(new FileReader("/sys/class/net/" + name + "/address"))) {
            String line = reader.readLine();
            // Trimmed and lower-cased, so this gives the same form as readFromInterface's %02x
            // output.
            return line == null ? null : line.trim().toLowerCase(Locale.US);
        } catch (Exception e) {
            return null;
        }
    }

    private static String readFromInterface(String name) {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                if (!name.equalsIgnoreCase(nif.getName())) {
                    continue;
                }
                byte[] bytes = nif.getHardwareAddress();
                // A matching interface without a hardware address ends the search for that name;
                // later interfaces are not checked.
                if (bytes == null || bytes.length == 0) {
                    return null;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : bytes) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    // %02x prints a negative byte as its unsigned two-digit value, for example
                    // (byte) 0xAB gives "ab".
                    sb.append(String.format(Locale.US, "%02x", b));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            // no interfaces readable
        }
        return null;
    }
}
