/*
 * Exercises the search screen opened from Home's menu: typing into the SearchView filters a
 * ListView, and tapping a row fills the detail views and hides the list. openSearch picks English
 * and checks that Home and then SearchFrag are shown. type sets the query without submitting it,
 * so the list follows each change of text. ShadowMediaPlayer hooks record the players the app
 * creates, and the @After reset clears these static hooks so they do not reach the next test.
 */
package hosy.learnSwedish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @After
    public void tearDown() {
        ShadowMediaPlayer.resetStaticState();
    }

    @Test
    public void searchFromHomeFindsASwedishWordAndShowsAndPlaysIt() throws Exception {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Every source reports a 100 ms duration with no preparation delay, so the player created
        // by the voice button can reach STARTED.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
        // Keeps the shadow of each player the app creates, so its source and state can be read
        // after the tap.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        MainActivity activity = openSearch();
        assertEquals("Search", activity.getTitle().toString());

        // Matching ignores case and finds the text anywhere in a word: the upper-case "HÄS" finds
        // "flodhäst" as well as "häst".
        type(activity, "HÄS");
        ListView list = activity.findViewById(R.id.listView1);
        assertEquals(List.of("flodhäst", "häst"), items(list));
        // Position 1 is "häst", the second row.
        list.performItemClick(null, 1, 1);

        assertEquals("häst", text(activity, R.id.textView1));
        assertEquals("Horse", text(activity, R.id.textView2));
        ImageView picture = activity.findViewById(R.id.imageview1);
        assertEquals(View.VISIBLE, picture.getVisibility());
        // The picture and the sound share the resource name ho_18_18.
        assertEquals(R.drawable.ho_18_18, shadowOf(picture.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, list.getVisibility());

        activity.findViewById(R.id.imageview_voice).performClick();
        // One tap creates exactly one player.
        assertEquals(1, players.size());
        assertEquals(R.raw.ho_18_18, players.get(0).getSourceResId());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
    }

    @Test
    public void queryRulesListAndLanguageChoices() throws Exception {
        MainActivity activity = openSearch();
        // Search opened after the Phrases menu still lists verbs from the words.
        activity.getSupportFragmentManager().popBackStack();
        AppRun.shown(activity);
        activity.findViewById(R.id.btnphrases).performClick();
        assertTrue(AppRun.shown(activity) instanceof Home_phr);
        activity.getSupportFragmentManager().popBackStack();
        AppRun.shown(activity);
        shadowOf(activity).clickMenuItem(R.id.menu_search);
        AppRun.shown(activity);
        ListView list = activity.findViewById(R.id.listView1);

        // One letter lists nothing; no match shows a row that a tap ignores.
        type(activity, "h");
        // A single letter leaves the adapter unset rather than giving an empty list.
        assertNull(list.getAdapter());
        type(activity, "xyzq");
        assertEquals(List.of("No results found"), items(list));
        list.performItemClick(null, 0, 0);
        assertEquals(View.GONE, activity.findViewById(R.id.textView1).getVisibility());

        // Verbs: "hat" finds the verb hata, not the noun hatt.
        activity.findViewById(R.id.btn_list).performClick();
        // Item 1 of the list dialog is Verbs, which btn_list then shows.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("Verbs", text(activity, R.id.btn_list));
        type(activity, "hat");
        assertEquals(List.of("hata"), items(list));

        // The display language: English text finds the Swedish word.
        activity.findViewById(R.id.btn_list).performClick();
        // Item 0 returns to the first list before the language is changed.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        activity.findViewById(R.id.btn_lang).performClick();
        // Item 1 of the language dialog is English, which btn_lang then shows.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("English", text(activity, R.id.btn_lang));
        type(activity, "hors");
        // The rows now show English glosses, but tapping one still fills textView1 with the
        // Swedish word.
        assertEquals(List.of("Horse", "Horse riding"), items(list));
        list.performItemClick(null, 0, 0);
        assertEquals("häst", text(activity, R.id.textView1));
        assertEquals("Horse", text(activity, R.id.textView2));
    }

    private static MainActivity openSearch() throws Exception {
        AppRun.chooseDisplayLanguage("English");
        MainActivity activity = AppRun.start();
        assertTrue(AppRun.shown(activity) instanceof HomeFraq);
        shadowOf(activity).clickMenuItem(R.id.menu_search);
        assertTrue(AppRun.shown(activity) instanceof SearchFrag);
        return activity;
    }

    /**
     * Passing false only changes the text without submitting it; the list refreshes on the text
     * change alone.
     */
    private static void type(MainActivity activity, String query) {
        ((SearchView) activity.findViewById(R.id.search_view1)).setQuery(query, false);
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Reads every row as a String. A ListView without an adapter counts zero, so an unset adapter
     * gives an empty list.
     */
    private static List<String> items(ListView list) {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            items.add((String) list.getItemAtPosition(i));
        }
        return items;
    }
}
