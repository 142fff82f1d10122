package com.lorriria.sdk.bean;

/**
 * googleInit's reply data.
 */
public class GoogleInitModel {
}
