/*
 * Checks that Media, built from a context, marshals the app version from PackageManager, the
 * browser user agent, the feature list and a site without a title. It also checks that a clone
 * marshals to the same text.
 */
package cn.privenex.sdk.bean.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;

import cn.privenex.sdk.common.CoreConstant;
import cn.privenex.sdk.delegate.LotAdFactoryDelegate;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MediaTest {

    @Test
    public void marshalsAppBrowserAndFeaturesAndItsCloneMarshalsTheSame() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Robolectric's shadow sets the version name and code that PackageManager reports for this
        // package.
        PackageInfo info = shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName());
        info.versionName = "2.5";
        info.versionCode = 25;

        Media media = new Media(context);
        JSONObject json = media.marshal();

        JSONObject app = json.getJSONObject("app");
        assertEquals(context.getPackageName(), app.getString("package_name"));
        assertEquals("2.5", app.getString("app_version"));
        assertEquals(25, app.getInt("app_version_code"));
        // Guards against the next check passing with "" on both sides.
        assertFalse(CoreConstant.CHROME_UA.isEmpty());
        assertEquals(CoreConstant.CHROME_UA, json.getJSONObject("browser").getString("chrome_user_agent"));
        assertEquals(LotAdFactoryDelegate.NSDK_SUPPORT_FEATURE.length, json.getJSONArray("support_feature").length());
        // A null title is omitted, not written as null.
        assertFalse(json.getJSONObject("site").has("title"));
        // The clone is shallow, so its JSON text should match exactly.
        assertEquals(json.toString(), media.cloneBean().marshal().toString());
    }
}
