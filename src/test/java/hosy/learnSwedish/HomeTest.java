/*
 * Checks that each Home button and the suggestions menu item open their screen or send their
 * intent, and that the other-apps list opens the store page of the tapped row. Each test saves a
 * display language, starts the app and taps buttons, idling the main looper so the resulting
 * screen or intent is ready; open pops the back stack after each screen so the next Home button is
 * on screen.
 */
package hosy.learnSwedish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Button;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * The text the suggest button shares, which is this app's store page.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=hosy.learnSwedish";

    @Test
    public void homeButtonsAndMenuOpenTheirScreens() throws Exception {
        AppRun.chooseDisplayLanguage("English");
        MainActivity activity = AppRun.start();
        // With a language saved, the app opens on the Home screen.
        assertTrue(AppRun.shown(activity) instanceof HomeFraq);

        assertEquals(Home_wrd.class, open(activity, R.id.btnwords));
        assertEquals(Home_phr.class, open(activity, R.id.btnphrases));
        assertEquals(StartMyLangFraq.class, open(activity, R.id.btnlangs));
        assertEquals(More_Apps_fraq.class, open(activity, R.id.btnmoreapp));
        assertEquals(BuyFraq.class, open(activity, R.id.btn_buy));

        click(activity, R.id.btnsugg);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(STORE, share.getStringExtra(Intent.EXTRA_TEXT));

        // The spelling button asks first; only after OK is the view intent with learn_spelling_url
        // started.
        click(activity, R.id.btn_chars);
        agree();
        Intent spelling = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, spelling.getAction());
        assertEquals(activity.getString(R.string.learn_spelling_url), spelling.getDataString());

        assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_sugg));
        agree();
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        assertEquals(activity.getString(R.string.email_name), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    @Test
    public void otherAppsListsTheAppsAndOpensTheTappedLink() throws Exception {
        AppRun.chooseDisplayLanguage("German");
        MainActivity activity = AppRun.start();
        click(activity, R.id.btnmoreapp);
        assertTrue(AppRun.shown(activity) instanceof More_Apps_fraq);
        ListView list = activity.findViewById(R.id.listView1);
        String[] names = Myclass.Get_app_list(activity);
        // The list shows nine apps, named as Get_app_list gives them.
        assertEquals(9, list.getCount());
        assertEquals(names[2], list.getItemAtPosition(2));
        assertEquals(MyApp.Other_useful_applications, activity.getTitle().toString());

        // A null view with position 2 is enough for the click listener, which opens the store page
        // of that row.
        list.performItemClick(null, 2, 2);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.company.spellingLearning", store.getDataString());
    }

    /** Taps a Home button and returns the class of the screen it opens; Back returns to Home. */
    static Class<?> open(MainActivity activity, int button) {
        click(activity, button);
        Class<?> opened = AppRun.shown(activity).getClass();
        // Only screens pushed on the back stack are popped, so Home is shown again for the next
        // button.
        if (activity.getSupportFragmentManager().getBackStackEntryCount() > 0) {
            activity.getSupportFragmentManager().popBackStack();
            AppRun.shown(activity);
        }
        return opened;
    }

    private static void click(MainActivity activity, int button) {
        ((Button) activity.findViewById(button)).performClick();
        AppRun.idle();
    }

    private static void agree() {
        AppRun.dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.idle();
    }
}
