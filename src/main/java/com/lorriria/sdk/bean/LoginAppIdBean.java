/*
 * Body of loginByAppId, whose channel goes as a query parameter, and whose reply is a
 * TokenCheckModel. timestamp is a long and sign_type an int. The other fields are strings.
 */
package com.lorriria.sdk.bean;

public class LoginAppIdBean {
    private String app_id;
    private String openid;
    private long timestamp;
    private String sign;
    private String nonce;
    private int sign_type;

    public LoginAppIdBean(String app_id, String openid, long timestamp, String sign, String nonce, int sign_type) {
        this.app_id = app_id;
        this.openid = openid;
        this.timestamp = timestamp;
        this.sign = sign;
        this.nonce = nonce;
        this.sign_type = sign_type;
    }
}
