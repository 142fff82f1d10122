package com.lorriria.sdk.bean;

/**
 * A login's reply data.
 */
public class ModoUserinfo {
    private String token;

    public String getToken() {
        return token;
    }
}
