/*
 * A static call that needs no WebView instance.
 */
package cn.privenex.sdk.utils;

import android.content.Context;
import android.webkit.WebSettings;

public class UserAgentUtils {

    /** The WebView's default user agent, "" where it can't be had. */
    public static String makeUserAgent(Context context) {
        try {
            return WebSettings.getDefaultUserAgent(context);
        } catch (Exception e) {
            return "";
        }
    }
}
