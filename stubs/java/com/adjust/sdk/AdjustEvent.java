// Stand-in for the Adjust SDK.
package com.adjust.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

public class AdjustEvent {
    final String token;
    final Map<String, String> params = new LinkedHashMap<>();
    double revenue;
    String currency;
    String deduplicationId;

    public AdjustEvent(String token) {
        this.token = token;
    }

    public void setRevenue(double revenue, String currency) {
        this.revenue = revenue;
        this.currency = currency;
    }

    /**
     * Keeps any key and value, while Adjust rejects null or empty ones.
     */
    public void addCallbackParameter(String key, String value) {
        params.put(key, value);
    }

    public void setDeduplicationId(String deduplicationId) {
        this.deduplicationId = deduplicationId;
    }
}
