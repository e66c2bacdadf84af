/*
 * Plays the four choice quizzes after a fresh start in English, tapping choices and comparing the
 * sounds, marks and counters that result. open finds the quiz through a menu row, then views
 * collects its four choice views and the view that asks the question or moves on. right() and
 * wrong() return the first choice tagged 1 or 0 and fail when none is. answer taps a view and
 * returns the last media source set during that tap, which is compared with sound(...) for a raw
 * resource. results opens the results menu item and compares its message with AppRun.score.
 */
package hosy.learnSwedish;

import static hosy.learnSwedish.AppRun.data;
import static hosy.learnSwedish.AppRun.dialog;
import static hosy.learnSwedish.AppRun.message;
import static hosy.learnSwedish.AppRun.score;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The four choice quizzes (an image or a word, shown or heard), opened from the Words and Phrases menus. */
@RunWith(RobolectricTestRunner.class)
public class ChoiceQuizTest {

    /**
     * Every source passed to the media info provider; answer clears it before each tap so only
     * that tap's sounds are seen.
     */
    private final List<DataSource> played = new ArrayList<>();
    private MainActivity activity;
    private View[] choices;
    private View next;

    @Before
    public void recordSounds() {
        // The provider is asked about each data source a player is given, so recording here
        // captures every sound played.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(100, 0);
        });
    }

    @After
    public void reset() {
        ShadowMediaPlayer.resetStaticState();
    }

    @Test
    public void chooseImageOfTheShownWord() throws Exception {
        // Row 3 of the Words menu; next is the word to match, textView1.
        open(R.id.btnwords, 3, Choose_image_fraq.class);
        TextView word = (TextView) next;
        // The word asked is the Swedish text for the right picture's key in the nameTrans data
        // file.
        assertEquals(data("nameTrans/Swedish.txt").get(picture(right())), word.getText().toString());

        View right = right();
        assertEquals(sound(R.raw.correctanswer), answer(right));
        assertEquals(R.drawable.correct_answer, mark(right));
        // After a right answer the word turns into ">>", and tapping it brings the next question.
        assertEquals(">>", word.getText().toString());
        results(1, 0);

        next.performClick();
        assertNotEquals(">>", word.getText().toString());
        View wrong = wrong();
        assertEquals(sound(R.raw.wronganwser), answer(wrong));
        assertEquals(R.drawable.wrong_answer, mark(wrong));
        // After the voice menu item, a right tap plays nothing.
        shadowOf(activity).clickMenuItem(R.id.menu_voice);
        assertNull(answer(right()));
        // The right tap after a wrong one is not counted, so the total stays at one each.
        results(1, 1);
    }

    @Test
    public void listenAndChooseImageOfThePhrase() throws Exception {
        open(R.id.btnphrases, 2, Listen_to_choose_image_fraq.class);
        buyAndBack();
        View right = right();
        String key = picture(right);
        assertTrue(data("nameTrans2/Swedish.txt").containsKey(key));
        // Tapping next here plays the sound whose raw name is the right picture's key.
        assertEquals(sound(key), answer(next));

        answer(right);
        assertEquals(R.drawable.correct_answer, mark(right));
        // next is tagged 1 once the question is answered and 0 again after it moves on.
        assertEquals(1, next.getTag());
        results(1, 0);

        next.performClick();
        assertEquals(0, next.getTag());
        View wrong = wrong();
        answer(wrong);
        assertEquals(R.drawable.wrong_answer, mark(wrong));
        answer(right());
        results(1, 1);
    }

    @Test
    public void chooseWordOfThePicturedPhrase() throws Exception {
        open(R.id.btnphrases, 3, Choose_word_fraq.class);
        Button right = (Button) right();
        String asked = right.getText().toString();
        // The button text is the Swedish text for the key of the picture shown on next.
        assertEquals(data("nameTrans2/Swedish.txt").get(picture(next)), asked);

        assertEquals(sound(R.raw.correctanswer), answer(right));
        // An answered button is prefixed with a check or an X and three spaces.
        assertEquals("√:   " + asked, right.getText().toString());
        // Once answered, next shows the listen-and-continue icon.
        assertEquals(R.drawable.ic_next_listen, drawable(next));
        results(1, 0);

        next.performClick();
        Button wrong = (Button) wrong();
        String other = wrong.getText().toString();
        assertEquals(sound(R.raw.wronganwser), answer(wrong));
        assertEquals("X:   " + other, wrong.getText().toString());
        shadowOf(activity).clickMenuItem(R.id.menu_voice);
        assertNull(answer(right()));
        results(1, 1);
    }

    @Test
    public void listenAndChooseWord() throws Exception {
        open(R.id.btnwords, 6, Listen_to_choose_word_fraq.class);
        buyAndBack();
        Button right = (Button) right();
        String asked = right.getText().toString();
        String key = null;
        for (Map.Entry<String, String> word : data("nameTrans/Swedish.txt").entrySet()) {
            // The key is found by its text; if two keys share a text, the last one in the file
            // wins.
            if (word.getValue().equals(asked)) key = word.getKey();
        }
        assertEquals(sound(key), answer(next));

        answer(right);
        assertEquals("√:   " + asked, right.getText().toString());
        results(1, 0);

        next.performClick();
        Button wrong = (Button) wrong();
        String other = wrong.getText().toString();
        answer(wrong);
        assertEquals("X:   " + other, wrong.getText().toString());
        answer(right());
        results(1, 1);
    }

    /** Each quiz, from the other menu: only a question's first tap counts; ten answers end a round. */
    @Test
    public void onlyTheFirstTapCountsAndTenAnswersOfferTheShareDialog() throws Exception {
        // Each row holds a menu button, a zero-based row and the quiz class expected there; each
        // quiz is opened from the other menu than in its own test.
        Object[][] quizzes = {
                {R.id.btnphrases, 1, Choose_image_fraq.class},
                {R.id.btnwords, 4, Listen_to_choose_image_fraq.class},
                {R.id.btnwords, 5, Choose_word_fraq.class},
                {R.id.btnphrases, 4, Listen_to_choose_word_fraq.class}};
        for (Object[] quiz : quizzes) {
            // open restarts the app, so each quiz begins with both counters at zero.
            open((int) quiz[0], (int) quiz[1], (Class<?>) quiz[2]);
            View wrong = wrong();
            View right = right();
            answer(wrong);
            answer(wrong);
            // Only the first tap, on a wrong choice, counts; the repeat tap, the right choice and
            // all four choices after it change nothing, giving 0 right and 1 wrong.
            answer(right);
            for (View choice : choices) {
                answer(choice);
            }
            results(0, 1);
            // Nine more questions answered right make ten answers, 9 right and 1 wrong.
            for (int i = 0; i < 9; i++) {
                next.performClick();
                answer(right());
            }
            results(9, 1);
            // Moving on after the tenth answer opens the share dialog instead of a new question.
            next.performClick();
            AlertDialog share = dialog();
            assertTrue(share.isShowing());
            assertEquals(score(9, 1), message(share));
            share.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            AppRun.idle();
            Intent sent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, sent.getAction());
            assertEquals(score(9, 1), sent.getStringExtra(Intent.EXTRA_SUBJECT));
            // Sharing ends the round and sets both counters back to zero.
            results(0, 0);
        }
    }

    /** Home, then the menu's row, with the quiz's four choices and the view that plays or moves on. */
    private void open(int menu, int row, Class<?> quiz) throws Exception {
        AppRun.chooseDisplayLanguage("English");
        activity = AppRun.start();
        Fragment shown = AppRun.openRow(activity, menu, row);
        assertEquals(quiz, shown.getClass());
        views(shown);
    }

    private void views(Fragment shown) {
        Class<?> quiz = shown.getClass();
        View root = shown.requireView();
        // Word quizzes have button1; image quizzes use the four image views instead.
        boolean words = root.findViewById(R.id.button1) != null;
        int[] ids = words ? new int[]{R.id.button1, R.id.button2, R.id.button3, R.id.button4}
                : new int[]{R.id.imageView1, R.id.imageView2, R.id.imageView3, R.id.imageView4};
        choices = new View[4];
        for (int i = 0; i < 4; i++) {
            choices[i] = root.findViewById(ids[i]);
        }
        // next is image_view0 in word quizzes, the word textView1 in the choose-image quiz and
        // imageView0 in the listen-image quiz.
        next = root.findViewById(words ? R.id.image_view0 : quiz == Choose_image_fraq.class ? R.id.textView1 : R.id.imageView0);
    }

    /** Offline, play in the free version asks to buy; Back from the buy screen brings the quiz back with play working. */
    private void buyAndBack() {
        ConnectivityManager net = activity.getSystemService(ConnectivityManager.class);
        // The real capabilities are saved so the network can be put back online after the buy
        // screen.
        NetworkCapabilities online = net.getNetworkCapabilities(net.getActiveNetwork());
        shadowOf(net).setNetworkCapabilities(net.getActiveNetwork(), ShadowNetworkCapabilities.newInstance());
        // Offline in the free version, the play tap plays nothing and shows the no-internet
        // dialog, whose OK opens the buy screen.
        assertNull(answer(next));
        assertEquals(MyApp.No_Internet_connection, message(dialog()));
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(AppRun.shown(activity) instanceof BuyFraq);
        activity.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(net).setNetworkCapabilities(net.getActiveNetwork(), online);
        // The views are looked up again from the fragment shown after Back, so later taps reach
        // the quiz on screen.
        views(AppRun.shown(activity));
    }

    private View right() {
        for (View choice : choices) {
            if (choice.getTag().equals(1)) return choice;
        }
        throw new AssertionError("no right choice open");
    }

    private View wrong() {
        for (View choice : choices) {
            if (choice.getTag().equals(0)) return choice;
        }
        throw new AssertionError("no wrong choice open");
    }

    /** Taps the view; the sound it plays, or null. */
    private DataSource answer(View view) {
        played.clear();
        view.performClick();
        AppRun.idle();
        // The last source set is the tap's final sound, which is what the checks compare.
        return played.isEmpty() ? null : played.get(played.size() - 1);
    }

    private DataSource sound(int raw) {
        // Builds the same android.resource URI form as a raw resource id gives, so DataSource
        // equality matches what the app played.
        return DataSource.toDataSource("android.resource://" + activity.getPackageName() + "/" + raw);
    }

    private DataSource sound(String key) {
        return sound(activity.getResources().getIdentifier(key, "raw", activity.getPackageName()));
    }

    /** The mark laid over a picked image. */
    private static int mark(View image) {
        Drawable drawable = ((ImageView) image).getDrawable();
        // A picked image shows a LayerDrawable whose layer 1 is the right or wrong mark; an
        // unpicked image fails this cast.
        return shadowOf(((LayerDrawable) drawable).getDrawable(1)).getCreatedFromResId();
    }

    private static int drawable(View image) {
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    /** The data key whose picture the view shows. */
    private String picture(View image) {
        // The drawable's resource entry name is used as the key into the nameTrans data files.
        return activity.getResources().getResourceEntryName(drawable(image));
    }



    /** The counters as the menu's results item shows them. */
    private void results(int right, int wrong) {
        shadowOf(activity).clickMenuItem(R.id.menu_resultImg);
        AlertDialog dialog = dialog();
        assertEquals(score(right, wrong), message(dialog));
        // Dismissed so that a later dialog() returns the next dialog, not this one.
        dialog.dismiss();
    }
}
