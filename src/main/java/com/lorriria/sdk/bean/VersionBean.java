/*
 * Body of queryMessageSwitch, carrying only the local version string.
 */
package com.lorriria.sdk.bean;

public class VersionBean {
    private String local_version;

    public VersionBean(String local_version) {
        this.local_version = local_version;
    }
}
