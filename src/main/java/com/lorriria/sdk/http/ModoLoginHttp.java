/*
 * Lets SDK code send login, registration, config, device, role, payment, account-binding and
 * reporting requests through a Retrofit-generated ModoLoginService without handling Retrofit
 * itself. One lazily created instance caches a single Retrofit and service proxy. They are built
 * on first use from ModoUtil.getBaseUrl() and the OkHttp client that BaseHttp supplies. Each
 * public method adds shared values such as the platform string, the "v1.3.7" version tag, and the
 * channel id, app id or session token read from ModoUtil. It then shapes the request as separate
 * arguments, a bean or a hand-built JSON body, and enqueues it asynchronously so the caller's
 * callback receives the result. Most RN-suffixed methods send the same data packed into a bean
 * rather than as separate fields.
 */
package com.lorriria.sdk.http;

import android.content.Context;

import com.adjust.sdk.Adjust;
import com.lorriria.driverlibrary.bean.AccountBean;
import com.lorriria.driverlibrary.bean.ModoConfigBean;
import com.lorriria.driverlibrary.util.CommonUtil;
import com.lorriria.sdk.activity.ModoMainActivity;
import com.lorriria.sdk.bean.AddRoleLoginBean;
import com.lorriria.sdk.bean.AdjustInfoBean;
import com.lorriria.sdk.bean.CommonBean;
import com.lorriria.sdk.bean.ConfigBean;
import com.lorriria.sdk.bean.DeviceBean;
import com.lorriria.sdk.bean.GoogleInitModel;
import com.lorriria.sdk.bean.GoogleOrderInitBean;
import com.lorriria.sdk.bean.GoogleOrderModel;
import com.lorriria.sdk.bean.GooglePayModel;
import com.lorriria.sdk.bean.GooglePayUploadOrderBean;
import com.lorriria.sdk.bean.GooglePlayBean;
import com.lorriria.sdk.bean.LoginAppIdBean;
import com.lorriria.sdk.bean.ModoBaseJson;
import com.lorriria.sdk.bean.ModoUserinfo;
import com.lorriria.sdk.bean.OrderBean;
import com.lorriria.sdk.bean.OrderInitBean;
import com.lorriria.sdk.bean.OrderInitModel;
import com.lorriria.sdk.bean.ReportEventBean;
import com.lorriria.sdk.bean.RoleBean;
import com.lorriria.sdk.bean.TokenCheckModel;
import com.lorriria.sdk.bean.UploadPayOrderModel;
import com.lorriria.sdk.bean.VersionBean;
import com.lorriria.sdk.contents.ModoUtil;
import com.lorriria.sdk.util.BASE64Encoder;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 登录相关接口
 */
public class ModoLoginHttp {
    /**
     * Shared instance held in a static field, so it lives as long as the class stays loaded;
     * getInstance creates it on first request.
     */
    private static ModoLoginHttp mInstance = null;
    /**
     * Platform value sent with most requests here; recordFbBind writes its own lowercase literal
     * instead.
     */
    public static final String mPlatform = "Android";
    /**
     * Cached service proxy; null means the next getService call creates it from whatever Retrofit
     * getRetrofit returns at that moment.
     */
    private ModoLoginService mModoLoginService;
    /**
     * Cached Retrofit; null means getRetrofit rebuilds it from ModoUtil.getBaseUrl().
     */
    private Retrofit mRetrofit;

    private ModoLoginHttp() {
    }

    /**
     * Lazily creates the instance on the first call and returns that same object on every later
     * call.
     */
    public static ModoLoginHttp getInstance() {
        if (mInstance == null) {
            mInstance = new ModoLoginHttp();
        }
        return mInstance;
    }

    /**
     * The context is only used when nothing is cached yet; once the proxy exists, later calls
     * ignore the context they pass.
     */
    private ModoLoginService getService(Context context) {
        if (mModoLoginService == null) {
            mModoLoginService = getRetrofit(context).create(ModoLoginService.class);
        }
        return mModoLoginService;
    }

    /**
     * Only builds a Retrofit when none is cached, so a URL installed by setRetrofit stays in
     * effect until reSetRetrofit clears it.
     */
    private Retrofit getRetrofit(Context context) {
        if (mRetrofit == null) {
            mRetrofit = setRetrofit(context, ModoUtil.getBaseUrl());
        }
        return mRetrofit;
    }

    /**
     * Overwrites mRetrofit but leaves mModoLoginService untouched, so an existing proxy keeps its
     * old base URL. To switch hosts, call reSetRetrofit and then setRetrofit, and the next
     * getService builds its proxy from the new Retrofit. Retrofit's builder rejects a base URL
     * whose path does not end in "/".
     */
    public Retrofit setRetrofit(Context context, String baseUrl) {
        mRetrofit = new Retrofit.Builder()
                .baseUrl(baseUrl).addConverterFactory(GsonConverterFactory.create())
                .client(BaseHttp.getOkHttpClient(context)).build();
        return mRetrofit;
    }

    /**
     * Clears both caches together. Clearing only the Retrofit would leave the old proxy in use,
     * because getService checks only mModoLoginService.
     */
    public void reSetRetrofit() {
        mModoLoginService = null;
        mRetrofit = null;
    }

    /**
     * 发送短信到用户手机上 国内账号 用于校验手机真实性
     */
    public void sendSms(Context context, String mobile, Callback<ModoBaseJson> callback) {
        // The app id comes from ModoUtil rather than from the caller, so it must already be set
        // there before this is called.
        getService(context).sendSms(mPlatform, "v1.3.7", mobile, ModoUtil.getAppid()).enqueue(callback);
    }

    /**
     * 手机和短信验证码登陆
     */
    public void loginByPhone(Context context, String mobile, String mobilePrex, String code, String passwd, Callback<ModoBaseJson<ModoUserinfo>> callback) {
        // The password is percent-encoded as UTF-8 before it reaches the service, so "a b&c" is
        // passed as "a+b%26c". If the encoding exception is caught, the original password is sent
        // unchanged.
        try {
            passwd = URLEncoder.encode(passwd, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        getService(context).loginByPhone(mPlatform, "v1.3.7", mobile, mobilePrex, code, passwd, ModoUtil.getClid()).enqueue(callback);
    }

    /**
     * 使用账号注册
     */
    public void registerByAccount(Context context, String account, String password, String email, String userType, Callback<ModoBaseJson<ModoUserinfo>> callback) {
        // The password's bytes in the platform default charset (UTF-8 on Android) go through
        // BASE64Encoder; a null password throws NullPointerException before any request is made.
        String base64Pwd = new BASE64Encoder().encode(password.getBytes());
        getService(context).registerByAccount(mPlatform, "v1.3.7", account, base64Pwd, email, ModoUtil.getClid(), userType).enqueue(callback);
    }

    /**
     * 使用账号登陆
     */
    public void loginByAccount(Context context, String account, String password, String email, String userType, Callback<ModoBaseJson<ModoUserinfo>> callback) {
        // Encodes the password exactly as registerByAccount does, so the two calls send it in the
        // same form.
        String base64Pwd = new BASE64Encoder().encode(password.getBytes());
        getService(context).loginByAccount(mPlatform, "v1.3.7", account, base64Pwd, email, ModoUtil.getClid(), userType).enqueue(callback);
    }

    /**
     * 匿名登陆
     */
    public void anonymous(Context context, String loginId, Callback<ModoBaseJson<ModoUserinfo>> callback) {
        // The device id is taken from ModoMainActivity at call time and sent with the caller's
        // login id and the channel id.
        String deviceId = ModoMainActivity.getDeviceId(context);
        getService(context).anonymous(mPlatform, "v1.3.7", loginId, ModoUtil.getClid(), deviceId).enqueue(callback);
    }

    /**
     * 用户获取派发到游戏的参数
     */
    public void queryConfig(Context context, String appId, Callback<ModoConfigBean> callback) {
        // The argument order here is platform, app id, version, which differs from most other
        // calls that put the version second.
        getService(context).queryConfig(mPlatform, appId, "v1.3.7", ModoUtil.getmArea(), ModoUtil.getClid()).enqueue(callback);
    }

    /**
     * Sends the same five values as queryConfig, but packed in a ConfigBean body.
     */
    public void queryConfigRN(Context context, String appId, Callback<ModoConfigBean> callback) {
        ConfigBean configBean = new ConfigBean();
        configBean.setAppId(appId);
        configBean.setArea(ModoUtil.getmArea());
        configBean.setPlatform(mPlatform);
        configBean.setClid(ModoUtil.getClid());
        configBean.setVersion("v1.3.7");
        getService(context).queryConfigRN(configBean).enqueue(callback);
    }

    /**
     * 手机号是否已被注册验证
     */
    public void auth(Context context, String appId, String authMethod, String authContent, Callback<ModoBaseJson> callback) {
        // Forwards the auth method and its content unchanged; the existing comment describes its
        // use for checking whether a phone number is registered.
        getService(context).auth(mPlatform, "v1.3.7", appId, authMethod, authContent).enqueue(callback);
    }

    /**
     * @param openid 微信授权信息 授权凭证1
     * @param appid  微信授权信息 授权凭证2
     */
    public void wxLogin(Context context, String code, String openid, String appid, String unionid, String nickname, String headimgurl, Callback<ModoBaseJson<ModoUserinfo>> callback) {
        // Passes the WeChat authorization fields through unchanged and adds only the platform,
        // version and channel id.
        getService(context).wxLogin(mPlatform, "v1.3.7", code, openid, appid, unionid, nickname, headimgurl, ModoUtil.getClid()).enqueue(callback);
    }

    /**
     * @param appId    魔玛分配的应用id
     * @param token    Facebook 访问令牌
     * @param nickName nickname
     * @param userId   UserId
     */
    public void fbLogin(Context context, String appId, String nickName, String token, String userId, Callback<ModoBaseJson<ModoUserinfo>> callback) {
        // Builds the JSON body by hand. On Android, putting a null value removes the key, so any
        // null argument is simply left out of the body. If a put throws, the keys added before it
        // are still sent.
        JSONObject object = new JSONObject();
        try {
            object.put("userId", userId);
            object.put("appId", appId);
            object.put("clid", ModoUtil.getClid());
            object.put("nickName", nickName);
            object.put("platform", mPlatform);
            object.put("pkVersion", "v1.3.7");
            object.put("accessToken", token);
            object.put("phoneModel", CommonUtil.getPhoneModel());
            object.put("osVersion", CommonUtil.getSystemVersion());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The body is sent as JSON text with a UTF-8 content type, and the service receives it
        // without any further conversion.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), object.toString());

        getService(context).fbLogin(requestBody).enqueue(callback);
    }

    /**
     * @param context    application
     * @param appId      魔玛应用标识
     * @param idtoken    google授权凭证A
     * @param googleid   google授权凭证B
     * @param email      邮箱
     * @param user_name  用户名
     */
    public void googleLogin(Context context, String appId, String idtoken, String googleid, String email, String user_name, Callback<ModoBaseJson<ModoUserinfo>> callback) {
        // Unlike the login calls above, the app id is the first argument here, before platform and
        // version.
        getService(context).googleLogin(appId, mPlatform, "v1.3.7", idtoken, googleid, email, user_name, ModoUtil.getClid()).enqueue(callback);
    }

    /**
     * 设备信息
     */
    public void postDevice(Context context, String appId, String deviceToken, int device_token_type, String phoneModel, String osVersion, Callback<ModoBaseJson> callback) {
        // The device token type is sent as a plain int alongside the token and phone details.
        getService(context).postDevice(appId, mPlatform, "v1.3.7", deviceToken, device_token_type, phoneModel, osVersion).enqueue(callback);
    }

    /**
     * 设备信息
     *
     */
    public void postDeviceRN(Context context, String app_id, String deviceToken, int deviceTokenType, String phoneModel, String osVersion, Callback<ModoBaseJson> callback) {
        // The version tag fills two DeviceBean constructor slots, and the device token travels as
        // a separate argument next to the bean.
        getService(context).postDeviceRN(new DeviceBean(app_id, mPlatform, "v1.3.7", "v1.3.7", deviceTokenType, phoneModel, osVersion), deviceToken).enqueue(callback);
    }

    /**
     * Sends the role fields as separate arguments, with the caller's token rather than the one
     * held by ModoUtil.
     */
    public void addRole(Context context, String appId, String token, int serverid, String servername, String roleid, Callback<ModoBaseJson> callback) {
        getService(context).addRole(appId, token, "v1.3.7", serverid, servername, roleid, mPlatform).enqueue(callback);
    }

    public void addRoleRN(Context context, String appId, String token, int serverid, String servername, String roleid, Callback<ModoBaseJson> callback) {
        // The role id goes outside the RoleBean, as the service call's second argument.
        getService(context).addRoleRN(new RoleBean(appId, token, "v1.3.7", serverid, servername, mPlatform), roleid).enqueue(callback);
    }

    public void deviceActive(Context context, String appId, int device_type, String adv_id, Callback<ModoBaseJson> callback) {
        getService(context).deviceActive(appId, mPlatform, "v1.3.7", device_type, adv_id).enqueue(callback);
    }

    public void deviceActiveRN(Context context, String app_id, int device_type, String adv_id, Callback<ModoBaseJson> callback) {
        // When Adjust already has an attribution, the longer DeviceBean constructor adds it
        // together with the system language. Otherwise the shorter constructor is used, so the
        // request is still sent before attribution arrives.
        if (Adjust.getAttribution() != null) {
            getService(context).deviceActiveRN(new DeviceBean(app_id, mPlatform, "v1.3.7", "v1.3.7", device_type, adv_id, null, Adjust.getAttribution(), CommonUtil.getSysLanguage(context)), ModoUtil.getToken()).enqueue(callback);
        } else {
            getService(context).deviceActiveRN(new DeviceBean(app_id, mPlatform, "v1.3.7", "v1.3.7", device_type, adv_id, null), ModoUtil.getToken()).enqueue(callback);
        }
    }

    /**
     * Sends only the app id and platform, without the version or channel id.
     */
    public void googleInit(Context context, String app_id, Callback<ModoBaseJson<GoogleInitModel>> callback) {
        getService(context).googleInit(app_id, mPlatform).enqueue(callback);
    }

    /**
     * Sends the same ConfigBean fields as queryConfigRN but to the Google init endpoint.
     */
    public void googleInitRN(Context context, String app_id, Callback<ModoBaseJson<GoogleInitModel>> callback) {
        ConfigBean configBean = new ConfigBean();
        configBean.setAppId(app_id);
        configBean.setArea(ModoUtil.getmArea());
        configBean.setPlatform(mPlatform);
        configBean.setClid(ModoUtil.getClid());
        configBean.setVersion("v1.3.7");
        getService(context).googleInitRN(configBean).enqueue(callback);
    }

    /**
     * 支付结果
     */
    public void googlePay(Context context, String app_id, String cp_order_id, String purchasedata, Callback<GooglePayModel> callback) {
        // The purchase data string is sent as the raw JSON body without being parsed or checked
        // here, so it must already be valid JSON text.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), purchasedata);
        getService(context).googlePaySuccess(app_id, cp_order_id, requestBody).enqueue(callback);
    }

    public void googlePayRN(Context context, String app_id, String cp_order_id, String purchasedata, Callback<GooglePayModel> callback) {
        // Wraps the purchase data, order id, app id and version in a GooglePlayBean, with the
        // session token from ModoUtil.
        getService(context).googlePaySuccessRN(new GooglePlayBean(purchasedata, cp_order_id, app_id, "v1.3.7"), ModoUtil.getToken()).enqueue(callback);
    }

    public void uploadPayOrder(Context context, String order_id, String google_payload, String google_order_id, String order_status, ArrayList<OrderBean> order, Callback<UploadPayOrderModel> callback) {
        // The order list is handed to GooglePayUploadOrderBean as given, together with the session
        // token from ModoUtil.
        getService(context).uploadPayOrde(new GooglePayUploadOrderBean(order_id, google_payload, google_order_id, order_status, order), ModoUtil.getToken()).enqueue(callback);
    }

    /**
     * 支付结果
     */
    public void paySuccess(Context context, String purchasedata, Callback<GooglePayModel> callback) {
        // Like googlePay, but without the app id or order id, so the purchase JSON alone
        // identifies the payment.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), purchasedata);
        getService(context).paySuccess(requestBody).enqueue(callback);
    }

    /**
     * 下单
     *
     * @param application application
     * @param app_id      魔玛分配的产品id
     * @param cp_orderid  厂商订单号
     * @param productcode 商品码
     * @param productname 商品名称
     * @param thumb_url   商品图片
     * @param amount      订单金额
     * @param roleid      角色id
     * @param role_name   角色名称
     * @param role_sex    角色性别
     * @param server_id   服务器id
     * @param from        来源
     * @param remark      备注
     * @param network_ip  用户IP地址
     * @param sign        签名
     */
    public void orderInit(Context application,
                          String app_id, String cp_orderid, String productcode, String productname,
                          String thumb_url, Long amount, String currency, String roleid, String role_name,
                          String role_sex, String server_id, int exrate, String from, Long sp_amount,
                          String remark, String pay_source, String network_ip, String area, String sign, String sign_type, Callback<OrderInitModel> callback) {
        // Every argument is forwarded in declaration order, so any change to this signature must
        // match the service method's parameter order exactly.
        getService(application).orderInit(
                app_id, cp_orderid, productcode, productname, thumb_url, amount, currency, roleid, role_name,
                role_sex, server_id, exrate, from, sp_amount, remark, pay_source, network_ip, area, sign, sign_type).enqueue(callback);
    }

    public void orderInitRN(Context application,
                            String app_id, String cp_orderid, String productcode, String productname,
                            String thumb_url, String amount, String currency, String roleid, String role_name,
                            String token, String server_id, int exrate, String from, Long sp_amount,
                            String remark, String pay_source, String network_ip, String area, String sign, String sign_type, Callback<OrderInitModel> callback) {
        // Unlike orderInit, this takes the amount as a String and has no role sex. The
        // caller-supplied token is passed separately instead of being read from ModoUtil.
        getService(application).orderInitRN(
                new OrderInitBean(app_id, cp_orderid, productcode, productname,
                        thumb_url, amount, currency, roleid, role_name,
                        server_id, exrate, from, sp_amount,
                        remark, pay_source, network_ip, area, sign, sign_type), token).enqueue(callback);
    }

    /**
     * google 下单
     *
     * @param app_id      应用id
     * @param remark      备注
     * @param productCode 商品码
     */
    public void googleOrderInit(Context context, String app_id, String remark, String productCode, Callback<GoogleOrderModel> callback) {
        // Passes the three values straight through to the service.
        getService(context).googleOrderInit(app_id, remark, productCode).enqueue(callback);
    }

    public void googleOrderInitRN(Context context, String app_id, String remark, String productCode, Callback<GoogleOrderModel> callback) {
        // Only the product code and version go into the bean; the remark is passed as the service
        // call's second argument.
        getService(context).googleOrderInitRN(new GoogleOrderInitBean(productCode, "v1.3.7"), remark).enqueue(callback);
    }

    /**
     * 用户获取派发到游戏的参数
     * tk:登陆身份识别码
     * clid:渠道ID
     */
    public void tokenCheck(Context context, String token, Integer auto, Callback<TokenCheckModel> callback) {
        // The auto flag is a boxed Integer and is forwarded as given, including null.
        getService(context).tokenCheck(token, ModoUtil.getAppid(), ModoUtil.getClid(), "v1.3.7", auto).enqueue(callback);
    }

    public void tokenCheckRN(Context context, String token, Integer auto, Callback<TokenCheckModel> callback) {
        // Same values as tokenCheck, with the platform string added as the second argument.
        getService(context).tokenCheckRN(token, mPlatform, ModoUtil.getAppid(), ModoUtil.getClid(), "v1.3.7", auto)
                .enqueue(callback);
    }

    public void fbBind(Context context, String facebookToken, String facebookUserId, Callback<ModoBaseJson> callback) {
        // Binds the Facebook account to whichever session token ModoUtil holds at call time, so
        // the call should follow a login that stored a token.
        JSONObject object = new JSONObject();
        try {
            object.put("facebookUserId", facebookUserId);
            object.put("appId", ModoUtil.getAppid());
            object.put("token", ModoUtil.getToken());
            object.put("accessToken", facebookToken);
            object.put("phoneModel", CommonUtil.getPhoneModel());
            object.put("osVersion", CommonUtil.getSystemVersion());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), object.toString());
        getService(context).fbBind(requestBody).enqueue(callback);
    }

    public void recordFbBind(Context context, String facebookToken, String facebookUserId, String facebookName, int bindStatus, Callback<ModoBaseJson> callback) {
        // Field mapping: the Facebook token goes under thirdAppId, the user id under thirdOpenId,
        // the name under result, and bindStatus under recordType.
        JSONObject object = new JSONObject();
        try {
            object.put("token", ModoUtil.getToken());
            object.put("appId", ModoUtil.getAppid());
            object.put("thirdAppId", facebookToken);
            object.put("thirdOpenId", facebookUserId);
            object.put("result", facebookName);
            object.put("platform", "android");
            object.put("thirdPlatform", "Facebook");
            object.put("recordType", bindStatus);
            object.put("phoneModel", CommonUtil.getPhoneModel());
            object.put("osVersion", CommonUtil.getSystemVersion());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), object.toString());
        getService(context).recordFbBind(requestBody).enqueue(callback);
    }

    public void queryFbBind(Context context, Callback<ModoBaseJson> callback) {
        // The body carries only the app id and the current session token.
        JSONObject object = new JSONObject();
        try {
            object.put("appId", ModoUtil.getAppid());
            object.put("token", ModoUtil.getToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), object.toString());
        getService(context).querryFbBind(requestBody).enqueue(callback);
    }

    public void queryFbBindRN(Context context, Callback<ModoBaseJson> callback) {
        // Sends only the session token, with no JSON body built here.
        getService(context).querryFbBindRN(ModoUtil.getToken()).enqueue(callback);
    }

    public void getAccount(Context context, Callback<ModoBaseJson> callback) {
        // Sends a freshly constructed AccountBean; the session token from ModoUtil identifies the
        // account.
        getService(context).getAccount(new AccountBean(), ModoUtil.getToken()).enqueue(callback);
    }

    public void addRoleLogin(Context context, String sid, String sname, String rid, String nname, String rlevel, String vip, Callback<ModoBaseJson> callback) {
        // All six role values are wrapped in AddRoleLoginBean as strings, with the session token
        // passed separately.
        getService(context).addRoleLogin(new AddRoleLoginBean(sid, sname, rid, nname, rlevel, vip), ModoUtil.getToken()).enqueue(callback);
    }

    public void loginByAppId(Context context, String app_id, String openid, long timestamp, String sign, String nonce, String channel, int sign_type, Callback<TokenCheckModel> callback) {
        // The channel is passed outside the LoginAppIdBean, as the service call's second argument.
        LoginAppIdBean body = new LoginAppIdBean(app_id, openid, timestamp, sign, nonce, sign_type);
        getService(context).loginByAppId(body, channel).enqueue(callback);
    }

    public void uploadClientLog(Context context, String body, Callback<ModoBaseJson> callback){
        // The log text is forwarded exactly as the caller built it.
        getService(context).uploadClientLog(body).enqueue(callback);
    }

    public void uploadLogcat(Context context, String body, Callback<ModoBaseJson> callback) {
        // Like uploadClientLog, the text is forwarded unchanged, but to the logcat endpoint.
        getService(context).uploadLogcat(body).enqueue(callback);
    }

    public void queryMessageSwitch(Context context, String local_version, Callback<ModoBaseJson> callback){
        // Wraps only the local version string in a VersionBean.
        VersionBean versionBean = new VersionBean(local_version);
        getService(context).queryMessageSwitch(versionBean).enqueue(callback);
    }

    public void queryAdjustInfo(Context context, String appId, String adid, String network, String campaign, String adgroup, String creative, String token, Callback<ModoBaseJson> callback){
        // The token comes from the caller rather than from ModoUtil, so this can run with a token
        // the caller chooses.
        getService(context).queryAdjustInfo(new AdjustInfoBean(appId, adid, network, campaign, adgroup, creative), token).enqueue(callback);
    }

    public void commonReport(Context context, CommonBean bean, Callback<ModoBaseJson> callback) {
        // The bean is sent unchanged, with no shared values added.
        getService(context).commonReport(bean).enqueue(callback);
    }

    public void reportEvent(Context context, ReportEventBean bean, Callback<ModoBaseJson> callback) {
        // The flag is "1" only when the event key is exactly "network_request" and "0" for any
        // other key. Calling equals on the literal means a null key gives "0" without a
        // NullPointerException.
        String network_flag = "0";
        if ("network_request".equals(bean.getEvent_key())) {
            network_flag = "1";
        }
        getService(context).reportEvent(bean, network_flag).enqueue(callback);
    }

    public void reportEventToSdk(Context context, ReportEventBean bean, Callback<ModoBaseJson> callback) {
        // Sends the bean unchanged, without the network flag that reportEvent computes.
        getService(context).reportEventToSdk(bean).enqueue(callback);
    }
}
