// Stand-in for Facebook Audience Network (not served here): loads once the SDK is initialised and
// plays a shown ad through impression, completion and close, all on the main looper.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class RewardedVideoAd implements Ad {
    private static int nextLoadError;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private RewardedVideoAdListener listener;
    private boolean loaded;
    private boolean invalidated;
    private boolean destroyed;

    /**
     * The context and placement ID are ignored here, whereas the real SDK requests its ad for that
     * placement.
     */
    public RewardedVideoAd(Context context, String placementId) {
    }

    /** For tests: the next load fails with this SDK error code. */
    public static void failNextLoad(int errorCode) {
        nextLoadError = errorCode;
    }

    public LoadConfigBuilder buildLoadAdConfig() {
        return new LoadConfigBuilder();
    }

    public void loadAd(LoadConfig config) {
        listener = config.listener;
        int error = nextLoadError != 0 || AudienceNetworkAds.isInitialized(null) ? nextLoadError : 2000;
        nextLoadError = 0;
        handler.post(() -> {
            if (destroyed) {
                return;
            }
            if (error != 0) {
                listener.onError(this, new AdError(error, "Load failed"));
            } else {
                loaded = true;
                invalidated = false;
                listener.onAdLoaded(this);
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean isAdInvalidated() {
        return invalidated;
    }

    /**
     * Shows nothing and always returns true, only posting the callbacks, whereas the real SDK
     * opens a full-screen video ad.
     */
    public boolean show() {
        invalidated = true;
        handler.post(() -> listener.onLoggingImpression(this));
        handler.post(listener::onRewardedVideoCompleted);
        handler.post(listener::onRewardedVideoClosed);
        return true;
    }

    public void destroy() {
        destroyed = true;
        loaded = false;
    }

    public static class LoadConfig {
        private final RewardedVideoAdListener listener;

        LoadConfig(RewardedVideoAdListener listener) {
            this.listener = listener;
        }
    }

    public static class LoadConfigBuilder {
        private RewardedVideoAdListener listener;

        public LoadConfigBuilder withAdListener(RewardedVideoAdListener listener) {
            this.listener = listener;
            return this;
        }

        public LoadConfig build() {
            return new LoadConfig(listener);
        }
    }
}
