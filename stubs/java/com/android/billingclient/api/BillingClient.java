// Stand-in for Play Billing: a store with the catalogue in stubs/catalogue.tsv that answers unpaid.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class BillingClient {
    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_NOT_OWNED = 8;
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }

    // Only tests set these: a paid billing flow, and the purchases the store holds.
    public static boolean paid = false;
    public static final List<Purchase> owned = new ArrayList<>();

    private static final Handler main = new Handler(Looper.getMainLooper());
    private static List<ProductDetails> catalogue;
    private final PurchasesUpdatedListener listener;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        // Ignores the context, which the real library needs in order to bind to the Play Store.
        return new Builder();
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Does nothing here, unlike the real method, which enables pending purchases.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    private static synchronized List<ProductDetails> catalogue() {
        if (catalogue == null) {
            catalogue = new ArrayList<>();
            try (BufferedReader in = new BufferedReader(new InputStreamReader(
                    BillingClient.class.getResourceAsStream("/catalogue.tsv"), StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) {
                    String[] f = line.split("\t");
                    catalogue.add(new ProductDetails(f[0], f[1], f[2]));
                }
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return catalogue;
    }

    private static ProductDetails find(String productId, String productType) {
        for (ProductDetails d : catalogue()) {
            if (d.getProductId().equals(productId) && d.getProductType().equals(productType)) {
                return d;
            }
        }
        return null;
    }

    public void startConnection(BillingClientStateListener stateListener) {
        Log.i("BillingClient", "startConnection");
        // Always reports OK on the next main-loop turn without binding to any service, and never
        // calls onBillingServiceDisconnected.
        main.post(() -> stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK)));
    }

    public void endConnection() {
        // Only logs: no connection state is kept, so later calls still work, whereas the real
        // client answers them with SERVICE_DISCONNECTED.
        Log.i("BillingClient", "endConnection");
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener l) {
        List<ProductDetails> found = new ArrayList<>();
        for (QueryProductDetailsParams.Product p : params.products) {
            ProductDetails d = find(p.productId, p.productType);
            if (d != null) {
                found.add(d);
            }
        }
        Log.i("BillingClient", "queryProductDetailsAsync " + params.products.size() + " -> " + found.size());
        main.post(() -> l.onProductDetailsResponse(new BillingResult(BillingResponseCode.OK), found));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener l) {
        List<Purchase> found = new ArrayList<>();
        for (Purchase p : owned) {
            if (find(p.getProducts().get(0), params.productType) != null) {
                found.add(p);
            }
        }
        Log.i("BillingClient", "queryPurchasesAsync " + params.productType + " -> " + found);
        main.post(() -> l.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK), found));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        String productId = params.productDetails.getProductId();
        Log.i("BillingClient", "launchBillingFlow " + productId + (paid ? " paid" : " unpaid"));
        // No purchase screen appears; the outcome depends only on paid, and the returned result is
        // always OK.
        if (paid) {
            Purchase purchase = new Purchase(productId);
            owned.add(purchase);
            main.post(() -> listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK), List.of(purchase)));
        } else {
            main.post(() -> listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED), null));
        }
        return new BillingResult(BillingResponseCode.OK);
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener l) {
        boolean removed = owned.removeIf(p -> p.getPurchaseToken().equals(params.purchaseToken));
        Log.i("BillingClient", "consumeAsync " + params.purchaseToken + " " + removed);
        main.post(() -> l.onConsumeResponse(new BillingResult(removed ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED), params.purchaseToken));
    }
}
