/*
 * Request body for addRoleLogin, sent with the login token as a header. Its six string fields are
 * set once in the constructor and have no getters.
 */
package com.lorriria.sdk.bean;

public class AddRoleLoginBean {
    private String sid;
    private String sname;
    private String rid;
    private String nname;
    private String rlevel;
    private String vip;

    public AddRoleLoginBean(String sid, String sname, String rid, String nname, String rlevel, String vip) {
        this.sid = sid;
        this.sname = sname;
        this.rid = rid;
        this.nname = nname;
        this.rlevel = rlevel;
        this.vip = vip;
    }
}
