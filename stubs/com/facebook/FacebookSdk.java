// Stand-in for the Facebook core SDK (not served here): keeps the one setting FBVideo applies.
package com.facebook;

public class FacebookSdk {
    private static boolean advertiserIDCollectionEnabled;

    public static void setAdvertiserIDCollectionEnabled(boolean enabled) {
        advertiserIDCollectionEnabled = enabled;
    }
}
