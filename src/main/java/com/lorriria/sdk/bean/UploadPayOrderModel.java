/*
 * Reply to uploadPayOrde, with data typed only as Object.
 */
package com.lorriria.sdk.bean;

public class UploadPayOrderModel extends ModoBaseJson<Object> {
}
