// Stand-in for the Google Play Billing Library: a store that never goes online (no network).
// Its catalogue holds one in-app product, whose id is the app's package name in lower case.
// The account owns nothing and a billing flow ends unpaid, unless a test has called
// setTestPurchase: then the flow buys that purchase, and the store keeps it (statically, so a
// later BillingClient sees it, as after a restart of the app). Answers come later, posted to
// the main thread.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class BillingClient {

    /** Response codes of BillingResult.getResponseCode(). */
    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;

        private BillingResponseCode() {
        }
    }

    /** Product types. */
    public static final class ProductType {
        public static final String INAPP = "inapp";

        private ProductType() {
        }
    }

    // The store's account, shared by all clients: what the next billing flow buys (set by a
    // test) and what has been bought.
    private static Purchase testPurchase;
    private static final List<Purchase> ownedPurchases = new ArrayList<Purchase>();

    private final ProductDetails catalogueProduct;
    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private BillingClient(Context context, PurchasesUpdatedListener purchasesUpdatedListener) {
        this.catalogueProduct = new ProductDetails(
                context.getPackageName().toLowerCase(Locale.ROOT), ProductType.INAPP);
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    public static Builder newBuilder(@NonNull Context context) {
        return new Builder(context);
    }

    /** Test hook: the next billing flow for this purchase's product buys it (null: flows end unpaid). */
    public static synchronized void setTestPurchase(@Nullable Purchase purchase) {
        testPurchase = purchase;
    }

    /** Test hook: forgets the test purchase and everything bought. */
    public static synchronized void resetForTests() {
        testPurchase = null;
        ownedPurchases.clear();
    }

    /** Always succeeds. */
    public void startConnection(@NonNull final BillingClientStateListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
            }
        });
    }

    /** The stand-in holds no connection or other resources, so there is nothing to release. */
    public void endConnection() {
    }

    /** Answers the details of the asked products that are in the catalogue (an empty list if none). */
    public void queryProductDetailsAsync(@NonNull QueryProductDetailsParams params,
                                         @NonNull final ProductDetailsResponseListener listener) {
        final List<ProductDetails> found = new ArrayList<ProductDetails>();
        for (QueryProductDetailsParams.Product product : params.getProductList()) {
            if (product.getProductId().equals(catalogueProduct.getProductId())
                    && product.getProductType().equals(catalogueProduct.getProductType())
                    && !found.contains(catalogueProduct)) {
                found.add(catalogueProduct);
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.onProductDetailsResponse(new BillingResult(BillingResponseCode.OK), found);
            }
        });
    }

    /**
     * Returns OK (the flow started); its outcome goes to the PurchasesUpdatedListener: OK with the
     * test purchase when one is set for a product of the flow, ITEM_ALREADY_OWNED when such a
     * product is already owned, otherwise USER_CANCELED with no purchases.
     */
    public BillingResult launchBillingFlow(@NonNull Activity activity, @NonNull BillingFlowParams params) {
        int responseCode = BillingResponseCode.USER_CANCELED;
        List<Purchase> purchases = null;
        synchronized (BillingClient.class) {
            for (BillingFlowParams.ProductDetailsParams item : params.getProductDetailsParamsList()) {
                String productId = item.getProductDetails().getProductId();
                if (findOwnedByProduct(productId) != null) {
                    responseCode = BillingResponseCode.ITEM_ALREADY_OWNED;
                    break;
                }
                if (testPurchase != null && testPurchase.getProductId().equals(productId)) {
                    ownedPurchases.add(testPurchase);
                    responseCode = BillingResponseCode.OK;
                    purchases = Collections.singletonList(testPurchase);
                    break;
                }
            }
        }
        final BillingResult result = new BillingResult(responseCode);
        final List<Purchase> answer = purchases;
        post(new Runnable() {
            @Override
            public void run() {
                purchasesUpdatedListener.onPurchasesUpdated(result, answer);
            }
        });
        // The real library opens the Play purchase screen; here no screen appears and the outcome
        // is decided at once from the test hook.
        return new BillingResult(BillingResponseCode.OK);
    }

    /** Answers OK with the owned purchases of the asked type (only in-app products exist). */
    public void queryPurchasesAsync(@NonNull QueryPurchasesParams params,
                                    @NonNull final PurchasesResponseListener listener) {
        final List<Purchase> purchases = new ArrayList<Purchase>();
        if (ProductType.INAPP.equals(params.getProductType())) {
            synchronized (BillingClient.class) {
                purchases.addAll(ownedPurchases);
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK), purchases);
            }
        });
    }

    /** Marks the owned purchase with this token acknowledged (ITEM_NOT_OWNED if there is none). */
    public void acknowledgePurchase(@NonNull AcknowledgePurchaseParams params,
                                    @NonNull final AcknowledgePurchaseResponseListener listener) {
        int responseCode = BillingResponseCode.ITEM_NOT_OWNED;
        synchronized (BillingClient.class) {
            Purchase owned = findOwnedByToken(params.getPurchaseToken());
            if (owned != null) {
                // The real library acknowledges on the Play server; here only the static copy of
                // the purchase is replaced.
                ownedPurchases.set(ownedPurchases.indexOf(owned), owned.acknowledgedCopy());
                responseCode = BillingResponseCode.OK;
            }
        }
        final BillingResult result = new BillingResult(responseCode);
        post(new Runnable() {
            @Override
            public void run() {
                listener.onAcknowledgePurchaseResponse(result);
            }
        });
    }

    private static Purchase findOwnedByProduct(String productId) {
        for (Purchase purchase : ownedPurchases) {
            if (purchase.getProductId().equals(productId)) {
                return purchase;
            }
        }
        return null;
    }

    private static Purchase findOwnedByToken(String purchaseToken) {
        for (Purchase purchase : ownedPurchases) {
            if (purchase.getPurchaseToken().equals(purchaseToken)) {
                return purchase;
            }
        }
        return null;
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public static final class Builder {

        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(@NonNull PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /** Pending purchases need no set-up in the stand-in. */
        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            if (listener == null) {
                throw new IllegalArgumentException("A PurchasesUpdatedListener must be set.");
            }
            return new BillingClient(context, listener);
        }
    }
}
