// Stand-in for the Adjust SDK (not served here): an install's attribution, sent as it is.
package com.adjust.sdk;

public class AdjustAttribution {
    public String network;
    public String campaign;
}
