package com.ixtalix.hzw.global.playvideo;

import android.app.Activity;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.lorriria.driverlibrary.JConnectN;
import com.lorriria.driverlibrary.bean.ConnectionBean;

import java.util.Arrays;
import java.util.List;

/**
 * isValidVideo always returns false, and load and show do nothing, so no playVideoCallback is ever
 * sent from this class.
 */
public class GoogleVideo {
    private final static String TAG = "Egret_showInitGoogle";
    public final static String GOOGLE_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    private RewardedAd mRewardeGoogledAd;
    private JConnectN mJConnectN;
    private long loadTime;
    private ConnectionBean mConnectionBean;

    public static void initPlayVideo(Activity activity) {
        initPlayVideo(activity, null);
    }

    /**
     * Unlike FBVideo, initialize runs on every call. The optional listener is forwarded only when
     * it is non-null.
     */
    public static void initPlayVideo(Activity activity, OnInitializationCompleteListener initListener) {
        MobileAds.initialize(activity.getApplicationContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                if (initListener != null) {
                    initListener.onInitializationComplete(initializationStatus);
                }
            }
        });
        List<String> testDeviceIds = Arrays.asList("508E12B93CBC4882E70DE7FAD9B82E37",
                "7CA0DF40E5BBFDE0863488025B89406A",
                "44B11879DDAD1FDA5BBB0252AEEC3C07",
                "40ABA94B94D55F8709AAE9B9BF510212",
                "F809D2994853F01D9681572BC07C82B7");
        // The test-device configuration is built and applied on every call.
        RequestConfiguration configuration = new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);
    }

    public GoogleVideo(Activity activity, JConnectN jConnectN) {
        this.mJConnectN = jConnectN;
    }

    public void adLoadGoogleVideo(final Activity activity, final ConnectionBean connectionBean, final boolean immediatelyShow) {
    }

    public boolean isValidVideo() {
        return false;
    }

    public void showGoogleVideo(final Activity activity, ConnectionBean connectionBean) {
    }

    /**
     * This only drops the reference. No ad object is released beyond that.
     */
    public void destroy() {
        if (mRewardeGoogledAd != null) {
            mRewardeGoogledAd = null;
        }
    }
}
