/*
 * Holds the media part of a request as JSONBeanFrm beans. The public constructor builds App,
 * Browser and Site from a Context. Building App and Browser also writes package, version and
 * user-agent values into CoreConstant as a side effect.
 */
package cn.privenex.sdk.bean.request;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.privenex.sdk.common.CoreConstant;
import cn.privenex.sdk.delegate.LotAdFactoryDelegate;
import cn.privenex.sdk.utils.APKUtils;
import cn.privenex.sdk.utils.JSONBeanFrm;
import cn.privenex.sdk.utils.TraceLogUtils;
import cn.privenex.sdk.utils.UserAgentUtils;

import java.util.List;

import org.json.JSONObject;

public class Media extends JSONBeanFrm {

    public int type = 1;
    /**
     * This value and abtest_hit_id are read from their sources each time an instance is created,
     * clones included.
     */
    public int[] support_feature = LotAdFactoryDelegate.NSDK_SUPPORT_FEATURE;
    public Site site;
    public Browser browser;
    public App app;
    public List<Integer> abtest_hit_id = TraceLogUtils.getSDKAbExIds();

    public Media(@NonNull Context context) {
        super();
        this.app = new App(context);
        this.browser = new Browser(context);
        this.site = new Site();
    }

    private Media() {
    }

    @Override
    public Media cloneBean() {
        // The private constructor still runs the field initializers, so support_feature and
        // abtest_hit_id in the clone are fetched again rather than copied. site, browser and app
        // are the same objects as in this bean, so a change through one bean shows in the other.
        Media media = new Media();
        media.type = this.type;
        media.site = this.site;
        media.browser = this.browser;
        media.app = this.app;
        return media;
    }

    public static class App extends JSONBeanFrm {
        public String package_name = "";
        public String app_version = "";
        public int app_version_code = 0;
        public String sdk_version = "3.240-main";
        public String addon = "";

        /**
         * Sets CoreConstant.PKGID and the app version globals first, then copies them into the
         * fields.
         */
        public App(@NonNull Context context) {
            CoreConstant.PKGID = context.getPackageName();
            CoreConstant.APP_VERSION_NAME = APKUtils.getAppVersionName(context);
            CoreConstant.APP_VERSION_CODE = APKUtils.getAppVersionCode(context);
            this.package_name = CoreConstant.PKGID;
            this.app_version = CoreConstant.APP_VERSION_NAME;
            this.app_version_code = CoreConstant.APP_VERSION_CODE;
        }


        @Override
        public JSONObject marshal() {
            return super.marshal();
        }

        static class Addon extends JSONBeanFrm {
            public String phone = "";
        }
    }

    public static class Browser extends JSONBeanFrm {
        /**
         * System.getProperty returns null when http.agent is unset.
         */
        public String user_agent = System.getProperty("http.agent");
        public String chrome_user_agent = ""; //默认空

        public Browser(@NonNull Context context) {
            String chromeUA = UserAgentUtils.makeUserAgent(context);
            // When makeUserAgent returns empty or null, chrome_user_agent stays empty and
            // CoreConstant.CHROME_UA keeps its earlier value.
            if (!TextUtils.isEmpty(chromeUA)) {
                chrome_user_agent = chromeUA;
                CoreConstant.CHROME_UA = chrome_user_agent;
            }
        }
    }

    /**
     * The Media constructor creates Site with every field at its default: content_id is 0 and the
     * strings are null.
     */
    public static class Site extends JSONBeanFrm {
        public int content_id;
        public String title;
        public String keywords;
        public String urls;
        public String domain;
        public String config;

    }

}
