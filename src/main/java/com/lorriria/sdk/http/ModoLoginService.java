/*
 * Declares the login server's HTTP calls as a Retrofit interface, and Retrofit builds its
 * implementation. The paths are relative, so they resolve against the base URL of the Retrofit
 * instance that creates it. Three request shapes recur: form POSTs of @Field values, POSTs with a
 * converted @Body object or a raw RequestBody, and GETs with @Query values. Many calls come in
 * pairs: a form version, and an RN version that sends a bean body, often with the login token as a
 * header. Each returned Call runs once, through execute or enqueue, and a retry needs clone().
 */
package com.lorriria.sdk.http;

import com.lorriria.driverlibrary.bean.AccountBean;
import com.lorriria.driverlibrary.bean.ModoConfigBean;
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
import com.lorriria.sdk.bean.OrderInitBean;
import com.lorriria.sdk.bean.OrderInitModel;
import com.lorriria.sdk.bean.ReportEventBean;
import com.lorriria.sdk.bean.RoleBean;
import com.lorriria.sdk.bean.TokenCheckModel;
import com.lorriria.sdk.bean.UploadPayOrderModel;
import com.lorriria.sdk.bean.VersionBean;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The login server's interface: each path is named after its method.
 */
public interface ModoLoginService {
    @FormUrlEncoded
    @POST("sendSms")
    Call<ModoBaseJson> sendSms(@Field("platform") String platform, @Field("version") String version, @Field("mobile") String mobile, @Field("appid") String appid);

    /**
     * Sends both code and passwd. If either is null, Retrofit leaves it out of the form. The
     * reply's data parses as ModoUserinfo, which carries the token.
     */
    @FormUrlEncoded
    @POST("loginByPhone")
    Call<ModoBaseJson<ModoUserinfo>> loginByPhone(@Field("platform") String platform, @Field("version") String version, @Field("mobile") String mobile, @Field("mobilePrex") String mobilePrex, @Field("code") String code, @Field("passwd") String passwd, @Field("clid") String clid);

    /**
     * Takes the same seven fields in the same order as loginByAccount. Only the path differs.
     */
    @FormUrlEncoded
    @POST("registerByAccount")
    Call<ModoBaseJson<ModoUserinfo>> registerByAccount(@Field("platform") String platform, @Field("version") String version, @Field("account") String account, @Field("password") String password, @Field("email") String email, @Field("clid") String clid, @Field("userType") String userType);

    @FormUrlEncoded
    @POST("loginByAccount")
    Call<ModoBaseJson<ModoUserinfo>> loginByAccount(@Field("platform") String platform, @Field("version") String version, @Field("account") String account, @Field("password") String password, @Field("email") String email, @Field("clid") String clid, @Field("userType") String userType);

    /**
     * Sends both loginId and deviceId as separate form fields.
     */
    @FormUrlEncoded
    @POST("anonymous")
    Call<ModoBaseJson<ModoUserinfo>> anonymous(@Field("platform") String platform, @Field("version") String version, @Field("loginId") String loginId, @Field("clid") String clid, @Field("deviceId") String deviceId);

    /**
     * A GET, so all five values go into the URL query string, and null ones are omitted. The RN
     * version sends the same values as a ConfigBean body.
     */
    @GET("queryConfig")
    Call<ModoConfigBean> queryConfig(@Query("platform") String platform, @Query("appId") String appId, @Query("version") String version, @Query("area") String area, @Query("clid") String clid);

    /**
     * The ConfigBean is turned into the body by the Retrofit instance's converter. A null body
     * makes Retrofit throw before anything is sent.
     */
    @POST("queryConfigRN")
    Call<ModoConfigBean> queryConfigRN(@Body ConfigBean configBean);

    /**
     * authMethod and authContent are passed through as given strings. The reply's data is untyped.
     */
    @FormUrlEncoded
    @POST("auth")
    Call<ModoBaseJson> auth(@Field("platform") String platform, @Field("version") String version, @Field("appId") String appId, @Field("authMethod") String authMethod, @Field("authContent") String authContent);

    /**
     * Nine form fields. Any null value is left out of the request.
     */
    @FormUrlEncoded
    @POST("wxLogin")
    Call<ModoBaseJson<ModoUserinfo>> wxLogin(@Field("platform") String platform, @Field("version") String version, @Field("code") String code, @Field("openid") String openid, @Field("appid") String appid, @Field("unionid") String unionid, @Field("nickname") String nickname, @Field("headimgurl") String headimgurl, @Field("clid") String clid);

    /**
     * A raw RequestBody is sent untouched, with no converter. The caller picks its content type
     * and encoding.
     */
    @POST("fbLogin")
    Call<ModoBaseJson<ModoUserinfo>> fbLogin(@Body RequestBody body);

    /**
     * The Java parameter userName goes out as the field user_name. Here appId comes first, unlike
     * the other login calls.
     */
    @FormUrlEncoded
    @POST("googleLogin")
    Call<ModoBaseJson<ModoUserinfo>> googleLogin(@Field("appId") String appId, @Field("platform") String platform, @Field("version") String version, @Field("idtoken") String idtoken, @Field("googleid") String googleid, @Field("email") String email, @Field("user_name") String userName, @Field("clid") String clid);

    /**
     * device_token_type is a primitive int, so it is always sent, even as 0. A null string field
     * is dropped.
     */
    @FormUrlEncoded
    @POST("postDevice")
    Call<ModoBaseJson> postDevice(@Field("appId") String appId, @Field("platform") String platform, @Field("version") String version, @Field("deviceToken") String deviceToken, @Field("device_token_type") int deviceTokenType, @Field("phoneModel") String phoneModel, @Field("osVersion") String osVersion);

    /**
     * The device token rides in the query string and everything else in the DeviceBean body.
     */
    @POST("postDeviceRN")
    Call<ModoBaseJson> postDeviceRN(@Body DeviceBean deviceBean, @Query("deviceToken") String deviceToken);

    /**
     * serverid is a primitive int and always sent. roleid is a String and is dropped when null.
     */
    @FormUrlEncoded
    @POST("addRole")
    Call<ModoBaseJson> addRole(@Field("appId") String appId, @Field("token") String token, @Field("version") String version, @Field("serverid") int serverid, @Field("servername") String servername, @Field("roleid") String roleid, @Field("platform") String platform);

    /**
     * Same data as addRole, with roleid moved to the query string and the rest in a RoleBean body.
     */
    @POST("addRoleRN")
    Call<ModoBaseJson> addRoleRN(@Body RoleBean roleBean, @Query("roleid") String roleid);

    /**
     * device_type is always sent. adv_id is dropped if null.
     */
    @FormUrlEncoded
    @POST("deviceActive")
    Call<ModoBaseJson> deviceActive(@Field("appId") String appId, @Field("platform") String platform, @Field("version") String version, @Field("device_type") int deviceType, @Field("adv_id") String advId);

    /**
     * The token goes as a header. A null token makes Retrofit omit the header instead of sending
     * an empty one.
     */
    @POST("deviceActiveRN")
    Call<ModoBaseJson> deviceActiveRN(@Body DeviceBean deviceBean, @Header("token") String token);

    @FormUrlEncoded
    @POST("googleInit")
    Call<ModoBaseJson<GoogleInitModel>> googleInit(@Field("app_id") String appId, @Field("platform") String platform);

    /**
     * Takes the same ConfigBean body as queryConfigRN, so setters used for one also shape the
     * other.
     */
    @POST("googleInitRN")
    Call<ModoBaseJson<GoogleInitModel>> googleInitRN(@Body ConfigBean configBean);

    /**
     * Mixes query parameters with a raw body: app_id and cp_order_id go in the URL, and the
     * purchase data is the body as given.
     */
    @POST("googlePaySuccess")
    Call<GooglePayModel> googlePaySuccess(@Query("app_id") String appId, @Query("cp_order_id") String cpOrderId, @Body RequestBody purchaseData);

    /**
     * The GooglePlayBean carries app_id and cp_order_id inside the body, plus a token header.
     */
    @POST("googlePaySuccessRN")
    Call<GooglePayModel> googlePaySuccessRN(@Body GooglePlayBean googlePlayBean, @Header("token") String token);

    /**
     * The method name differs from its path, uploadPayOrder. Callers must use the method name.
     */
    @POST("uploadPayOrder")
    Call<UploadPayOrderModel> uploadPayOrde(@Body GooglePayUploadOrderBean orderBean, @Header("token") String token);

    /**
     * Sends only a raw body, with no token header or query values.
     */
    @POST("paySuccess")
    Call<GooglePayModel> paySuccess(@Body RequestBody purchaseData);

    /**
     * Twenty form fields. amount and sp_amount are boxed Long, so a null drops them, while exrate
     * is an int and always sent. role_sex exists only in this form version.
     */
    @FormUrlEncoded
    @POST("orderInit")
    Call<OrderInitModel> orderInit(@Field("app_id") String appId, @Field("cp_orderid") String cpOrderid, @Field("productcode") String productcode, @Field("productname") String productname,
                                   @Field("thumb_url") String thumbUrl, @Field("amount") Long amount, @Field("currency") String currency, @Field("roleid") String roleid, @Field("role_name") String roleName,
                                   @Field("role_sex") String roleSex, @Field("server_id") String serverId, @Field("exrate") int exrate, @Field("from") String from, @Field("sp_amount") Long spAmount,
                                   @Field("remark") String remark, @Field("pay_source") String paySource, @Field("network_ip") String networkIp, @Field("area") String area, @Field("sign") String sign, @Field("sign_type") String signType);

    /**
     * The OrderInitBean body has no role_sex and holds amount as a String.
     */
    @POST("orderInitRN")
    Call<OrderInitModel> orderInitRN(@Body OrderInitBean orderInitBean, @Header("token") String token);

    /**
     * Three form fields. The reply is a GoogleOrderModel with untyped data.
     */
    @FormUrlEncoded
    @POST("googleOrderInit")
    Call<GoogleOrderModel> googleOrderInit(@Field("app_id") String appId, @Field("remark") String remark, @Field("productCode") String productCode);

    /**
     * productCode and version go in the body, and remark goes in the query string.
     */
    @POST("googleOrderInitRN")
    Call<GoogleOrderModel> googleOrderInitRN(@Body GoogleOrderInitBean googleOrderInitBean, @Query("remark") String remark);

    /**
     * auto is a boxed Integer, so passing null drops it from the form. The reply's data is a
     * ModoUserinfo holding the token.
     */
    @FormUrlEncoded
    @POST("tokenCheck")
    Call<TokenCheckModel> tokenCheck(@Field("token") String token, @Field("appid") String appid, @Field("clid") String clid, @Field("version") String version, @Field("auto") Integer auto);

    /**
     * Takes the same fields as tokenCheck plus platform, sent to a separate path.
     */
    @FormUrlEncoded
    @POST("tokenCheckRN")
    Call<TokenCheckModel> tokenCheckRN(@Field("token") String token, @Field("platform") String platform, @Field("appid") String appid, @Field("clid") String clid, @Field("version") String version, @Field("auto") Integer auto);

    /**
     * Raw bodies are sent as given, here and for the next two calls.
     */
    @POST("fbBind")
    Call<ModoBaseJson> fbBind(@Body RequestBody body);

    @POST("recordFbBind")
    Call<ModoBaseJson> recordFbBind(@Body RequestBody body);

    /**
     * The method name has a double r, but the path is queryFbBind.
     */
    @POST("queryFbBind")
    Call<ModoBaseJson> querryFbBind(@Body RequestBody body);

    /**
     * A GET with only the token header. The path is queryFbBindRN, while the method name has a
     * double r.
     */
    @GET("queryFbBindRN")
    Call<ModoBaseJson> querryFbBindRN(@Header("token") String token);

    /**
     * A null body makes Retrofit throw, so an AccountBean instance is needed even though it has no
     * fields.
     */
    @POST("getAccount")
    Call<ModoBaseJson> getAccount(@Body AccountBean accountBean, @Header("token") String token);

    @POST("addRoleLogin")
    Call<ModoBaseJson> addRoleLogin(@Body AddRoleLoginBean addRoleLoginBean, @Header("token") String token);

    /**
     * The reply is a TokenCheckModel, so its data holds the token, as with tokenCheck.
     */
    @POST("loginByAppId")
    Call<TokenCheckModel> loginByAppId(@Body LoginAppIdBean loginAppIdBean, @Query("channel") String channel);

    /**
     * The String body goes through whatever converter the Retrofit instance has for String, so the
     * bytes sent depend on that setup. The same holds for uploadLogcat.
     */
    @POST("uploadClientLog")
    Call<ModoBaseJson> uploadClientLog(@Body String body);

    @POST("uploadLogcat")
    Call<ModoBaseJson> uploadLogcat(@Body String body);

    /**
     * Sends no token, only the local version.
     */
    @POST("queryMessageSwitch")
    Call<ModoBaseJson> queryMessageSwitch(@Body VersionBean versionBean);

    /**
     * The token goes as a header and is omitted when null.
     */
    @POST("queryAdjustInfo")
    Call<ModoBaseJson> queryAdjustInfo(@Body AdjustInfoBean adjustInfoBean, @Header("token") String token);

    @POST("commonReport")
    Call<ModoBaseJson> commonReport(@Body CommonBean commonBean);

    /**
     * network_flag goes in the query string and is dropped when null. reportEventToSdk sends the
     * same body without it.
     */
    @POST("reportEvent")
    Call<ModoBaseJson> reportEvent(@Body ReportEventBean reportEventBean, @Query("network_flag") String networkFlag);

    @POST("reportEventToSdk")
    Call<ModoBaseJson> reportEventToSdk(@Body ReportEventBean reportEventBean);
}
