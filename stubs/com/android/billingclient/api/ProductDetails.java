// Stand-in for the Google Play Billing Library: a product of the stand-in's catalogue.
package com.android.billingclient.api;

public final class ProductDetails {

    private final String productId;
    private final String productType;

    ProductDetails(String productId, String productType) {
        this.productId = productId;
        this.productType = productType;
    }

    public String getProductId() {
        return productId;
    }

    /** BillingClient.ProductType.INAPP. */
    public String getProductType() {
        return productType;
    }
}
