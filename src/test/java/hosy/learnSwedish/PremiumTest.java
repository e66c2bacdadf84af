/*
 * Drives the premium purchase through the app's screens under Robolectric and checks the flag
 * MyApp.free_t_pro_f, the ad view and the messages that follow. Here the flag is true while the ad
 * is shown and false after a purchase. Each test picks English as the display language and starts
 * MainActivity through AppRun. buy walks from Home to BuyFraq and taps Ok. BillingClient keeps
 * owned purchases in static fields shared across clients, so the @After reset is what stops a
 * purchase made in one test from making the next start pro.
 */
package hosy.learnSwedish;

import static hosy.learnSwedish.AppRun.dialog;
import static hosy.learnSwedish.AppRun.message;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PremiumTest {

    @After
    public void noPurchases() {
        // Clears both the queued test purchase and the owned list; without this,
        // queryPurchasesAsync would still report the first test's purchase on later starts.
        BillingClient.resetForTests();
    }

    @Test
    public void purchaseMakesTheAppProAndItStaysProAfterARestart() throws Exception {
        AppRun.chooseDisplayLanguage("English");
        MainActivity activity = AppRun.start();
        assertTrue(MyApp.free_t_pro_f);
        assertNotNull(activity.adView);
        // The ad is the first child of R.id.ad_framelayout, the frame that is no longer in the
        // layout once the app is pro.
        assertEquals(activity.adView, ((android.view.ViewGroup) activity.findViewById(R.id.ad_framelayout)).getChildAt(0));

        // Unpaid: the flow ends without a purchase and nothing changes.
        buy(activity);
        // With no test purchase set, the flow ends USER_CANCELED, and the loading toast is the
        // only visible trace.
        assertEquals(MyApp.Loading_please_wait, ShadowToast.getTextOfLatestToast());
        assertTrue(MyApp.free_t_pro_f);
        assertNotNull(activity.findViewById(R.id.ad_framelayout));

        // The product id must equal the lower-cased package name, which is the catalogue's one
        // product id; otherwise launchBillingFlow matches nothing and the flow again ends unpaid.
        BillingClient.setTestPurchase(new Purchase(activity.getPackageName().toLowerCase(), "token-1", Purchase.PurchaseState.PURCHASED, false));
        buy(activity);
        assertFalse(MyApp.free_t_pro_f);
        assertNull(activity.findViewById(R.id.ad_framelayout));
        assertEquals(MyApp.Thank_you_your_order_is_complete_Enjoy_the_premium_version, message(dialog()));

        // A second start acts as a restart: the statically owned purchase is found again, so the
        // app opens pro on Home with no ad view and the Buy button GONE.
        MainActivity again = AppRun.start();
        assertFalse(MyApp.free_t_pro_f);
        assertNull(again.adView);
        assertTrue(AppRun.shown(again) instanceof HomeFraq);
        assertEquals(View.GONE, again.findViewById(R.id.btn_buy).getVisibility());
    }

    @Test
    public void proStartWhoseStoreHasNoPurchaseGoesBackToFree() throws Exception {
        AppRun.chooseDisplayLanguage("English");
        // Stores pro before the start; because the store owns nothing, start-up turns the app back
        // to free and shows the ad.
        Myclass.Set_free_pro(false, org.robolectric.RuntimeEnvironment.getApplication());
        MainActivity activity = AppRun.start();
        assertTrue(MyApp.free_t_pro_f);
        assertNotNull(activity.adView);
    }

    @Test
    public void withoutConnectionBuySaysSo() throws Exception {
        AppRun.chooseDisplayLanguage("English");
        MainActivity activity = AppRun.start();
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see no connection, so buy shows a dialog instead of
        // the loading toast, and no toast appears at all.
        shadowOf(cm).setActiveNetworkInfo(null);
        buy(activity);
        assertEquals(MyApp.No_Internet_connection, message(dialog()));
        assertNull(ShadowToast.getLatestToast());
    }

    /** Home -> Get the premium version -> Ok. */
    private static void buy(MainActivity activity) {
        // Taps Home's Buy button only when BuyFraq is not already on screen, so a call made while
        // the premium screen is still up goes straight to Ok.
        if (!(AppRun.shown(activity) instanceof BuyFraq)) {
            ((Button) activity.findViewById(R.id.btn_buy)).performClick();
            assertTrue(AppRun.shown(activity) instanceof BuyFraq);
            // The premium screen lists its four benefits in textview0, joined by newlines.
            assertEquals(MyApp.Work_without_internet + "\n" + MyApp.No_Ads + "\n" + MyApp.Get_additional_words + "\n"
                    + MyApp.Support_us_to_improve_the_app, ((TextView) activity.findViewById(R.id.textview0)).getText().toString());
        }
        ((Button) activity.findViewById(R.id.btn_ok)).performClick();
        // Billing answers are posted to the main thread's Handler, so the outcome is checked only
        // after AppRun.idle().
        AppRun.idle();
    }
}
