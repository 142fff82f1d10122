/*
 * Loads and shows a Google Mobile Ads rewarded ad. Unlike FBVideo, no ad object exists until a
 * load succeeds. adLoadGoogleVideo stores the loaded RewardedAd and its load time, isValidVideo
 * checks both, and showGoogleVideo attaches a full-screen callback before showing. The ad
 * reference is cleared on load failure, dismissal, failed show or destroy, so each shown ad needs
 * a new load. mConnectionBean is shared by all callbacks and replaced by each load and show call.
 */
package com.ixtalix.hzw.global.playvideo;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.lorriria.driverlibrary.JConnectN;
import com.lorriria.driverlibrary.bean.ConnectionBean;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Wraps one rewarded ad and reports to JConnectN through playVideoCallback as FBVideo does: "1" for
 * loaded or rewarded, "0" for failure with a code and message, and "-1" for closed.
 */
public class GoogleVideo {
    private final static String TAG = "Egret_showInitGoogle";
    /**
     * Public ad unit ID passed to every load request.
     */
    public final static String GOOGLE_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    private RewardedAd mRewardedGoogleAd;
    private JConnectN mJConnectN;
    /**
     * Milliseconds since the epoch at the last successful load; it is 0 until then, but
     * isValidVideo also needs a non-null ad.
     */
    private long loadTime;
    private ConnectionBean mConnectionBean;

    public static void initPlayVideo(Activity activity) {
        initPlayVideo(activity, null);
    }

    /**
     * MobileAds.initialize runs on every call, with no check for earlier initialization, and the
     * listener is forwarded each time.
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
        List<String> testDeviceIds = Arrays.asList("50A786555136B4DD838D9AEEFEF1F58B",
                "7CA0DF40E5BBFDE0863488025B89406A",
                "44B11879DDAD1FDA5BBB0252AEEC3C07",
                "40ABA94B94D55F8709AAE9B9BF510212",
                "F809D2994853F01D9681572BC07C82B7");
        // The test device configuration applies to requests made through MobileAds after this
        // call.
        RequestConfiguration configuration = new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);
    }

    /**
     * Only the connector is kept; the activity is not used, and a null connector means nothing is
     * reported.
     */
    public GoogleVideo(Activity activity, JConnectN jConnectN) {
        this.mJConnectN = jConnectN;
    }

    public void adLoadGoogleVideo(final Activity activity, final ConnectionBean connectionBean, final boolean immediatelyShow) {
        Log.d(TAG, "Loading");
        this.mConnectionBean = connectionBean;
        // Returns at once; the outcome arrives in the callback, and a successful load replaces any
        // ad stored earlier.
        RewardedAd.load(activity, GOOGLE_ID, new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedAd rewardedAd) {
                Log.d(TAG, "onAdLoaded");
                mRewardedGoogleAd = rewardedAd;
                // Starts the validity window checked by isValidVideo.
                loadTime = new Date().getTime();
                if (mJConnectN != null && mConnectionBean != null) {
                    mJConnectN.playVideoCallback(mConnectionBean, "1", null, null);
                }
                if (immediatelyShow) {
                    // Shows with the bean captured by this load call.
                    showGoogleVideo(activity, connectionBean);
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // A failed reload also drops any ad loaded earlier, so it can no longer be shown.
                mRewardedGoogleAd = null;
                if (mJConnectN != null && mConnectionBean != null) {
                    // Map SDK error codes to the codes reported to the game, as FBVideo does
                    int code = 1003;
                    // For example, NO_FILL maps to 1002, NETWORK_ERROR maps to 1001, and any other
                    // code, such as an internal error, stays 1003.
                    switch (loadAdError.getCode()) {
                        case AdRequest.ERROR_CODE_NO_FILL:
                            code = 1002;
                            break;
                        case AdRequest.ERROR_CODE_NETWORK_ERROR:
                            code = 1001;
                            break;
                    }
                    mJConnectN.playVideoCallback(mConnectionBean, "0", String.valueOf(code),
                            loadAdError.getCode() + ":" + loadAdError.getMessage());
                }
                Log.d(TAG, "err=" + loadAdError.getCode() + loadAdError.getMessage());
            }
        });
    }

    /**
     * 4 * 3600 * 1000 = 14,400,000 ms, so an ad loaded at time T is valid until T + 14,399,999 ms.
     */
    public boolean isValidVideo() {
        // A loaded ad stays valid until it is closed, for at most four hours.
        return mRewardedGoogleAd != null && new Date().getTime() - loadTime < 4 * 3600 * 1000L;
    }

    public void showGoogleVideo(final Activity activity, ConnectionBean connectionBean) {
        Log.d(TAG, "showing, valid=" + isValidVideo());
        this.mConnectionBean = connectionBean;
        if (isValidVideo()) {
            // The callback is set before show so that dismissal and display failures for this ad
            // are captured.
            mRewardedGoogleAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Cleared so the same ad cannot be shown twice; the next show needs a new
                    // load.
                    mRewardedGoogleAd = null;
                    if (mJConnectN != null && mConnectionBean != null) {
                        mJConnectN.playVideoCallback(mConnectionBean, "-1", null, null);
                    }
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    mRewardedGoogleAd = null;
                    // Only mJConnectN is checked, so the bean reported may be null.
                    if (mJConnectN != null) {
                        mJConnectN.playVideoCallback(mConnectionBean, "0", String.valueOf(1003),
                                adError.getCode() + ":" + adError.getMessage());
                    }
                }
            });
            // The reward lambda reports "1" when the user earns the reward; dismissal reports "-1"
            // separately.
            mRewardedGoogleAd.show(activity, rewardItem -> {
                if (mJConnectN != null && mConnectionBean != null) {
                    mJConnectN.playVideoCallback(mConnectionBean, "1", null, null);
                }
            });
        } else if (mJConnectN != null) {
            // With no JConnectN, an invalid show does nothing.
            mJConnectN.playVideoCallback(mConnectionBean, "0", String.valueOf(1003), "Video is not valid or loaded");
        }
    }

    /**
     * Only the reference is dropped; no SDK release call is made.
     */
    public void destroy() {
        if (mRewardedGoogleAd != null) {
            mRewardedGoogleAd = null;
        }
    }
}
