/*
 * Request body for queryAdjustInfo, sent with the token header. Six string fields are set only
 * through the constructor, and no getter reads them back.
 */
package com.lorriria.sdk.bean;

public class AdjustInfoBean {
    private String appId;
    private String adid;
    private String network;
    private String campaign;
    private String adgroup;
    private String creative;

    public AdjustInfoBean(String appId, String adid, String network, String campaign, String adgroup, String creative) {
        this.appId = appId;
        this.adid = adid;
        this.network = network;
        this.campaign = campaign;
        this.adgroup = adgroup;
        this.creative = creative;
    }
}
