/*
 * Static helpers that query Android connectivity and read a hardware address from the network
 * interfaces. The connectivity check gives false for a missing service, no active network or a
 * runtime failure. The address lookup prefers eth0 over wlan0 and returns an empty string on
 * failure.
 */
package com.tortavio.http.okhttp.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.NetworkInterface;
import java.util.Collections;

public final class NetWorkUtils {
    private NetWorkUtils() {
    }

    /**
     * True when the active network is connected.
     */
    public static boolean IsNetWorkEnable(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (RuntimeException e) {
            return false;
        }
    }

    /**
     * MAC of eth0, else wlan0, as lowercase "aa:bb:..."; "" when the system hides it (Android 11+
     * for ordinary apps).
     */
    public static String getMacAddress(Context context) {
        for (String name : new String[]{"eth0", "wlan0"}) {
            try {
                // The interface list is walked again for each name, so an eth0 match wins wherever
                // it sits.
                for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                    byte[] mac = nif.getHardwareAddress();
                    if (name.equalsIgnoreCase(nif.getName()) && mac != null && mac.length > 0) {
                        StringBuilder text = new StringBuilder();
                        for (byte b : mac) {
                            // Each byte gives two lowercase hex digits; a negative byte such as -1
                            // prints as ff.
                            text.append(text.length() > 0 ? ":" : "").append(String.format("%02x", b));
                        }
                        return text.toString();
                    }
                }
            } catch (Exception e) {
                // An exception ends the search without trying wlan0.
                return "";
            }
        }
        return "";
    }
}
