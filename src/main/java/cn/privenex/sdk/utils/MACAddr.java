/*
 * Reads the wlan0 hardware address through NetworkInterface and formats it as lowercase hex pairs.
 */
package cn.privenex.sdk.utils;

import java.net.NetworkInterface;

public class MACAddr {

    /** The wlan0 interface's hardware address as xx:xx:xx:xx:xx:xx, "" where there is none. */
    public static String getWifiMACAddress() {
        try {
            // With no wlan0, or no hardware address, a null is dereferenced and the catch returns
            // "".
            byte[] mac = NetworkInterface.getByName("wlan0").getHardwareAddress();
            StringBuilder sb = new StringBuilder();
            for (byte b : mac) {
                // %02x formats a Byte as two digits, so -1 prints ff; the colon is skipped before
                // the first pair.
                sb.append(sb.length() == 0 ? "" : ":").append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
