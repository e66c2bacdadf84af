/*
 * Picks German from the language list and checks that the strings, the names and the checked row
 * change and that they survive a restart. The test starts with no language saved, so the start
 * screen offers btnButton2 for the list; choosing a row saves it, and a second AppRun.start reads
 * it back.
 */
package hosy.learnSwedish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LanguageTest {

    @Test
    public void choosingGermanChangesTheStringsAndTheListAndIsKept() throws Exception {
        MainActivity activity = AppRun.start();
        ((Button) activity.findViewById(R.id.btnButton2)).performClick();
        assertTrue(AppRun.shown(activity) instanceof Lang_listFraq);

        ListView list = activity.findViewById(R.id.listView1);
        int german = java.util.Arrays.asList(MyApp.Eng_lang_array).indexOf("German");
        // Row 28 is English and is checked when no other language has been chosen.
        assertEquals("English", list.getItemAtPosition(28));
        assertEquals(28, list.getCheckedItemPosition());
        list.performItemClick(null, german, german);
        assertEquals(german, list.getCheckedItemPosition());
        assertEquals("German", Myclass.Get_eng_display_lang_name(activity));
        assertEquals(germanStrings()[25], MyApp.Words);

        // Up returns to the language screen, which names the new language.
        activity.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(android.R.id.home));
        assertTrue(AppRun.shown(activity) instanceof StartMyLangFraq);
        // Mode 3 of Get_s_hw_hp_lan gives the language names in the chosen display language.
        String[] germanNames = Myclass.Get_s_hw_hp_lan(activity, 3);
        assertEquals(germanNames[german] + "    >>", ((Button) activity.findViewById(R.id.btnButton2)).getText().toString());

        // After a restart the German strings and names are still there.
        MainActivity again = AppRun.start();
        // With a language saved, the restart opens on Home with the German strings.
        assertTrue(AppRun.shown(again) instanceof HomeFraq);
        assertEquals(germanStrings()[25], ((Button) again.findViewById(R.id.btnwords)).getText().toString());
        ((Button) again.findViewById(R.id.btnlangs)).performClick();
        AppRun.shown(again);
        ((Button) again.findViewById(R.id.btnButton2)).performClick();
        AppRun.shown(again);
        ListView names = again.findViewById(R.id.listView1);
        // Each list row shows the translated name followed by the English name in brackets.
        assertEquals(germanNames[german] + " (German)", names.getItemAtPosition(german));
    }

    /**
     * Reads the strings file one line per entry, so an index matches a string's position in the
     * file.
     */
    private static String[] germanStrings() throws Exception {
        java.io.InputStream in = org.robolectric.RuntimeEnvironment.getApplication().getAssets().open("mystrings/German.txt");
        return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8).split("\\r?\\n");
    }
}
