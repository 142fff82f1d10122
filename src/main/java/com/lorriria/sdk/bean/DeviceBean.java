/*
 * Serves as the body of both postDeviceRN and deviceActiveRN. The first sends the device token as
 * a query parameter beside it, and the second sends the login token as a header.
 */
package com.lorriria.sdk.bean;

import com.adjust.sdk.AdjustAttribution;

/**
 * The device report: deviceInfo carries the phone model for postDeviceRN and the advertising id for
 * deviceActiveRN.
 */
public class DeviceBean {
    private String appId;
    private String platform;
    private String version;
    private String sdkVersion;
    /**
     * A primitive int, so it always has a value: 0 when the caller has nothing else to give.
     */
    private int deviceType;
    private String deviceInfo;
    private String osVersion;
    private AdjustAttribution attribution;
    private String language;

    /**
     * Leaves attribution and language null.
     */
    public DeviceBean(String appId, String platform, String version, String sdkVersion, int deviceType, String deviceInfo, String osVersion) {
        this.appId = appId;
        this.platform = platform;
        this.version = version;
        this.sdkVersion = sdkVersion;
        this.deviceType = deviceType;
        this.deviceInfo = deviceInfo;
        this.osVersion = osVersion;
    }

    /**
     * Delegates the seven shared values to the shorter constructor, then adds the Adjust
     * attribution and the language.
     */
    public DeviceBean(String appId, String platform, String version, String sdkVersion, int deviceType, String deviceInfo, String osVersion, AdjustAttribution attribution, String language) {
        this(appId, platform, version, sdkVersion, deviceType, deviceInfo, osVersion);
        this.attribution = attribution;
        this.language = language;
    }
}
