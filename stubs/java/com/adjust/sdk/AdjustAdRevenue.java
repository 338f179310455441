// Stand-in for the Adjust SDK.
package com.adjust.sdk;

public class AdjustAdRevenue {
    final String source;
    double revenue;
    String currency;

    public AdjustAdRevenue(String source) {
        this.source = source;
    }

    public void setRevenue(double revenue, String currency) {
        this.revenue = revenue;
        this.currency = currency;
    }
}
