// Stand-in for AppLovin MAX (not served here): one rewarded ad per ad unit; a load makes it ready,
// a show plays it through display, start, completion, reward and hiding, all on the main looper.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

public class MaxRewardedAd {
    private static int nextLoadError;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final MaxAd ad;
    private MaxRewardedAdListener listener;
    private boolean ready;

    private MaxRewardedAd(String adUnitId) {
        ad = () -> adUnitId;
    }

    public static MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        return new MaxRewardedAd(adUnitId);
    }

    /** For tests: the next load fails with this error code. */
    public static void failNextLoad(int errorCode) {
        nextLoadError = errorCode;
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        int error = nextLoadError;
        nextLoadError = 0;
        handler.post(() -> {
            if (error != 0) {
                listener.onAdLoadFailed(ad.getAdUnitId(), error(error, "Load failed"));
            } else {
                ready = true;
                listener.onAdLoaded(ad);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        ready = false;
        handler.post(() -> listener.onAdDisplayed(ad));
        handler.post(() -> listener.onRewardedVideoStarted(ad));
        handler.post(() -> listener.onRewardedVideoCompleted(ad));
        handler.post(() -> listener.onUserRewarded(ad, new MaxReward() { }));
        handler.post(() -> listener.onAdHidden(ad));
    }

    private static MaxError error(int code, String message) {
        return new MaxError() {
            public int getCode() {
                return code;
            }

            public String getMessage() {
                return message;
            }
        };
    }
}
