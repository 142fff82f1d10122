/*
 * Wraps one AppLovin MAX rewarded ad for a given ad unit and turns the SDK callbacks, which it
 * receives as its own listener, into two small listener interfaces, one for loading and one for
 * playing. Each load or play call stores its listener, and later callbacks go to whichever
 * listener was stored last. Load failures raise retryAttempt, which delays the next load, and a
 * successful load resets it. isRewarded records the reward event until the ad is hidden, then it
 * is reported and cleared.
 */
package com.ixtalix.hzw.global.playvideo;

import android.app.Activity;
import android.os.Handler;

import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;

import java.util.concurrent.TimeUnit;

public class MaxAd implements MaxRewardedAdListener {
    public static final String AD_UNIT_ID = "YOUR_MAX_AD_UNIT_ID";
    public static final String AD_UNIT_ID2 = "YOUR_MAX_AD_UNIT_ID_2";
    private MaxRewardedAd rewardedAd;
    /**
     * Failures since the last successful load; 0 means the next load starts immediately.
     */
    private int retryAttempt;
    private PlayRewardAdListener mPlayListener;
    private LoadRewardAdListener mLoadListener;
    private boolean isRewarded;

    /**
     * Registering this object as the listener routes all ad events through the overrides below.
     */
    public MaxAd(Activity activity, String adUnitId) {
        rewardedAd = MaxRewardedAd.getInstance(adUnitId, activity);
        rewardedAd.setListener(this);
    }

    public void loadRewardedAd(LoadRewardAdListener listener) {
        // A null listener returns without loading.
        if (listener == null) {
            return;
        }
        this.mLoadListener = listener;
        if (retryAttempt == 0) {
            rewardedAd.loadAd();
        } else {
            // For example, after one failure retryAttempt is 1; this call raises it to 2 and waits
            // 2^2 = 4 s, and once it reaches 6 the delay stays at 64 s.
            retryAttempt++;
            // Exponential backoff, capped at 2^6 seconds
            long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryAttempt)));
            // new Handler() binds to the calling thread's Looper, so this path must be called from
            // a thread that has one.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    rewardedAd.loadAd();
                }
            }, delayMillis);
        }
    }

    @Override
    public void onAdLoaded(com.applovin.mediation.MaxAd ad) {
        // Resets the backoff so the next load runs without delay.
        retryAttempt=0;
        mLoadListener.onSuccess(ad);
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        retryAttempt++;
        mLoadListener.onFail(error);
    }

    public void playRewardedAd(PlayRewardAdListener listener) {
        if (listener == null) {
            return;
        }
        this.mPlayListener = listener;
        // If the ad is not ready, nothing is shown and the listener is never called.
        if (rewardedAd.isReady()) {
            rewardedAd.showAd();
        }
    }

    @Override
    public void onAdDisplayed(com.applovin.mediation.MaxAd maxAd) {

    }

    @Override
    public void onAdClicked(com.applovin.mediation.MaxAd maxAd) {

    }

    @Override
    public void onRewardedVideoStarted(com.applovin.mediation.MaxAd maxAd) {

    }

    @Override
    public void onRewardedVideoCompleted(com.applovin.mediation.MaxAd maxAd) {

    }

    @Override
    public void onUserRewarded(com.applovin.mediation.MaxAd maxAd, MaxReward maxReward) {
        // Read and reset in onAdHidden.
        isRewarded = true;
    }

    @Override
    public void onAdHidden(com.applovin.mediation.MaxAd maxAd) {
        // Reports whether the reward arrived, then clears the flag so the next play starts at
        // false.
        mPlayListener.onSuccess(isRewarded,maxAd);
        isRewarded=false;
    }

    @Override
    public void onAdDisplayFailed(com.applovin.mediation.MaxAd maxAd, MaxError maxError) {
        // isRewarded is not reset on this path.
        mPlayListener.onFail(maxError);
    }

    public interface LoadRewardAdListener {
        void onSuccess(com.applovin.mediation.MaxAd rewardedAd);

        void onFail(MaxError maxError);
    }

    public interface PlayRewardAdListener {
        void onSuccess(boolean isRewarded, com.applovin.mediation.MaxAd rewardedAd);

        void onFail(MaxError maxError);
    }
}
