// The example: plays the game's part (an Activity, the engine side of JConnectN, the login server
// stand-in on loopback) and prints what comes back. Run by `mvn test -Pexample` alone.
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.applovin.mediation.MaxError;
import com.ixtalix.hzw.global.playvideo.FBVideo;
import com.ixtalix.hzw.global.playvideo.GoogleVideo;
import com.ixtalix.hzw.global.playvideo.MaxAd;
import com.lorriria.driverlibrary.JConnectN;
import com.lorriria.driverlibrary.bean.ConnectionBean;
import com.lorriria.sdk.bean.ModoBaseJson;
import com.lorriria.sdk.bean.ModoUserinfo;
import com.lorriria.sdk.bean.TokenCheckModel;
import com.lorriria.sdk.contents.ModoUtil;
import com.lorriria.sdk.googlePay.GoogleBillingManager;
import com.lorriria.sdk.http.ModoLoginHttp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import loginserver.LoginServer;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Robolectric runs this test on the JVM with a simulated Android framework, so the Activity,
 * looper, toasts and settings below are its simulated versions rather than a device's.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {
    /** Prints the server's reply, and waits for it on the main looper. */
    static class Printed<T extends ModoBaseJson<?>> implements Callback<T> {
        /**
         * Label put in front of each printed line, so the register, login and token-check output
         * can be told apart.
         */
        private final String what;
        /**
         * Stays null until onResponse runs, and stays null after onFailure, so await() can return
         * null.
         */
        private T reply;
        /**
         * Set by either callback. This is the only signal that ends await() early.
         */
        private boolean done;

        Printed(String what) {
            this.what = what;
        }

        /**
         * Both callbacks set done after printing, so a reply or an error each ends the wait.
         */
        public void onResponse(Call<T> call, Response<T> response) {
            reply = response.body();
            System.out.println(what + ": code=" + reply.getCode() + " msg=" + reply.getMsg());
            done = true;
        }

        public void onFailure(Call<T> call, Throwable t) {
            System.out.println(what + " failed: " + t);
            done = true;
        }

        /**
         * Polls up to 1000 times with a 10 ms sleep, about 10 s plus idle time, then returns
         * whatever reply holds, which may be null.
         */
        T await() throws InterruptedException {
            // idle() runs any callback already posted to the main looper. The sleep then gives the
            // HTTP call time to finish before the next check.
            for (int i = 0; i < 1000 && !done; i++) {
                idle();
                Thread.sleep(10);
            }
            return reply;
        }
    }

    /**
     * Runs every task queued on the main looper right now. Under Robolectric, queued work waits
     * until this is called.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Goes through ad loading and showing, then billing setup and purchase query, then register,
     * login and token check against the local server, in that order.
     */
    @Test
    public void playTheGamesPart() throws Exception {
        // setup() takes the Activity through create, start and resume, so the ad and billing calls
        // get a started Activity.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // JConnectN turns each report into one JSON message and hands it to this consumer, which
        // prints it.
        JConnectN jConnectN = new JConnectN(message -> System.out.println("engine got " + message));
        // Every report made for this bean carries "reward-video-1" as its callbackId.
        ConnectionBean bean = new ConnectionBean("reward-video-1");

        FBVideo.initPlayVideo(activity, result -> System.out.println("Facebook ads initialised: " + result.isSuccess()));
        new FBVideo(activity, jConnectN).adLoadFBVideo(activity, bean, true);
        GoogleVideo.initPlayVideo(activity, status -> System.out.println("Google ads initialised"));
        GoogleVideo google = new GoogleVideo(activity, jConnectN);
        google.adLoadGoogleVideo(activity, bean, false);
        // Runs whatever the init and load calls queued on the main looper before the show call.
        idle();
        google.showGoogleVideo(activity, bean);
        MaxAd max = new MaxAd(activity, MaxAd.AD_UNIT_ID);
        // playRewardedAd is called only from the load success callback, so a failed load never
        // reaches play.
        max.loadRewardedAd(new MaxAd.LoadRewardAdListener() {
            public void onSuccess(com.applovin.mediation.MaxAd rewardedAd) {
                System.out.println("MAX ad loaded: " + rewardedAd.getAdUnitId());
                max.playRewardedAd(new MaxAd.PlayRewardAdListener() {
                    public void onSuccess(boolean isRewarded, com.applovin.mediation.MaxAd rewardedAd) {
                        System.out.println("MAX ad closed, rewarded=" + isRewarded);
                    }

                    public void onFail(MaxError maxError) {
                        System.out.println("MAX ad not shown: " + maxError.getCode());
                    }
                });
            }

            public void onFail(MaxError maxError) {
                System.out.println("MAX ad not loaded: " + maxError.getCode());
            }
        });
        // Runs the queued MAX callbacks so their output appears before billing starts.
        idle();

        GoogleBillingManager billing = new GoogleBillingManager();
        billing.initialize(activity, result -> System.out.println("billing setup: " + result.getResponseCode() + " " + result.getDebugMessage()));
        // Lets the setup callback run, if it was queued, before purchases are queried.
        idle();
        billing.queryAllPurchaseList(purchases -> System.out.println("purchases: " + purchases), true);
        // Returns the text of the most recent toast shown, or null if none was shown.
        System.out.println("billing toast: " + ShadowToast.getTextOfLatestToast());

        // The server listens on loopback, and its baseUrl() becomes the SDK's base URL on the next
        // line.
        LoginServer server = new LoginServer();
        ModoUtil.setBaseUrl(server.baseUrl());
        ModoUtil.setAppid("app-1");
        ModoUtil.setClid("channel-1");
        // The base URL, app id and channel id are all set in ModoUtil before this instance is
        // obtained and used.
        ModoLoginHttp http = ModoLoginHttp.getInstance();
        Printed<ModoBaseJson<ModoUserinfo>> register = new Printed<>("register");
        http.registerByAccount(activity, "player", "secret", "player@example.com", "1", register);
        // The register reply is only printed. Login runs after it whatever the outcome.
        register.await();
        Printed<ModoBaseJson<ModoUserinfo>> login = new Printed<>("login");
        http.loginByAccount(activity, "player", "secret", "player@example.com", "1", login);
        // The login reply's token is stored in ModoUtil, and both the print and the token check
        // read it from there.
        ModoUtil.setToken(login.await().getData().getToken());
        System.out.println("token: " + ModoUtil.getToken());
        Printed<TokenCheckModel> check = new Printed<>("token check");
        http.tokenCheck(activity, ModoUtil.getToken(), 1, check);
        System.out.println("checked token: " + check.await().getData().getToken());
        // Stops the local server once the last reply has arrived or the wait has timed out.
        server.stop();
    }
}
