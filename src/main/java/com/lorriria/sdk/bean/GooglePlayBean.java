/*
 * Body of googlePaySuccessRN, sent with the token header. googlePaySuccess instead passes app_id
 * and cp_order_id as query parameters and the purchase data as a raw body.
 */
package com.lorriria.sdk.bean;

public class GooglePlayBean {
    private String purchasedata;
    private String cp_order_id;
    private String app_id;
    private String version;

    public GooglePlayBean(String purchasedata, String cp_order_id, String app_id, String version) {
        this.purchasedata = purchasedata;
        this.cp_order_id = cp_order_id;
        this.app_id = app_id;
        this.version = version;
    }
}
