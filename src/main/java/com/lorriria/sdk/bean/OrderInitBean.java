/*
 * Body of orderInitRN, sent with the token header. It holds the orderInit form values with two
 * differences: amount is a String here but a Long there, and there is no role_sex. exrate is a
 * primitive int, so it always has a value. sp_amount is a boxed Long and may be null.
 */
package com.lorriria.sdk.bean;

public class OrderInitBean {
    private String app_id;
    private String cp_orderid;
    private String productcode;
    private String productname;
    private String thumb_url;
    private String amount;
    private String currency;
    private String roleid;
    private String role_name;
    private String server_id;
    private int exrate;
    private String from;
    private Long sp_amount;
    private String remark;
    private String pay_source;
    private String network_ip;
    private String area;
    private String sign;
    private String sign_type;

    /**
     * Takes nineteen values in field order. Most are Strings, so a call that swaps two of them
     * still compiles and sends the wrong values.
     */
    public OrderInitBean(String app_id, String cp_orderid, String productcode, String productname, String thumb_url, String amount, String currency, String roleid, String role_name, String server_id, int exrate, String from, Long sp_amount, String remark, String pay_source, String network_ip, String area, String sign, String sign_type) {
        this.app_id = app_id;
        this.cp_orderid = cp_orderid;
        this.productcode = productcode;
        this.productname = productname;
        this.thumb_url = thumb_url;
        this.amount = amount;
        this.currency = currency;
        this.roleid = roleid;
        this.role_name = role_name;
        this.server_id = server_id;
        this.exrate = exrate;
        this.from = from;
        this.sp_amount = sp_amount;
        this.remark = remark;
        this.pay_source = pay_source;
        this.network_ip = network_ip;
        this.area = area;
        this.sign = sign;
        this.sign_type = sign_type;
    }
}
