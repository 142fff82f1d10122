/*
 * Body of googleOrderInitRN, whose remark travels beside it as a query parameter.
 */
package com.lorriria.sdk.bean;

public class GoogleOrderInitBean {
    private String productCode;
    private String version;

    public GoogleOrderInitBean(String productCode, String version) {
        this.productCode = productCode;
        this.version = version;
    }
}
