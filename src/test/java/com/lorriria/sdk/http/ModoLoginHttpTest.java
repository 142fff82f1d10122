/*
 * Sends each ModoLoginHttp request to a local LoginServer and checks both the reply and the fields
 * the server received. setUp starts a fresh server for each test, writes the app id, clid, area
 * and token into ModoUtil, and resets the singleton's Retrofit client so it uses the new base URL.
 * Replies arrive through Reply, which asserts that the callback runs on the main looper and waits
 * for it by idling that looper; sent() then checks the request path and returns the decoded body.
 * tearDown stops the server and clears the static Adjust attribution so that no state leaks into
 * the next test.
 */
package com.lorriria.sdk.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.provider.Settings;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.google.gson.JsonObject;
import com.lorriria.driverlibrary.bean.ModoConfigBean;
import com.lorriria.sdk.bean.DeviceBean;
import com.lorriria.sdk.bean.ModoBaseJson;
import com.lorriria.sdk.bean.ModoUserinfo;
import com.lorriria.sdk.bean.OrderBean;
import com.lorriria.sdk.bean.ReportEventBean;
import com.lorriria.sdk.bean.TokenCheckModel;
import com.lorriria.sdk.contents.ModoUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import loginserver.LoginServer;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class ModoLoginHttpTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * A process-wide singleton, which is why setUp resets its client each time.
     */
    private final ModoLoginHttp http = ModoLoginHttp.getInstance();
    private LoginServer server;

    /** Takes one reply on the main looper, as the game's callback does. */
    static class Reply<T> implements Callback<T> {
        private T body;
        private boolean done;

        public void onResponse(Call<T> call, Response<T> response) {
            // Fails if the reply is delivered on any thread other than the main one.
            assertTrue(Looper.myLooper() == Looper.getMainLooper());
            body = response.body();
            done = true;
        }

        public void onFailure(Call<T> call, Throwable t) {
            // Any transport or parse failure fails the test.
            throw new AssertionError(t);
        }

        T await() throws InterruptedException {
            // The wait is capped at ten seconds: 10,000,000,000 ns.
            long deadline = System.nanoTime() + 10_000_000_000L;
            while (!done && System.nanoTime() < deadline) {
                // The reply only runs when the main looper is idled here; the sleep gives the
                // network thread time to finish.
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            // Fails if the ten seconds ran out without a reply.
            assertTrue(done);
            return body;
        }
    }

    @Before
    public void setUp() throws Exception {
        server = new LoginServer();
        ModoUtil.setBaseUrl(server.baseUrl());
        ModoUtil.setAppid("app-1");
        ModoUtil.setClid("clid-1");
        ModoUtil.setmArea("eu");
        ModoUtil.setToken("token-1");
        // Resets the singleton's client so that the base URL set above takes effect.
        http.reSetRetrofit();
    }

    @After
    public void tearDown() {
        server.stop();
        // The attribution is static, so a test that sets it must not leave it behind for the next
        // one.
        Adjust.setAttribution(null);
    }

    /** What the last request brought to the server, after checking that it went to this path. */
    private JsonObject sent(String path) {
        // Checking the path first stops a body from a different request from being inspected by
        // mistake.
        assertEquals(path, server.lastPath());
        return server.lastData();
    }

    private <T extends ModoBaseJson<?>> T ok(Reply<T> reply) throws InterruptedException {
        T body = reply.await();
        // When the code is not OK, the server's message becomes the failure text.
        assertEquals(body.getMsg(), LoginServer.OK, body.getCode());
        return body;
    }

    @Test
    public void smsAndPhoneLoginSendTheUrlEncodedPassword() throws Exception {
        ok(sms());
        assertEquals("13800000000", sent("sendSms").get("mobile").getAsString());
        Reply<ModoBaseJson<ModoUserinfo>> login = new Reply<>();
        http.loginByPhone(context, "13800000000", "86", "1234", "p@ss word", login);
        assertNotNull(ok(login).getData().getToken());
        // The password is form-encoded: the @ becomes %40 and the space becomes +.
        assertEquals("p%40ss+word", sent("loginByPhone").get("passwd").getAsString());
    }

    private Reply<ModoBaseJson> sms() {
        Reply<ModoBaseJson> reply = new Reply<>();
        http.sendSms(context, "13800000000", reply);
        return reply;
    }

    @Test
    public void accountCallsSendTheBase64PasswordAndAnEmptyFieldGetsTheErrorReply() throws Exception {
        Reply<ModoBaseJson<ModoUserinfo>> register = new Reply<>();
        http.registerByAccount(context, "player", "secret", "p@example.com", "1", register);
        assertNotNull(ok(register).getData().getToken());
        // The account password is sent as Base64 of its bytes, unlike the URL encoding used by the
        // phone login.
        assertEquals(Base64.getEncoder().encodeToString("secret".getBytes()), sent("registerByAccount").get("password").getAsString());
        Reply<ModoBaseJson<ModoUserinfo>> login = new Reply<>();
        // The server refuses the empty email with EMPTY_FIELD, so await is used here instead of
        // ok.
        http.loginByAccount(context, "player", "secret", "", "1", login);
        ModoBaseJson<ModoUserinfo> refused = login.await();
        assertEquals(LoginServer.EMPTY_FIELD, refused.getCode());
        assertEquals("empty field: email", refused.getMsg());
    }

    @Test
    public void anonymousLoginSendsTheDeviceId() throws Exception {
        // Fixes ANDROID_ID so the device id the client sends can be compared.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        Reply<ModoBaseJson<ModoUserinfo>> reply = new Reply<>();
        http.anonymous(context, "guest", reply);
        assertNotNull(ok(reply).getData().getToken());
        assertEquals("device-1", sent("anonymous").get("deviceId").getAsString());
    }

    @Test
    public void thirdPartyLoginsSendTheirFields() throws Exception {
        Reply<ModoBaseJson<ModoUserinfo>> fb = new Reply<>();
        http.fbLogin(context, "app-1", "Nick", "fb-token", "fb-user", fb);
        assertNotNull(ok(fb).getData().getToken());
        JsonObject body = sent("fbLogin");
        // clid is not a parameter of fbLogin; the value comes from ModoUtil.
        assertEquals("fb-token fb-user clid-1", body.get("accessToken").getAsString() + " " + body.get("userId").getAsString() + " " + body.get("clid").getAsString());
        Reply<TokenCheckModel> byAppId = new Reply<>();
        http.loginByAppId(context, "app-1", "open-1", 1700000000L, "sign", "nonce", "channel-1", 1, byAppId);
        assertNotNull(ok(byAppId).getData().getToken());
        assertEquals("channel-1", sent("loginByAppId").get("channel").getAsString());
    }

    @Test
    public void configQueriesCarryTheAreaAndChannel() throws Exception {
        Reply<ModoConfigBean> config = new Reply<>();
        http.queryConfig(context, "app-1", config);
        // The area set through ModoUtil.setmArea is echoed back in the reply data.
        assertEquals("eu", ((Map<?, ?>) ok(config).getData()).get("area"));
        Reply<ModoConfigBean> configRN = new Reply<>();
        http.queryConfigRN(context, "app-1", configRN);
        ok(configRN);
        // The RN config query adds the clid from ModoUtil.
        assertEquals("clid-1", sent("queryConfigRN").get("clid").getAsString());
    }

    @Test
    public void deviceActiveRNSendsTheAttributionOnlyWhenOneIsKnown() throws Exception {
        Reply<ModoBaseJson> without = new Reply<>();
        http.deviceActiveRN(context, "app-1", 1, "adv-1", without);
        ok(without);
        // With no attribution known, the key is left out entirely.
        assertFalse(sent("deviceActiveRN").has("attribution"));
        // The token comes from ModoUtil, not from the call's arguments.
        assertEquals("token-1", server.lastData().get("token").getAsString());
        AdjustAttribution attribution = new AdjustAttribution();
        attribution.network = "Organic";
        Adjust.setAttribution(attribution);
        Reply<ModoBaseJson> with = new Reply<>();
        http.deviceActiveRN(context, "app-1", 1, "adv-1", with);
        ok(with);
        // Once an attribution is known, it is sent as a nested object with its fields.
        assertEquals("Organic", sent("deviceActiveRN").getAsJsonObject("attribution").get("network").getAsString());
        assertTrue(server.lastData().has("language"));
    }

    @Test
    public void rolesSendTheRoleAndTheToken() throws Exception {
        Reply<ModoBaseJson> role = new Reply<>();
        http.addRoleRN(context, "app-1", "token-1", 7, "Server 7", "role-1", role);
        ok(role);
        // The server id is sent as a number.
        assertEquals("role-1 7", sent("addRoleRN").get("roleid").getAsString() + " " + server.lastData().get("serverid").getAsInt());
        Reply<ModoBaseJson> login = new Reply<>();
        http.addRoleLogin(context, "7", "Server 7", "role-1", "Nick", "10", "0", login);
        ok(login);
        // addRoleLogin takes no token argument; the one stored in ModoUtil is sent.
        assertEquals("token-1", sent("addRoleLogin").get("token").getAsString());
    }

    @Test
    public void orderInitRNSendsTheOrderWithTheToken() throws Exception {
        Reply<com.lorriria.sdk.bean.OrderInitModel> reply = new Reply<>();
        http.orderInitRN(context, "app-1", "cp-1", "gem_100", "Gems", "", "99", "USD", "role-1", "Nick",
                "token-2", "7", 1, "game", 99L, "remark", "google", "127.0.0.1", "eu", "sign", "md5", reply);
        Map<?, ?> data = (Map<?, ?>) ok(reply).getData();
        // The token passed to the call, token-2, is the one sent, not ModoUtil's token-1.
        assertEquals("cp-1 token-2", data.get("cp_orderid") + " " + data.get("token"));
    }

    @Test
    public void payResultsReachTheServer() throws Exception {
        Reply<com.lorriria.sdk.bean.GooglePayModel> pay = new Reply<>();
        http.googlePay(context, "app-1", "cp-1", "{\"orderId\":\"GPA.1\"}", pay);
        ok(pay);
        // The result goes to googlePaySuccess, and its orderId is read from the JSON string passed
        // in.
        assertEquals("cp-1 GPA.1", sent("googlePaySuccess").get("cp_order_id").getAsString() + " " + server.lastData().get("orderId").getAsString());
        Reply<com.lorriria.sdk.bean.UploadPayOrderModel> upload = new Reply<>();
        http.uploadPayOrder(context, "order-1", "payload", "GPA.1", "1", new ArrayList<>(List.of(new OrderBean(), new OrderBean())), upload);
        ok(upload);
        // Each OrderBean becomes one entry in the order array.
        assertEquals(2, sent("uploadPayOrder").getAsJsonArray("order").size());
    }

    @Test
    public void tokenCheckSendsTheToken() throws Exception {
        Reply<TokenCheckModel> reply = new Reply<>();
        http.tokenCheck(context, "token-1", 1, reply);
        assertEquals("token-1", ok(reply).getData().getToken());
        // The appid comes from ModoUtil, not from the call.
        assertEquals("app-1", sent("tokenCheck").get("appid").getAsString());
    }

    @Test
    public void facebookBindingAndAccountSendTheToken() throws Exception {
        Reply<ModoBaseJson> bind = new Reply<>();
        http.fbBind(context, "fb-token", "fb-user", bind);
        ok(bind);
        // The bind sends ModoUtil's token together with the Facebook user id.
        assertEquals("token-1 fb-user", sent("fbBind").get("token").getAsString() + " " + server.lastData().get("facebookUserId").getAsString());
        Reply<ModoBaseJson> query = new Reply<>();
        http.queryFbBindRN(context, query);
        ok(query);
        assertEquals("token-1", sent("queryFbBindRN").get("token").getAsString());
    }

    @Test
    public void reportEventFlagsOnlyNetworkRequests() throws Exception {
        for (String[] keyAndFlag : new String[][]{{"network_request", "1"}, {"level_up", "0"}}) {
            Reply<ModoBaseJson> reply = new Reply<>();
            http.reportEvent(context, new ReportEventBean(keyAndFlag[0]), reply);
            ok(reply);
            // Only the network_request key gets network_flag 1; any other key, such as level_up,
            // gets 0.
            assertEquals(keyAndFlag[0] + " " + keyAndFlag[1],
                    sent("reportEvent").get("event_key").getAsString() + " " + server.lastData().get("network_flag").getAsString());
        }
        Reply<ModoBaseJson> log = new Reply<>();
        http.uploadClientLog(context, "a log line", log);
        ok(log);
        // The log text is sent unchanged as the body field.
        assertEquals("a log line", sent("uploadClientLog").get("body").getAsString());
    }

    @Test
    public void setRetrofitPointsTheClientAtAnotherServer() throws Exception {
        LoginServer other = new LoginServer();
        // Resets first so that setRetrofit builds a client for the other server.
        http.reSetRetrofit();
        http.setRetrofit(context, other.baseUrl());
        ok(sms());
        assertEquals("sendSms", other.lastPath());
        // The first server received nothing, so the request went only to the other one.
        assertNull(server.lastPath());
        other.stop();
    }
}
