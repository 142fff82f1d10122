/*
 * Body of reportEvent and reportEventToSdk. It holds a single event key, and reportEvent adds
 * network_flag as a query parameter.
 */
package com.lorriria.sdk.bean;

public class ReportEventBean {
    private String event_key;

    public ReportEventBean(String event_key) {
        this.event_key = event_key;
    }

    public String getEvent_key() {
        return event_key;
    }
}
