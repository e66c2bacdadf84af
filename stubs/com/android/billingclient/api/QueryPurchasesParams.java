// Stand-in for the Google Play Billing Library: which type of purchases queryPurchasesAsync asks for.
package com.android.billingclient.api;

public final class QueryPurchasesParams {

    private final String productType;

    private QueryPurchasesParams(String productType) {
        this.productType = productType;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    String getProductType() {
        return productType;
    }

    public static final class Builder {

        private String productType;

        private Builder() {
        }

        /** BillingClient.ProductType.INAPP. */
        public Builder setProductType(String productType) {
            this.productType = productType;
            return this;
        }

        public QueryPurchasesParams build() {
            if (productType == null) {
                throw new IllegalArgumentException("The product type must be set.");
            }
            return new QueryPurchasesParams(productType);
        }
    }
}
