/*
 * Finds a non-loopback address of this device by walking the network interfaces that are up, and
 * their addresses, in the order the platform lists them. It returns the first address of the
 * requested family. If the interfaces cannot be listed, the error is printed and the result is the
 * empty string.
 */
package com.zalrezo.eagleeye.control.utils;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public final class NetWorkUtils {
    private NetWorkUtils() {
    }

    /**
     * The device's first address on an interface that is up, leaving out loopback: IPv4 when
     * useIPv4, else IPv6 (without its zone). "" when there is none.
     */
    public static String getIPAddress(boolean useIPv4) {
        try {
            Enumeration<NetworkInterface> nis = NetworkInterface.getNetworkInterfaces();
            // getNetworkInterfaces may return null when the machine has no interfaces, and the
            // null check turns that case into the empty result.
            while (nis != null && nis.hasMoreElements()) {
                NetworkInterface ni = nis.nextElement();
                if (!ni.isUp() || ni.isLoopback()) {
                    continue;
                }
                Enumeration<InetAddress> addresses = ni.getInetAddresses();
                while (addresses.hasMoreElements()) {
                    InetAddress address = addresses.nextElement();
                    if (address.isLoopbackAddress()) {
                        continue;
                    }
                    if (useIPv4 && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                    if (!useIPv4 && address instanceof Inet6Address) {
                        String host = address.getHostAddress();
                        // For example, fe80::1%wlan0 gives fe80::1, and a host without '%' is
                        // returned unchanged.
                        int zone = host.indexOf('%');
                        return zone < 0 ? host : host.substring(0, zone);
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return "";
    }
}
