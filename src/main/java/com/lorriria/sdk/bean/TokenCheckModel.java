package com.lorriria.sdk.bean;

/**
 * The reply of a token check or an app-id login: the token it stands for.
 */
public class TokenCheckModel extends ModoBaseJson<ModoUserinfo> {
}
