/*
 * There are no setters, so code, msg and data get their values only when a reply is parsed. A
 * missing code reads as 0.
 */
package com.lorriria.sdk.bean;

/**
 * The login server's reply envelope.
 */
public class ModoBaseJson<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
