/*
 * Process-wide static fields for app, device and screen data. Strings start as "" and ints as 0
 * until other code assigns them. A Wi-Fi MAC lookup sits alongside.
 */
package cn.privenex.sdk.common;

import android.content.Context;
import android.net.wifi.WifiManager;

public class CoreConstant {

    public static String PKGID = "", APP_VERSION_NAME = "", CHROME_UA = "";
    public static int APP_VERSION_CODE;
    /**
     * TKID and TUID go out as the id_tkid and id_tuid headers of the click report.
     */
    public static String TKID = "", TUID = "";
    public static String DEVANDROIDID = "", DEVIMEI = "", DEVIMEI2 = "", DEVIMSI = "", DEVMEID = "";
    public static int SCR_WIDTH, SCR_HEIGHT;

    public static class DevIdGenerator {

        /** The Wi-Fi MAC as WifiManager reports it, "" where it can't be had. */
        public static String getWifiMac(Context context) {
            try {
                WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                // A null service or connection info throws here and becomes ""; a null address
                // from getMacAddress is returned as is.
                return wifiManager.getConnectionInfo().getMacAddress();
            } catch (Exception e) {
                return "";
            }
        }
    }
}
