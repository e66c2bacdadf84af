/*
 * Drives the word and phrase cards and the Numbers and Days screens through a fresh app start,
 * tapping views by id and reading back the texts, pictures, dialogs and sounds that result. Each
 * test saves a display language with AppRun.chooseDisplayLanguage before AppRun.start, then open
 * taps a Home button and a menu row. A create listener collects the shadow of every media player
 * the app builds, so a test can read which raw resource was played and in what state. click and
 * press idle the main looper after each tap, so the screen or dialog it leads to is in place
 * before the next assertion.
 */
package hosy.learnSwedish;

import static hosy.learnSwedish.AppRun.dialog;
import static hosy.learnSwedish.AppRun.message;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Word and phrase cards (CommWordFrag), Numbers and Days (CommNumberFrag), from the Words and Phrases menus. */
@RunWith(RobolectricTestRunner.class)
public class CardsTest {

    /**
     * Zero-based rows of the menu lists: ANIMALS, NUMBERS and DAYS in the Words menu, GREETINGS in
     * the Phrases menu; openRow and tapRow use each one as both the list child index and the item
     * position.
     */
    private static final int ANIMALS = 25, NUMBERS = 27, DAYS = 32, GREETINGS = 16;
    /**
     * Kept in creation order, so players.get(0) is the first player the app built during the test;
     * JUnit makes a new test instance per method, so the list starts empty each time.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    /**
     * Reassigned on every AppRun.start, so the helpers below always act on the newest activity.
     */
    private MainActivity a;

    @Before
    public void sounds() {
        // Every media source reports a 100 ms duration and no preparation delay, so the app's
        // players can be prepared and started.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    @After
    public void reset() {
        // The provider and listener are static in ShadowMediaPlayer and would otherwise carry into
        // the next test.
        ShadowMediaPlayer.resetStaticState();
        FirebaseDatabase.resetForTests();
    }

    @Test
    public void groupCardsShowWordTranslationPictureWrapAndPlayTheKeysSound() throws Exception {
        AppRun.chooseDisplayLanguage("English");
        a = AppRun.start();
        assertTrue(open(R.id.btnwords, ANIMALS) instanceof CommWordFrag);
        assertEquals("Animals", a.getTitle().toString());
        // The Animals group opens on its first card; the picture is checked by the drawable
        // resource it was created from.
        assertCard("giraff", "Giraffe", R.drawable.gi_18_14);
        // imageview0 steps back and wraps from the first card to the last, häst; imageview3 steps
        // forward, so two taps from the last go to giraff and then get.
        click(R.id.imageview0);
        assertCard("häst", "Horse", R.drawable.ho_18_18);
        click(R.id.imageview3);
        click(R.id.imageview3);
        assertCard("get", "Goat", R.drawable.go_18_15);
        click(R.id.imageview2);
        // imageview2 hides the translation line.
        assertEquals(View.GONE, a.findViewById(R.id.textView2).getVisibility());

        // Robolectric's music volume is 7 of 15: the first speak tap offers to raise it, OK sets 90%.
        click(R.id.imageview1);
        // Robolectric starts the music stream at 7 of 15, so the first speak tap only shows the
        // volume prompt and plays nothing.
        assertEquals(MyApp.The_sound_volume_is_low_do_you_want_to_increase_it, message(dialog()));
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        // 90% of 15 is 13.5, and 13 is what the stream reads after OK.
        assertEquals(13, a.getSystemService(AudioManager.class).getStreamVolume(AudioManager.STREAM_MUSIC));
        assertTrue(players.isEmpty());
        click(R.id.imageview1);
        // Only the second tap builds a player, and it is the one with the card's picture key as
        // its raw resource.
        assertEquals(1, players.size());
        assertEquals(R.raw.go_18_15, players.get(0).getSourceResId());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());

        // The star spins until the user rates; a tap stops it and asks for the rating.
        assertNotNull(a.findViewById(R.id.imageview5).getAnimation());
        click(R.id.imageview5);
        // Tapping the spinning star clears its animation before the rating dialog opens.
        assertNull(a.findViewById(R.id.imageview5).getAnimation());
        assertEquals(MyApp.If_the_app_is_useful_would_you_mind_taking_moments_to_rate_it_5_stars, message(dialog()));
    }

    @Test
    public void numbersAndDaysStepThroughTheirEntriesAndPlayTheirSounds() throws Exception {
        AppRun.chooseDisplayLanguage("English");
        a = AppRun.start();
        assertTrue(open(R.id.btnwords, NUMBERS) instanceof CommNumberFrag);
        // The Numbers entry joins the Swedish word, the digit and the translation; stepping back
        // from zero wraps to twenty, and two steps forward come back round to one.
        assertNumber("noll", "0", "zero");
        click(R.id.imageview0);
        assertNumber("tjugo", "20", "twenty");
        click(R.id.imageview3);
        click(R.id.imageview3);
        assertNumber("ett", "1", "one");
        click(R.id.imageview1);
        // The speak tap here builds a player straight away, with the sound of the entry shown.
        assertEquals(R.raw.nu_60_01, players.get(0).getSourceResId());

        // Up goes back to the Words menu, where the Days row is tapped on the list already shown.
        a.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(AppRun.shown(a) instanceof Home_wrd);
        assertTrue(AppRun.tapRow(a, DAYS) instanceof CommNumberFrag);
        assertEquals("måndag", text(R.id.textview_main));
        assertEquals("Monday", text(R.id.textView2));
        // Days hide the number line and imageview2, leaving the Swedish word and its translation;
        // stepping back from Monday wraps to Sunday.
        assertEquals(View.GONE, a.findViewById(R.id.textView1).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.imageview2).getVisibility());
        click(R.id.imageview0);
        assertEquals("söndag", text(R.id.textview_main));
    }

    @Test
    public void anEditedTranslationReportIsPushedAndAnUnchangedOneIsNot() throws Exception {
        AppRun.chooseDisplayLanguage("German");
        a = AppRun.start();
        assertTrue(open(R.id.btnphrases, GREETINGS) instanceof CommWordFrag);
        assertCard("God morgon", "Guten Morgen", R.drawable.go_7_0);

        // imageview55 opens the report dialog for the card shown.
        click(R.id.imageview55);
        AlertDialog report = dialog();
        assertEquals(MyApp.Report_translation_error, ((TextView) report.findViewById(R.id.txt_title)).getText().toString());
        // OK without an edit pushes nothing to the node named after the two languages, and no new
        // dialog replaces the report.
        press(report, DialogInterface.BUTTON_POSITIVE);
        assertTrue(FirebaseDatabase.getValues("Swedish_German_p").isEmpty());
        assertSame(report, dialog());

        click(R.id.imageview55);
        report = dialog();
        EditText learn = report.findViewById(R.id.edit_learn_lang);
        EditText display = report.findViewById(R.id.edit_dis_lang);
        assertEquals("God morgon", learn.getText().toString());
        // Only the display-language text is changed; the one User pushed carries the picture key,
        // the Swedish text and the edited translation.
        display.setText("Guten Morgen!");
        press(report, DialogInterface.BUTTON_POSITIVE);
        Map<String, Object> pushed = FirebaseDatabase.getValues("Swedish_German_p");
        assertEquals(1, pushed.size());
        User user = (User) pushed.values().iterator().next();
        assertEquals("go_7_0 God morgon Guten Morgen!", user.learn_id + " " + user.learn_word + " " + user.dis_word);
        assertEquals(MyApp.The_error_will_be_corrected_in_the_near_future, message(dialog()));
    }

    @Test
    public void aSavedPositionComesBackUnderTheSameDisplayLanguageOnly() throws Exception {
        AppRun.chooseDisplayLanguage("English");
        a = AppRun.start();
        open(R.id.btnwords, ANIMALS);
        click(R.id.imageview3);
        // imageview4 asks whether to save the session; OK stores the card reached, get, one step
        // after giraff.
        click(R.id.imageview4);
        assertEquals(MyApp.Do_you_want_to_save_the_current_session, message(dialog()));
        press(dialog(), DialogInterface.BUTTON_POSITIVE);

        // The restart resets the MyApp caches, yet the card comes back, so the position is read
        // from the app's stored settings.
        a = AppRun.start();
        open(R.id.btnwords, ANIMALS);
        assertCard("get", "Goat", R.drawable.go_18_15);

        // Under German the saved position is not used: the group starts again at giraff, in the
        // same order as in English, with German translations.
        AppRun.chooseDisplayLanguage("German");
        a = AppRun.start();
        open(R.id.btnwords, ANIMALS);
        assertCard("giraff", "Giraffe", R.drawable.gi_18_14);
        click(R.id.imageview3);
        assertCard("get", "Ziege", R.drawable.go_18_15);
    }

    @Test
    public void theFreeVersionOfflineAsksToBuyInsteadOfPlaying() throws Exception {
        AppRun.chooseDisplayLanguage("English");
        a = AppRun.start();
        open(R.id.btnwords, ANIMALS);
        ConnectivityManager net = a.getSystemService(ConnectivityManager.class);
        // Empty network capabilities make the active network look offline.
        shadowOf(net).setNetworkCapabilities(net.getActiveNetwork(), ShadowNetworkCapabilities.newInstance());

        // Declining the volume prompt leaves the volume; the prompt is not offered again.
        AudioManager audio = a.getSystemService(AudioManager.class);
        int volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        // The first speak tap still shows the volume prompt; Cancel leaves the volume as it was.
        click(R.id.imageview1);
        press(dialog(), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(volume, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // The second tap, offline in the free version, offers to buy instead of building a player.
        click(R.id.imageview1);
        AlertDialog buy = dialog();
        assertEquals(MyApp.No_Internet_connection, message(buy));
        assertEquals(MyApp.Work_without_internet, buy.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertTrue(players.isEmpty());

        // Switching to the pro version lets the same tap play the first card's sound while still
        // offline.
        Myclass.Set_free_pro(false, a);
        click(R.id.imageview1);
        assertEquals(R.raw.gi_18_14, players.get(0).getSourceResId());
    }

    /**
     * Goes through AppRun.openRow so a test names just the Home button and the row.
     */
    private Fragment open(int homeButton, int row) {
        return AppRun.openRow(a, homeButton, row);
    }

    private void click(int id) {
        a.findViewById(id).performClick();
        AppRun.idle();
    }

    private String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * The picture is compared by the resource id its drawable was created from, not by the image
     * itself.
     */
    private void assertCard(String word, String translation, int picture) {
        assertEquals(word, text(R.id.textView1));
        assertEquals(translation, text(R.id.textView2));
        assertEquals(picture, shadowOf(((ImageView) a.findViewById(R.id.imageView1)).getDrawable()).getCreatedFromResId());
    }

    private void assertNumber(String word, String number, String translation) {
        // The three texts are joined into one string, so a failure shows all of them together.
        assertEquals(word + " " + number + " " + translation, text(R.id.textview_main) + " " + text(R.id.textView1) + " " + text(R.id.textView2));
    }

    /**
     * Idles after the press so any dialog or screen the button leads to is shown before the next
     * check.
     */
    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        AppRun.idle();
    }
}
