/*
 * Drives Google Play in-app billing for one product and switches the app between its ad-supported
 * and ad-free states. setBillingClient builds one shared client and startConnection connects it.
 * Once connected, a buy request goes query_product_for_purchase, then start_buy_process, then the
 * purchases listener, then handlePurchase; a query goes query_only, then handlePurchase or
 * add_ads. handlePurchase calls remove_ads for a completed purchase and acknowledges it. add_ads
 * and remove_ads flip MyApp.free_t_pro_f, save it through Myclass.Set_free_pro and add or remove
 * the banner, and most failure paths end the connection through dispose_billingClient and show a
 * generic error message.
 */
package hosy.learnSwedish;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.android.gms.ads.AdView;
import com.google.firebase.crashlytics.buildtools.reloc.com.google.common.collect.ImmutableList;

import java.util.List;

/**
 * All members are static, so only one billing session is tracked at a time and callers need no
 * instance.
 */
public class BillingHelper {

    /**
     * Client of the current session; setBillingClient replaces it, and the purchases listener
     * reads this field when it fires rather than the client it was built with.
     */
    private static BillingClient billingClient;

    /**
     * buy_t_query_f picks the path after connecting: true starts buying the app's product, false
     * only checks existing purchases. Any exception while building or connecting ends the
     * connection and shows the generic error.
     */
    public static void setBillingClient(Activity myActivity, boolean buy_t_query_f) {
        try {

            // Ending the previous client first keeps a repeated call from leaving the older
            // connection open.
            if (billingClient != null) {
                dispose_billingClient(billingClient);
            }

            billingClient = BillingClient.newBuilder(myActivity).setListener((billingResult, purchases) -> {
                try {

                    // Only the first purchase of the update is handled, matching the single
                    // product the buy flow requests. An error, a cancellation or a null list falls
                    // back to query_only with false, so owned purchases still decide whether ads
                    // are shown.
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
                        handlePurchase(billingClient, purchases.get(0), myActivity, buy_t_query_f);
                    } else {
                        query_only(billingClient, myActivity, false);
                    }
                } catch (Exception e){
                    dispose_billingClient(billingClient);
                    Myclass.Show_message(myActivity, "", MyApp.An_error_has_occurred_please_can_you_try_again_later);
                }
            }).enablePendingPurchases().build();

            startConnection(billingClient, myActivity, buy_t_query_f);
        }
        catch (Exception e){
            dispose_billingClient(billingClient);
            Myclass.Show_message(myActivity, "", MyApp.An_error_has_occurred_please_can_you_try_again_later);
        }
    }


    /**
     * The client is a parameter so that a retry after a disconnect reconnects the same instance.
     */
    public static void startConnection(BillingClient billingClient, Activity myActivity, boolean buy_t_query_f) {

        try {
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK) {

                        if (buy_t_query_f) {
                            query_product_for_purchase(billingClient, myActivity);
                        } else {
                            query_only(billingClient, myActivity, false);
                        }

                    } else {
                        dispose_billingClient(billingClient);
                        Myclass.Show_message(myActivity, "", MyApp.An_error_has_occurred_please_can_you_try_again_later);
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                    // A lost service connection is retried only while Myclass.Myconnected reports
                    // a network, each retry registering a fresh listener with the same flag;
                    // without a network the session ends with the no-internet message.
                    if (!Myclass.Myconnected(myActivity)) {
                        dispose_billingClient(billingClient);
                        Myclass.Show_message(myActivity, "", MyApp.No_Internet_connection);
                    } else {
                        startConnection(billingClient, myActivity, buy_t_query_f);
                    }
                }
            });
        } catch (Exception e) {
            dispose_billingClient(billingClient);
            Myclass.Show_message(myActivity, "", MyApp.An_error_has_occurred_please_can_you_try_again_later);
        }
    }

    /**
     * buy_t_query_f is handed on to handlePurchase, where false lets a non-purchased state restore
     * ads; every caller shown passes false.
     */
    public static void query_only(BillingClient billingClient, Activity myActivity, boolean buy_t_query_f) {
        try {
            billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(), new PurchasesResponseListener() {
                @Override
                public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list) {
                    // A non-OK response takes neither branch, so the ad state is left as it was.
                    if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK) {

                        // With no owned purchases the app returns to the ad-supported state;
                        // add_ads disposes only when it changes the flag, so the dispose after it
                        // ends the session in every case.
                        if(list != null && !list.isEmpty()){
                            handlePurchase(billingClient, list.get(0), myActivity, buy_t_query_f);
                        }
                        else {
                            add_ads(billingClient, myActivity);
                            dispose_billingClient(billingClient);
                        }
                    }
                }
            });
        }
        catch (Exception e) {
            dispose_billingClient(billingClient);
            Myclass.Show_message(myActivity, "", MyApp.An_error_has_occurred_please_can_you_try_again_later);
        }
    }

    /**
     * The product id is the package name in lower case, so an application id of hosy.learnSwedish
     * queries the product hosy.learnswedish.
     */
    public static void query_product_for_purchase(BillingClient billingClient, Activity myActivity) {
        try {
            billingClient.queryProductDetailsAsync(
                    QueryProductDetailsParams.newBuilder()
                            .setProductList(ImmutableList.of(QueryProductDetailsParams.Product.newBuilder()
                                    .setProductId(myActivity.getPackageName().toLowerCase())
                                    .setProductType(BillingClient.ProductType.INAPP)
                                    .build()))
                            .build(),
                    new ProductDetailsResponseListener() {
                        @Override
                        public void onProductDetailsResponse(@NonNull BillingResult billingResult,
                                                             @NonNull List<ProductDetails> productDetailsList) {
                            // The first returned details start the flow; an empty list or a non-OK
                            // result ends the session with the error message.
                            if (productDetailsList != null && !productDetailsList.isEmpty() && billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK) {
                                    start_buy_process(billingClient, productDetailsList.get(0), myActivity);
                            }
                            else{
                                dispose_billingClient(billingClient);
                                Myclass.Show_message(myActivity, "", MyApp.An_error_has_occurred_please_can_you_try_again_later);
                            }
                        }
                    }
            );
        } catch (Exception e){
            dispose_billingClient(billingClient);
            Myclass.Show_message(myActivity, "", MyApp.An_error_has_occurred_please_can_you_try_again_later);
        }

    }

    /**
     * launchBillingFlow only opens the store's purchase screen; its outcome arrives later in the
     * purchases listener set in setBillingClient, which passes it to handlePurchase.
     */
    public static void start_buy_process(BillingClient billingClient, ProductDetails product, Activity myActivity){
        try {

            ImmutableList<BillingFlowParams.ProductDetailsParams> productDetailsParamsList =
                    ImmutableList.of(
                            BillingFlowParams.ProductDetailsParams.newBuilder()
                                    // retrieve a value for "productDetails" by calling queryProductDetailsAsync()
                                    .setProductDetails(product)
                                    .build());

            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(productDetailsParamsList)
                    .build();

            // Launch the billing flow
            billingClient.launchBillingFlow(myActivity, billingFlowParams);
        } catch (Exception e){
            dispose_billingClient(billingClient);
            Myclass.Show_message(myActivity, "", MyApp.An_error_has_occurred_please_can_you_try_again_later);
        }
    }

    /**
     * Only a PURCHASED state unlocks the premium version; any other state restores ads when
     * querying but changes nothing when buying.
     */
    public static void handlePurchase(BillingClient billingClient, Purchase purchase, Activity myActivity, boolean buy_t_query_f) {
        try {
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                // remove_ads runs before the acknowledgement, so the app unlocks even if
                // acknowledging fails.
                remove_ads(billingClient, myActivity);
                // Acknowledge the purchase if it hasn't already been acknowledged.
                if (!purchase.isAcknowledged()) {
                    AcknowledgePurchaseParams acknowledgePurchaseParams =
                            AcknowledgePurchaseParams.newBuilder()
                                    .setPurchaseToken(purchase.getPurchaseToken())
                                    .build();
                    // The session ends once the acknowledgement answers, whatever its result; an
                    // already acknowledged purchase skips this, leaving disposal to remove_ads
                    // when it changed the flag.
                    billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
                        @Override
                        public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {
                            dispose_billingClient(billingClient);
                        }
                    });
                }
            }
            else{
                if(!buy_t_query_f){
                    add_ads(billingClient, myActivity);
                }
            }
        } catch (Exception e){
            dispose_billingClient(billingClient);
            Myclass.Show_message(myActivity, "", MyApp.An_error_has_occurred_please_can_you_try_again_later);
        }
    }

    /**
     * free_t_pro_f true is the ad-supported state; the guard makes repeated calls no-ops, so the
     * banner is added and the setting saved once per change. myActivity must be a MainActivity,
     * and any exception here is swallowed.
     */
    public static void add_ads(BillingClient billingClient, Activity myActivity){
        try {
            if (!MyApp.free_t_pro_f) {
                MyApp.free_t_pro_f = true;

                Myclass.Set_free_pro(true, myActivity);
                ((MainActivity) myActivity).Add_Banner();

                dispose_billingClient(billingClient);
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * Reverses add_ads: the flag is cleared and saved before any view work, so a layout failure
     * still leaves premium recorded. The ad view must sit in a FrameLayout inside a LinearLayout;
     * both are removed, and any other hierarchy throws into the ignored catch, skipping the
     * thank-you message.
     */
    public static void remove_ads(BillingClient billingClient,Activity myActivity){
        try {
            if (MyApp.free_t_pro_f) {
                MyApp.free_t_pro_f = false;

                Myclass.Set_free_pro(false, myActivity);

                AdView adview = ((MainActivity)myActivity).adView;
                FrameLayout frameLayout = (FrameLayout) adview.getParent();
                frameLayout.removeView(adview);
                ((LinearLayout)frameLayout.getParent()).removeView(frameLayout);

                dispose_billingClient(billingClient);

                Myclass.Show_message(myActivity, "", MyApp.Thank_you_your_order_is_complete_Enjoy_the_premium_version);
            }
        } catch (Exception ignored) {

        }
    }


    /**
     * Accepts null and never throws, so every error path can call it, even for a client that never
     * connected or was already ended.
     */
    public static void dispose_billingClient(BillingClient billingClient){
        if(billingClient != null){
            try {
                billingClient.endConnection();
            } catch (Exception ignored) {

            }
        }
    }

}
