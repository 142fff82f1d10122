/*
 * Reply to googlePaySuccess, googlePaySuccessRN and paySuccess, with data typed only as Object.
 */
package com.lorriria.sdk.bean;

public class GooglePayModel extends ModoBaseJson<Object> {
}
