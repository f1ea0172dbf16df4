// Stand-in for the third-party inno device-fingerprint SDK, which no registry serves: the seed is
// a UUID computed from the package name and ANDROID_ID, the same for one app on one device.
package com.inno.innosdk.pb;

import android.content.Context;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class InnoMain {

    public static InnoValue getInnoValue(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String seed = context.getPackageName() + "/" + androidId;
        return new InnoValue(UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString());
    }
}
