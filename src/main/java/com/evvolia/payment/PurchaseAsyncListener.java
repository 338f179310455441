/*
 * Receives the billing result and the purchase list from a purchases query.
 */
package com.evvolia.payment;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.List;

public interface PurchaseAsyncListener {
    void onResponse(BillingResult result, List<Purchase> purchases);
}
