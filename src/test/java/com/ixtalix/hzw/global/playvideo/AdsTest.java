/*
 * Drives the Facebook, Google and AppLovin MAX rewarded-video wrappers under Robolectric and
 * checks what each one reports. The FB and Google wrappers send JSON messages through a JConnectN
 * whose sender appends them to a list. reports() flushes the main looper, turns each message into
 * a status/code pair and clears the list, so each assertion sees only what the steps since the
 * previous call produced. The MAX wrapper is checked through its load and play listeners instead,
 * including its delayed retry after a failed load.
 */
package com.ixtalix.hzw.global.playvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.RewardedVideoAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.lorriria.driverlibrary.JConnectN;
import com.lorriria.driverlibrary.bean.ConnectionBean;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private final List<String> messages = new ArrayList<>();
    /**
     * Its id comes back as callbackId in the messages.
     */
    private final ConnectionBean bean = new ConnectionBean("video-1");
    private Activity activity;
    private JConnectN jConnectN;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Every message meant for the game is appended to messages.
        jConnectN = new JConnectN(messages::add);
    }

    /** Each message the game got, as status/code. */
    private List<String> reports() throws Exception {
        // Callbacks posted to the main looper only run when it is idled, so this must happen
        // before the messages are read.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> reports = new ArrayList<>();
        for (String message : messages) {
            JSONObject json = new JSONObject(message);
            // optString gives an empty string when there is no code, so a report without one reads
            // "1/" or "-1/".
            reports.add(json.getString("status") + "/" + json.optString("code"));
        }
        // Clearing keeps later calls from seeing these messages a second time.
        messages.clear();
        return reports;
    }

    @Test
    public void fbInitTellsItsListenerOnlyWhenItStartsTheSdk() {
        // The SDK's init state can outlast a single test, so an earlier test may already have
        // started it.
        boolean wasInitialized = AudienceNetworkAds.isInitialized(activity);
        List<Boolean> told = new ArrayList<>();
        FBVideo.initPlayVideo(activity, result -> told.add(result.isSuccess()));
        FBVideo.initPlayVideo(activity, result -> told.add(result.isSuccess()));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AudienceNetworkAds.isInitialized(activity));
        // If the SDK was already up, neither listener is told; otherwise only the first one is,
        // with success.
        assertEquals(wasInitialized ? List.of() : List.of(true), told);
    }

    @Test
    public void fbLoadWithImmediateShowReportsLoadCompletionAndClose() throws Exception {
        FBVideo.initPlayVideo(activity);
        FBVideo video = new FBVideo(activity, jConnectN);
        // With the last argument true, the load is expected to be followed by a show.
        video.adLoadFBVideo(activity, bean, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("video-1", new JSONObject(messages.get(0)).getString("callbackId"));
        // One call is expected to produce two status-1 reports followed by a -1 report, after
        // which the ad is spent.
        assertEquals(List.of("1/", "1/", "-1/"), reports());
        assertFalse(video.isValidVideo());
    }

    @Test
    public void fbLoadErrorsAreMappedToTheGameCodes() throws Exception {
        FBVideo.initPlayVideo(activity);
        FBVideo video = new FBVideo(activity, jConnectN);
        // Each row is an SDK error code and the game code expected for it; 9001, which matches no
        // other row, is expected to give 1002.
        int[][] mapping = {{1000, 1001}, {1001, 1002}, {1002, 1002}, {9001, 1002}, {2001, 1003}};
        for (int[] sdkToGame : mapping) {
            // Makes the next load fail with that SDK code.
            RewardedVideoAd.failNextLoad(sdkToGame[0]);
            video.adLoadFBVideo(activity, bean, true);
            assertEquals(List.of("0/" + sdkToGame[1]), reports());
        }
    }

    @Test
    public void fbShowWithoutValidAdAndCallsAfterDestroyReportFailures() throws Exception {
        FBVideo video = new FBVideo(activity, jConnectN);
        // No ad has been loaded, so this show is expected to fail with 1003.
        video.showFBVideo(activity, bean);
        video.destroy();
        video.showFBVideo(activity, bean);
        video.adLoadFBVideo(activity, bean, false);
        // After destroy, a show still fails with 1003, while a load fails with 1001.
        assertEquals(List.of("0/1003", "0/1003", "0/1001"), reports());
    }

    @Test
    public void googleInitTellsItsListener() {
        List<Object> told = new ArrayList<>();
        // Only the number of calls is checked, not the value the listener receives.
        GoogleVideo.initPlayVideo(activity, told::add);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, told.size());
    }

    @Test
    public void googleLoadThenShowReportsLoadRewardAndClose() throws Exception {
        GoogleVideo.initPlayVideo(activity);
        GoogleVideo video = new GoogleVideo(activity, jConnectN);
        // With false the ad is only loaded: a single status-1 report and a valid ad.
        video.adLoadGoogleVideo(activity, bean, false);
        assertEquals(List.of("1/"), reports());
        assertTrue(video.isValidVideo());
        video.showGoogleVideo(activity, bean);
        // Showing is expected to report 1 and then -1, and it leaves no valid ad behind.
        assertEquals(List.of("1/", "-1/"), reports());
        assertFalse(video.isValidVideo());
    }

    @Test
    public void googleFailuresReportTheGameCodes() throws Exception {
        GoogleVideo.initPlayVideo(activity);
        GoogleVideo video = new GoogleVideo(activity, jConnectN);
        // Showing before any load supplies the first 0/1003 among the four expected reports.
        video.showGoogleVideo(activity, bean);
        int[][] mapping = {{AdRequest.ERROR_CODE_NETWORK_ERROR, 1001}, {AdRequest.ERROR_CODE_NO_FILL, 1002}, {AdRequest.ERROR_CODE_INTERNAL_ERROR, 1003}};
        for (int[] sdkToGame : mapping) {
            RewardedAd.failNextLoad(sdkToGame[0]);
            video.adLoadGoogleVideo(activity, bean, true);
        }
        // The three forced failures follow it, in the same order as the mapping.
        assertEquals(List.of("0/1003", "0/1001", "0/1002", "0/1003"), reports());
        // A successful load followed by destroy checks that destroy drops a loaded ad.
        video.adLoadGoogleVideo(activity, bean, false);
        reports();
        video.destroy();
        assertFalse(video.isValidVideo());
    }

    @Test
    public void maxLoadsAndPlaysWithReward() {
        MaxAd maxAd = new MaxAd(activity, MaxAd.AD_UNIT_ID);
        List<String> results = new ArrayList<>();
        maxAd.loadRewardedAd(new MaxAd.LoadRewardAdListener() {
            public void onSuccess(com.applovin.mediation.MaxAd rewardedAd) {
                results.add("loaded " + rewardedAd.getAdUnitId());
            }

            public void onFail(MaxError maxError) {
                results.add("load failed");
            }
        });
        // Idling lets the load finish before play is called.
        shadowOf(Looper.getMainLooper()).idle();
        maxAd.playRewardedAd(new MaxAd.PlayRewardAdListener() {
            public void onSuccess(boolean isRewarded, com.applovin.mediation.MaxAd rewardedAd) {
                results.add("closed, rewarded=" + isRewarded);
            }

            public void onFail(MaxError maxError) {
                results.add("play failed");
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        // The play listener is expected to report a closed ad with the reward granted.
        assertEquals(List.of("loaded " + MaxAd.AD_UNIT_ID, "closed, rewarded=true"), results);
    }

    @Test
    public void maxLoadAfterAFailureWaitsBeforeLoading() {
        MaxAd maxAd = new MaxAd(activity, MaxAd.AD_UNIT_ID2);
        List<String> results = new ArrayList<>();
        MaxAd.LoadRewardAdListener listener = new MaxAd.LoadRewardAdListener() {
            public void onSuccess(com.applovin.mediation.MaxAd rewardedAd) {
                results.add("loaded");
            }

            public void onFail(MaxError maxError) {
                results.add("failed " + maxError.getCode());
            }
        };
        // The first load fails with code 204, and the second load is then expected to wait before
        // it runs.
        MaxRewardedAd.failNextLoad(204);
        maxAd.loadRewardedAd(listener);
        shadowOf(Looper.getMainLooper()).idle();
        maxAd.loadRewardedAd(listener);
        // At 3900 ms the retry has not loaded yet; after 100 ms more it has, so the wait ends
        // between 3900 and 4000 ms after the second call.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3900));
        assertEquals(List.of("failed 204"), results);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(List.of("failed 204", "loaded"), results);
    }
}
