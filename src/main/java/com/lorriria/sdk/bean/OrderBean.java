package com.lorriria.sdk.bean;

/**
 * Built by the SDK's caller and sent as it is.
 */
public class OrderBean {
}
