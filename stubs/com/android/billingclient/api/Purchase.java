// Stand-in for the Google Play Billing Library: a purchase of one product. The stand-in's store
// only holds purchases that a test has set (see BillingClient.setTestPurchase); a Purchase is a
// snapshot, so acknowledging it shows in the purchases queried afterwards.
package com.android.billingclient.api;

public final class Purchase {

    /** Values of getPurchaseState(). */
    public static final class PurchaseState {
        public static final int UNSPECIFIED_STATE = 0;
        public static final int PURCHASED = 1;
        public static final int PENDING = 2;

        private PurchaseState() {
        }
    }

    private final String productId;
    private final String purchaseToken;
    private final int purchaseState;
    private final boolean acknowledged;

    /** For tests: e.g. new Purchase("my.product", "token-1", Purchase.PurchaseState.PURCHASED, false). */
    public Purchase(String productId, String purchaseToken, int purchaseState, boolean acknowledged) {
        this.productId = productId;
        this.purchaseToken = purchaseToken;
        this.purchaseState = purchaseState;
        this.acknowledged = acknowledged;
    }

    /** One of Purchase.PurchaseState. */
    public int getPurchaseState() {
        return purchaseState;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    String getProductId() {
        return productId;
    }

    Purchase acknowledgedCopy() {
        return new Purchase(productId, purchaseToken, purchaseState, true);
    }
}
