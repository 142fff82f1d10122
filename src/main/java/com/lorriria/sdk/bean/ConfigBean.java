/*
 * Request body for queryConfigRN and googleInitRN, filled through setters. A setter that is never
 * called leaves its field null. The GET queryConfig takes these same five values as separate query
 * parameters.
 */
package com.lorriria.sdk.bean;

public class ConfigBean {
    private String appId;
    private String area;
    private String platform;
    private String clid;
    private String version;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setClid(String clid) {
        this.clid = clid;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
