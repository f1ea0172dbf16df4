/*
 * Static int getters and setters over one private preferences file, uni_bundle. init must run
 * first, since preferences stays null until it does.
 */
package cn.privenex.sdk.common;

import android.content.Context;
import android.content.SharedPreferences;

/** Small values kept in the app's SharedPreferences, so they outlive the process. */
public class UniBundle {

    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("uni_bundle", Context.MODE_PRIVATE);
    }

    public static int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        // apply writes to disk in the background, but a getInt that follows sees the new value at
        // once.
        preferences.edit().putInt(key, value).apply();
    }
}
