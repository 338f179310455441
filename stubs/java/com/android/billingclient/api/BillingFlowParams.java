// Stand-in for Play Billing: a flow for one product.
package com.android.billingclient.api;

import java.util.List;

public class BillingFlowParams {
    ProductDetails productDetails;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final BillingFlowParams params = new BillingFlowParams();

        public Builder setProductDetailsParamsList(List<ProductDetailsParams> list) {
            // Keeps only the first entry's details, while the real builder keeps the whole list.
            params.productDetails = list.get(0).productDetails;
            return this;
        }

        public BillingFlowParams build() {
            return params;
        }
    }

    public static class ProductDetailsParams {
        ProductDetails productDetails;

        public static Builder newBuilder() {
            return new Builder();
        }

        public static class Builder {
            private final ProductDetailsParams params = new ProductDetailsParams();

            public Builder setProductDetails(ProductDetails productDetails) {
                params.productDetails = productDetails;
                return this;
            }

            public ProductDetailsParams build() {
                return params;
            }
        }
    }
}
