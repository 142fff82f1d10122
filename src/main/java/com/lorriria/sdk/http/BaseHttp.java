/*
 * Builds one OkHttpClient on the first call and returns that same instance afterwards. The
 * synchronized method keeps two threads calling at the same time from building two.
 */
package com.lorriria.sdk.http;

import android.content.Context;

import okhttp3.OkHttpClient;

public class BaseHttp {
    private static OkHttpClient mOkHttpClient;

    public static synchronized OkHttpClient getOkHttpClient(Context context) {
        if (mOkHttpClient == null) {
            mOkHttpClient = new OkHttpClient();
        }
        return mOkHttpClient;
    }
}
