package com.tortavio.tv.utils.device;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Locale;

/**
 * Addresses of this device on the network.
 */
public class NetworkUtils {

    private NetworkUtils() {
    }

    /**
     * The first address, loopback left out, of the device's network interfaces: an IPv4 address
     * ("192.168.1.20") when useIPv4, else an IPv6 one in upper case without its zone
     * ("FE80::1"). Empty when there is none or the interfaces cannot be read.
     */
    public static String getIPAddress(boolean useIPv4) {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (address.isLoopbackAddress()) {
                        continue;
                    }
                    String text = address.getHostAddress();
                    boolean isIPv4 = text.indexOf(':') < 0;
                    if (useIPv4 && isIPv4) {
                        return text;
                    }
                    if (!useIPv4 && !isIPv4) {
                        int zone = text.indexOf('%');
                        return (zone < 0 ? text : text.substring(0, zone)).toUpperCase(Locale.US);
                    }
                }
            }
        } catch (Exception e) {
            // No interface can be read: no address.
        }
        return "";
    }
}
