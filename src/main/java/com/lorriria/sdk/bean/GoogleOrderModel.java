/*
 * Reply to googleOrderInit and googleOrderInitRN, with data typed only as Object.
 */
package com.lorriria.sdk.bean;

public class GoogleOrderModel extends ModoBaseJson<Object> {
}
