// Stand-in for the Adjust SDK (not served here): the attribution is null until one is known.
package com.adjust.sdk;

public class Adjust {
    private static AdjustAttribution attribution;

    public static AdjustAttribution getAttribution() {
        return attribution;
    }

    /** Stands in for the attribution server's answer. */
    public static void setAttribution(AdjustAttribution known) {
        attribution = known;
    }
}
