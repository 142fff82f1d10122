/*
 * Body of addRoleRN, whose roleid goes beside it as a query parameter. It holds the other addRole
 * form values, with the token inside the body rather than in a header.
 */
package com.lorriria.sdk.bean;

public class RoleBean {
    private String appId;
    private String token;
    private String version;
    private int serverid;
    private String servername;
    private String platform;

    public RoleBean(String appId, String token, String version, int serverid, String servername, String platform) {
        this.appId = appId;
        this.token = token;
        this.version = version;
        this.serverid = serverid;
        this.servername = servername;
        this.platform = platform;
    }
}
