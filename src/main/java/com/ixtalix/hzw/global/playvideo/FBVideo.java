/*
 * Wraps one Audience Network rewarded video ad and reports what happens to it to a JConnectN
 * through playVideoCallback. The status strings are "1" on load or completion, "0" on failure with
 * a numeric code and a message, and "-1" on close. The static initPlayVideo sets up the SDK
 * without needing an instance. The constructor creates the ad, adLoadFBVideo attaches a fresh
 * listener and starts a load, and showFBVideo plays the ad only while it is loaded and not
 * invalidated. Every callback reports to the shared mConnectionBean, which the latest load or show
 * call replaces.
 */
package com.ixtalix.hzw.global.playvideo;

import android.app.Activity;
import android.util.Log;

import com.facebook.FacebookSdk;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.lorriria.driverlibrary.JConnectN;
import com.lorriria.driverlibrary.bean.ConnectionBean;

import java.util.Arrays;

public class FBVideo {
    /**
     * Tag for every debug log written by this class.
     */
    private final static String TAG = "Egret_showInitFB";
    private final static String PLACEMENT_ID = "YOUR_FB_PLACEMENT_ID";
    /**
     * Written by both adLoadFBVideo and showFBVideo, so events from an earlier load are reported
     * against whichever bean was stored most recently.
     */
    private ConnectionBean mConnectionBean;
    private RewardedVideoAd mRewardedVideoAd;
    private JConnectN mJConnectN;

    /**
     * Same as the two-argument form with no init listener.
     */
    public static void initPlayVideo(Activity activity) {
        initPlayVideo(activity, null);
    }

    public static void initPlayVideo(Activity activity, AudienceNetworkAds.InitListener initListener) {
        // Initialization starts only when the SDK is not yet initialized, so on a repeated call
        // the given listener is never invoked.
        if (!AudienceNetworkAds.isInitialized(activity.getApplicationContext())) {
            AudienceNetworkAds
                    .buildInitSettings(activity.getApplicationContext())
                    .withInitListener(new AudienceNetworkAds.InitListener() {
                        @Override
                        public void onInitialized(AudienceNetworkAds.InitResult result) {
                            // The forwarding wrapper lets callers pass a null listener.
                            if (initListener != null) {
                                initListener.onInitialized(result);
                            }
                        }
                    })
                    .initialize();
        }
        // Test devices and the settings below are applied on every call, whether or not
        // initialization ran.
        AdSettings.addTestDevices(Arrays.asList("b551344b-4e8a-4783-8a2d-f652e88ce275",
                "aff4d63a-72cb-435e-b875-3d8f3b11863e",
                "f5bee465-e0bc-443c-bf21-e3963f07e44b",
                "f620ad72-7c86-4ae8-949d-142103805979",
                "48eedd39-eeff-443a-85cf-12fb016cc5f2",
                "cd350368-e0d2-4ef7-970a-824daac87560",
                "76983cd9-0e2b-4f8d-921f-c0648794d692"));
        // In this mode integration problems are delivered through the ad listener callbacks.
        AdSettings.setIntegrationErrorMode(AdSettings.IntegrationErrorMode.INTEGRATION_ERROR_CALLBACK_MODE);
        FacebookSdk.setAdvertiserIDCollectionEnabled(true);
    }

    /**
     * One ad object per instance, reused by every load; with a null jConnectN nothing is reported,
     * only logged.
     */
    public FBVideo(Activity activity, JConnectN jConnectN) {
        mJConnectN = jConnectN;
        mRewardedVideoAd = new RewardedVideoAd(activity, PLACEMENT_ID);
    }

    /**
     * Starts an asynchronous load; when immediatelyShow is true, the listener shows the ad as soon
     * as it loads.
     */
    public void adLoadFBVideo(final Activity activity, final ConnectionBean connectionBean, final boolean immediatelyShow) {
        Log.d(TAG, "Loading");
        this.mConnectionBean = connectionBean;
        RewardedVideoAdListener rewardedVideoAdListener = new RewardedVideoAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Without both a JConnectN and a bean, the error is only logged.
                if (mJConnectN != null && mConnectionBean != null) {
                    // Map SDK error codes to the codes reported to the game
                    int code = 1003;
                    // For example, SDK code 1001 or 9001 becomes 1002, 1000 becomes 1001, and any
                    // other code, such as 2000, stays 1003.
                    switch (adError.getErrorCode()) {
                        case 1001:
                        case 1002:
                        case 9001:
                            code = 1002;
                            break;
                        case 1000:
                            code = 1001;
                            break;
                    }
                    // The message carries the raw SDK code and text joined as "code:message".
                    mJConnectN.playVideoCallback(mConnectionBean, "0", String.valueOf(code),
                            adError.getErrorCode() + ":" + adError.getErrorMessage());
                }
                Log.d(TAG, "err=" + adError.getErrorCode() + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d(TAG, "onAdLoaded");
                if (mJConnectN != null && mConnectionBean != null) {
                    // A successful load reports "1" with no code, the same status used for
                    // completion.
                    mJConnectN.playVideoCallback(mConnectionBean, "1", null, null);
                }
                if (immediatelyShow) {
                    // Shows with the bean captured by this load call; showFBVideo then stores it
                    // back into mConnectionBean.
                    showFBVideo(activity, connectionBean);
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d(TAG, "onAdClicked");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d(TAG, "onLoggingImpression");
            }

            @Override
            public void onRewardedVideoCompleted() {
                if (mJConnectN != null && mConnectionBean != null) {
                    // Completion reports "1"; the later close reports "-1" separately.
                    mJConnectN.playVideoCallback(mConnectionBean, "1", null, null);
                }
                Log.d(TAG, "Completed");
            }

            @Override
            public void onRewardedVideoClosed() {
                if (mJConnectN != null && mConnectionBean != null) {
                    mJConnectN.playVideoCallback(mConnectionBean, "-1", null, null);
                }
                Log.d(TAG, "Closed");
            }
        };
        // Any exception from building or starting the load is reported as "0" with code 1001; this
        // includes the case where destroy has already cleared the ad.
        try {
            mRewardedVideoAd.loadAd(
                    mRewardedVideoAd.buildLoadAdConfig()
                            .withAdListener(rewardedVideoAdListener)
                            .build());
        } catch (Exception e) {
            // Only mJConnectN is checked here, so the bean passed may be null.
            if (mJConnectN != null) {
                mJConnectN.playVideoCallback(mConnectionBean, "0", String.valueOf(1001), e.getMessage());
            }
            Log.d(TAG, "" + e.getMessage());
        }
    }

    /**
     * False after destroy, before a load finishes, or once the SDK marks the loaded ad
     * invalidated.
     */
    public boolean isValidVideo() {
        return mRewardedVideoAd != null && mRewardedVideoAd.isAdLoaded() && !mRewardedVideoAd.isAdInvalidated();
    }

    public void showFBVideo(Activity activity, ConnectionBean connectionBean) {
        Log.d(TAG, "showing, valid=" + isValidVideo());
        this.mConnectionBean = connectionBean;
        if (isValidVideo()) {
            try {
                // An exception thrown while showing is reported as "0" with code 1003.
                mRewardedVideoAd.show();
            } catch (Exception e) {
                if (mJConnectN != null) {
                    mJConnectN.playVideoCallback(mConnectionBean, "0", String.valueOf(1003), e.getMessage());
                }
                Log.d(TAG, "" + e.getMessage());
            }
        } else {
            if (mJConnectN != null) {
                // When the ad object exists the message includes both flags, e.g. "Loaded=true,
                // valid=false" for an ad that loaded but was invalidated.
                if (mRewardedVideoAd != null) {
                    mJConnectN.playVideoCallback(mConnectionBean, "0", String.valueOf(1003),
                            "Video is not valid or loaded, Loaded=" + mRewardedVideoAd.isAdLoaded() + ", valid=" + !mRewardedVideoAd.isAdInvalidated());
                } else {
                    mJConnectN.playVideoCallback(mConnectionBean, "0", String.valueOf(1003),
                            "Video is not valid or loaded");
                }
            }
        }
    }

    /**
     * After this the ad is null, so isValidVideo is false and later shows report 1003; a second
     * call does nothing.
     */
    public void destroy() {
        if (mRewardedVideoAd != null) {
            mRewardedVideoAd.destroy();
            mRewardedVideoAd = null;
        }
    }
}
