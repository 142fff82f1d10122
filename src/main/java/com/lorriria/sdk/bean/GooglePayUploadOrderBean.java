/*
 * Body of uploadPayOrde, sent with the token header. It holds the SDK order id, the Google payload
 * and order id, a status string, and the OrderBean list. The list is kept by reference, not
 * copied.
 */
package com.lorriria.sdk.bean;

import java.util.ArrayList;

public class GooglePayUploadOrderBean {
    private String order_id;
    private String google_payload;
    private String google_order_id;
    private String order_status;
    private ArrayList<OrderBean> order;

    public GooglePayUploadOrderBean(String order_id, String google_payload, String google_order_id, String order_status, ArrayList<OrderBean> order) {
        this.order_id = order_id;
        this.google_payload = google_payload;
        this.google_order_id = google_order_id;
        this.order_status = order_status;
        this.order = order;
    }
}
