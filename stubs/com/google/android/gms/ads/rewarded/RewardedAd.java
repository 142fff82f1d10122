// Stand-in for Google Mobile Ads (not served here): loads once the SDK is initialised and plays a
// shown ad through reward and dismissal, all on the main looper.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd {
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static int nextLoadError = -1;
    private FullScreenContentCallback fullScreenContentCallback;

    /** For tests: the next load fails with this error code. */
    public static void failNextLoad(int errorCode) {
        nextLoadError = errorCode;
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest, RewardedAdLoadCallback callback) {
        int error = nextLoadError >= 0 || MobileAds.getInitializationStatus() != null ? nextLoadError : AdRequest.ERROR_CODE_INTERNAL_ERROR;
        nextLoadError = -1;
        handler.post(() -> {
            if (error >= 0) {
                callback.onAdFailedToLoad(new LoadAdError(error, "Load failed"));
            } else {
                callback.onAdLoaded(new RewardedAd());
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }

    public void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
        handler.post(() -> rewardListener.onUserEarnedReward(new RewardItem() { }));
        if (fullScreenContentCallback != null) {
            handler.post(fullScreenContentCallback::onAdDismissedFullScreenContent);
        }
    }
}
