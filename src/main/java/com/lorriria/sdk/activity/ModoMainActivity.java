/*
 * Reads the device's Settings.Secure ANDROID_ID through the given context's content resolver and
 * returns it as a string.
 */
package com.lorriria.sdk.activity;

import android.content.Context;
import android.provider.Settings;

public class ModoMainActivity {
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
