/*
 * Runs Google Play Billing for the game through one shared instance. initialize connects the
 * client, getSkuDetailsAsync caches product details, purchase launches the flow, and
 * onPurchasesUpdated sorts each result. A purchase counts as consumable when any of its product
 * IDs is in mSkuIdList; those are consumed before success is reported, while the others are
 * reported at once. The same consumable test drives the sweeps that finish or silently consume
 * owned purchases. initialize must run before any other call, because every path uses
 * mBillingClient.
 */
package com.evvolia.payment;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.ArrayList;
import java.util.List;

/**
 * One Play Billing connection for the game. Consumable products are consumed as soon as they are
 * bought; non-consumable ones stay owned.
 */
public class PaymentManager implements PurchasesUpdatedListener {

    /**
     * Created lazily by getInstance. bInitialized is static too, and it is true only after a setup
     * that returned OK.
     */
    private static PaymentManager instance;
    public static boolean bInitialized = false;

    private Activity mActivity;
    private BillingClient mBillingClient;
    private ProductDetailsResponseListener mDetailsListener;
    private PurchaseListener mPurchaseListener;
    private List<String> mSkuIdList = new ArrayList<>();
    private List<String> mNoConsumeSkuIdList = new ArrayList<>();
    public List<ProductDetails> mSkuDetailsList_item = null;

    public static synchronized PaymentManager getInstance(Activity activity) {
        if (instance == null) {
            instance = new PaymentManager();
        }
        // The activity is replaced on every call, so billing flows launch from the most recent
        // caller's activity.
        instance.mActivity = activity;
        return instance;
    }

    public void initialize(final BillingClientStateListener stateListener, ProductDetailsResponseListener detailsListener, PurchaseListener purchaseListener) {
        mDetailsListener = detailsListener;
        mPurchaseListener = purchaseListener;
        // This manager is the purchases listener, so every purchase result arrives in
        // onPurchasesUpdated.
        mBillingClient = BillingClient.newBuilder(mActivity).setListener(this).enablePendingPurchases().build();
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                bInitialized = billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK;
                stateListener.onBillingSetupFinished(billingResult);
            }

            @Override
            public void onBillingServiceDisconnected() {
                stateListener.onBillingServiceDisconnected();
            }
        });
    }

    public void resetmSkuIdList(List<String> list) {
        // Copies the list, so later changes by the caller do not alter which IDs count as
        // consumable.
        mSkuIdList = new ArrayList<>(list);
    }

    public void resetmNoConsumeSkuIdList(List<String> list) {
        mNoConsumeSkuIdList = new ArrayList<>(list);
    }

    public void getSkuDetailsAsync() {
        List<QueryProductDetailsParams.Product> products = new ArrayList<>();
        // Consumable and non-consumable IDs are queried together as one-time (INAPP) products. An
        // ID that is in both lists is sent twice.
        List<String> ids = new ArrayList<>(mSkuIdList);
        ids.addAll(mNoConsumeSkuIdList);
        for (String id : ids) {
            products.add(QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(id).setProductType(BillingClient.ProductType.INAPP).build());
        }
        mBillingClient.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(products).build(),
                (billingResult, productDetailsList) -> {
                    // When a query fails, the cache keeps its last good list, but the listener
                    // still hears every result.
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        mSkuDetailsList_item = productDetailsList;
                    }
                    mDetailsListener.onProductDetailsResponse(billingResult, productDetailsList);
                });
    }

    public void queryPurchases() {
        finishOwned(BillingClient.ProductType.INAPP);
    }

    public void querySubPurchases() {
        finishOwned(BillingClient.ProductType.SUBS);
    }

    // Owned consumables that were never consumed are finished like a new purchase.
    private void finishOwned(String productType) {
        // For subscriptions this only finishes items whose IDs also appear in mSkuIdList.
        query(productType, (result, purchases) -> {
            for (Purchase purchase : ownedConsumables(result, purchases)) {
                handlePurchase(purchase);
            }
        });
    }

    public void getQueryPurchasesAsync(PurchaseAsyncListener listener) {
        query(BillingClient.ProductType.INAPP, listener);
    }

    private void query(String productType, PurchaseAsyncListener listener) {
        mBillingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(productType).build(),
                listener::onResponse);
    }

    /**
     * Returns an empty list for a failed query or null purchases, so callers can loop without
     * checks. Pending purchases are left out.
     */
    private List<Purchase> ownedConsumables(BillingResult result, List<Purchase> purchases) {
        List<Purchase> list = new ArrayList<>();
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && isConsumable(purchase)) {
                    list.add(purchase);
                }
            }
        }
        return list;
    }

    private boolean isConsumable(Purchase purchase) {
        for (String id : purchase.getProducts()) {
            if (mSkuIdList.contains(id)) {
                return true;
            }
        }
        return false;
    }

    public void purchase(String productId) {
        ProductDetails details = null;
        if (mSkuDetailsList_item != null) {
            for (ProductDetails d : mSkuDetailsList_item) {
                // The loop has no break, so if two entries share an ID the last one wins. With no
                // match or no cached list, the listener gets onFail.
                if (d.getProductId().equals(productId)) {
                    details = d;
                }
            }
        }
        if (details == null) {
            mPurchaseListener.onFail();
            return;
        }
        List<BillingFlowParams.ProductDetailsParams> params = new ArrayList<>();
        params.add(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details).build());
        BillingResult result = mBillingClient.launchBillingFlow(mActivity,
                BillingFlowParams.newBuilder().setProductDetailsParamsList(params).build());
        // An OK launch only means the flow opened. The outcome comes later through
        // onPurchasesUpdated.
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            mPurchaseListener.onFail();
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // A failed or cancelled update reports a single onFail for the whole batch.
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) {
            mPurchaseListener.onFail();
            return;
        }
        for (Purchase purchase : purchases) {
            handlePurchase(purchase);
        }
    }

    private void handlePurchase(final Purchase purchase) {
        // Pending purchases fail here. Consumables succeed only after consumeAsync confirms, and
        // others succeed right away.
        if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
            mPurchaseListener.onFail();
        } else if (isConsumable(purchase)) {
            consume(purchase, true);
        } else {
            mPurchaseListener.onSuccess(purchase);
        }
    }

    private void consume(final Purchase purchase, final boolean report) {
        mBillingClient.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(),
                (billingResult, purchaseToken) -> {
                    // Silent consumes from setinappConsume ignore the result either way.
                    if (!report) {
                        return;
                    }
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        mPurchaseListener.onSuccess(purchase);
                    } else {
                        mPurchaseListener.onFail();
                    }
                });
    }

    /**
     * Consumes every owned consumable without telling the purchase listener, unlike
     * queryPurchases.
     */
    public void setinappConsume() {
        query(BillingClient.ProductType.INAPP, (result, purchases) -> {
            for (Purchase purchase : ownedConsumables(result, purchases)) {
                consume(purchase, false);
            }
        });
    }

    public void destroy() {
        // Clears the static flag. The client is not rebuilt here, so initialize is needed before
        // further use.
        mBillingClient.endConnection();
        bInitialized = false;
    }
}
