/*
 * Reply to orderInit and orderInitRN, with data typed only as Object.
 */
package com.lorriria.sdk.bean;

public class OrderInitModel extends ModoBaseJson<Object> {
}
