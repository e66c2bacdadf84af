/*
 * Opens the Words and Phrases menus and checks their rows: the count, the label, the number and
 * colour of a row, and which screen each tapped row shows. Tapping a group also sets
 * MyApp.group_name and MyApp.view_title, which the card screens read; menu goes back to Home
 * before each new tap, so every row is tapped on a freshly opened list.
 */
package hosy.learnSwedish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MenusTest {

    @Test
    public void wordsMenuListsNumberedColouredRowsThatOpenTheirScreens() throws Exception {
        AppRun.chooseDisplayLanguage("German");
        MainActivity activity = AppRun.start();
        ListView list = menu(activity, R.id.btnwords);
        String[] rows = Myclass.Get_s_hw_hp_lan(activity, 1);
        // The Words menu has 33 rows, labelled with mode 1 of Get_s_hw_hp_lan in German.
        assertEquals(33, list.getCount());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals(rows[0], ((TextView) first.findViewById(R.id.txt)).getText().toString());
        // The row number is one-based, and its background colour is the matching entry of
        // colors_list.
        assertEquals("1", ((TextView) first.findViewById(R.id.txt0)).getText().toString());
        int[] colours = activity.getResources().getIntArray(R.array.colors_list);
        assertEquals(colours[0], ((GradientDrawable) first.findViewById(R.id.txt0).getBackground()).getColor().getDefaultColor());

        // The row is found in the English list, so its position does not depend on the display
        // language.
        int animals = java.util.Arrays.asList(MyApp.Eng_Home_List).indexOf("Animals");
        assertEquals(CommWordFrag.class, tap(activity, list, animals));
        // group_name keeps the English group name, while view_title takes the German row label.
        assertEquals("Animals", MyApp.group_name);
        assertEquals(rows[animals], MyApp.view_title);
        // The activity field AdInterstitial is set once a group is opened.
        assertNotNull("an interstitial is asked for", ReflectionHelpers.getField(activity, "AdInterstitial"));

        assertEquals(CommWordFrag.class, tap(activity, menu(activity, R.id.btnwords), 1));
        assertEquals("Verbs", MyApp.group_name);
        // Rows 27 and 32, Numbers and Days, open the number screen; row 3 opens a choice quiz.
        assertEquals(CommNumberFrag.class, tap(activity, menu(activity, R.id.btnwords), 27));
        assertEquals("Numbers", MyApp.group_name);
        assertEquals(CommNumberFrag.class, tap(activity, menu(activity, R.id.btnwords), 32));
        assertEquals("Days", MyApp.group_name);
        assertEquals(Choose_image_fraq.class, tap(activity, menu(activity, R.id.btnwords), 3));
    }

    @Test
    public void phrasesMenuRowsOpenTheirScreens() throws Exception {
        AppRun.chooseDisplayLanguage("English");
        MainActivity activity = AppRun.start();
        ListView list = menu(activity, R.id.btnphrases);
        // The Phrases menu has 27 rows; in English the first is the most common phrases.
        assertEquals(27, list.getCount());
        assertEquals("Most common phrases", list.getItemAtPosition(0));

        int greetings = java.util.Arrays.asList(MyApp.Eng_Home_List_phr).indexOf("Greetings");
        assertEquals(CommWordFrag.class, tap(activity, list, greetings));
        assertEquals("Greetings", MyApp.group_name);
        assertEquals("Greetings", MyApp.view_title);
        // Row 6 of the Phrases menu opens the word-order screen.
        assertEquals(WordsOrderFrag2.class, tap(activity, menu(activity, R.id.btnphrases), 6));
    }

    /** Opens a Home menu (Words or Phrases) and returns its list. */
    private static ListView menu(MainActivity activity, int button) {
        Fragment shown = AppRun.shown(activity);
        // Pops the back stack until Home is shown, so the Home buttons can be found.
        while (!(shown instanceof HomeFraq)) {
            activity.getSupportFragmentManager().popBackStack();
            shown = AppRun.shown(activity);
        }
        ((Button) activity.findViewById(button)).performClick();
        AppRun.shown(activity);
        return activity.findViewById(R.id.listView1);
    }

    private static Class<?> tap(MainActivity activity, ListView list, int row) {
        // A null view with the row as position is enough for the menu's click listener.
        list.performItemClick(null, row, row);
        return AppRun.shown(activity).getClass();
    }
}
