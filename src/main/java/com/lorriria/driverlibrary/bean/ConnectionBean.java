package com.lorriria.driverlibrary.bean;

/**
 * Identifies the game's request that a report answers.
 */
public class ConnectionBean {
    private final String callbackId;

    public ConnectionBean(String callbackId) {
        this.callbackId = callbackId;
    }

    public String getCallbackId() {
        return callbackId;
    }
}
