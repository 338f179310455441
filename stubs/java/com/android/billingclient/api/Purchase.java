// Stand-in for Play Billing: a purchase of one product, purchased.
package com.android.billingclient.api;

import java.util.List;
import java.util.UUID;

public class Purchase {
    public static final class PurchaseState {
        public static final int PURCHASED = 1;
    }

    private final String productId;
    private final String purchaseToken = UUID.randomUUID().toString();

    public Purchase(String productId) {
        this.productId = productId;
    }

    public List<String> getProducts() {
        return List.of(productId);
    }

    public int getPurchaseState() {
        // Always PURCHASED, while the real class can also report PENDING.
        return PurchaseState.PURCHASED;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    @Override
    public String toString() {
        return productId;
    }
}
