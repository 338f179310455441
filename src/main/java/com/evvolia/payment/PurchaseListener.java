/*
 * Gets the purchase when it succeeds, and onFail for any failure.
 */
package com.evvolia.payment;

import com.android.billingclient.api.Purchase;

public interface PurchaseListener {
    void onSuccess(Purchase purchase);

    void onFail();
}
