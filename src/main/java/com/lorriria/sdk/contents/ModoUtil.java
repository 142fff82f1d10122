package com.lorriria.sdk.contents;

/**
 * The values the SDK's caller gives: the login server's address, the app and channel ids, the area
 * and the logged-in token.
 */
public class ModoUtil {
    private static String baseUrl;
    private static String appid;
    private static String clid;
    private static String mArea;
    private static String token;

    public static String getBaseUrl() {
        return baseUrl;
    }

    public static void setBaseUrl(String baseUrl) {
        ModoUtil.baseUrl = baseUrl;
    }

    public static String getAppid() {
        return appid;
    }

    public static void setAppid(String appid) {
        ModoUtil.appid = appid;
    }

    public static String getClid() {
        return clid;
    }

    public static void setClid(String clid) {
        ModoUtil.clid = clid;
    }

    public static String getmArea() {
        return mArea;
    }

    public static void setmArea(String mArea) {
        ModoUtil.mArea = mArea;
    }

    public static String getToken() {
        return token;
    }

    public static void setToken(String token) {
        ModoUtil.token = token;
    }
}
