/*
 * Reads device facts from the platform: the phone model and OS release from Build, and the
 * language tag of the first locale in the context's configuration.
 */
package com.lorriria.driverlibrary.util;

import android.content.Context;
import android.os.Build;

public class CommonUtil {
    public static String getPhoneModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * getLocales() needs API 24 or later. Index 0 is the top-preference locale, which gives a tag
     * such as "en-US".
     */
    public static String getSysLanguage(Context context) {
        return context.getResources().getConfiguration().getLocales().get(0).toLanguageTag();
    }
}
