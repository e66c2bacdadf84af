/*
 * Plays the writing and choice quizzes as a user would and checks their sounds, scores, menu icons
 * and end-of-round share. setUp picks English and records every media source the app prepares in
 * sounds, so last() can be compared with sound(name). quiz starts the app, opens a quiz row from
 * the Words or Phrases menu and wraps the screen in Quiz. Quiz works out the right taps from what
 * is shown and from the data files read through AppRun.data. It then taps buttons, moves on, and
 * reads results and mutes through the toolbar menu. Every tap and menu action runs AppRun.idle
 * afterwards.
 */
package hosy.learnSwedish;

import static hosy.learnSwedish.AppRun.data;
import static hosy.learnSwedish.AppRun.dialog;
import static hosy.learnSwedish.AppRun.message;
import static hosy.learnSwedish.AppRun.score;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.ActionMenuView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The writing and word quizzes, opened from the Words and Phrases menus. */
@RunWith(RobolectricTestRunner.class)
public class WritingQuizTest {
    /**
     * Button ids of each quiz layout: ids() picks SIX for missing letters, TEN for word order and
     * word entry, and FOUR otherwise.
     */
    private static final int[] FOUR = {R.id.button1, R.id.button2, R.id.button3, R.id.button4};
    private static final int[] SIX = {R.id.button0, R.id.button1, R.id.button2, R.id.button3, R.id.button4, R.id.button5};
    private static final int[] TEN = {R.id.btnButton0, R.id.btnButton1, R.id.btnButton2, R.id.btnButton3, R.id.btnButton4,
            R.id.btnButton5, R.id.btnButton6, R.id.btnButton7, R.id.btnButton8, R.id.btnButton9};
    /**
     * Gains one entry for each data source the app asks MediaPlayer about; mutes checks that it
     * stops growing.
     */
    private final List<DataSource> sounds = new ArrayList<>();

    @Before
    public void setUp() {
        AppRun.chooseDisplayLanguage("English");
        ShadowMediaPlayer.setMediaInfoProvider(ds -> {
            sounds.add(ds);
            return new ShadowMediaPlayer.MediaInfo(100, 0);
        });
    }

    @After
    public void tearDown() {
        ShadowMediaPlayer.resetStaticState();
    }

    @Test
    public void enterWordSpellsThePicturedWordAndTheLevelSetsItsLength() throws Exception {
        Quiz q = quiz(EnterWordFrag.class);
        List<String> word = q.answer();
        // A letter that is not the next one plays the wrong sound and leaves textView1 empty.
        q.tap(q.wrong(word.get(0)));
        assertEquals(sound("wronganwser"), last());
        assertEquals("", q.text(R.id.textView1));
        q.tap(q.button(word.get(0)));
        assertEquals(sound("correctanswer"), last());
        assertEquals(word.get(0), q.text(R.id.textView1));
        // The remaining letters complete the word, and a dialog then shows the whole word.
        q.answer(word.subList(1, word.size()));
        assertEquals(String.join("", word), message(dialog()));
        q.next();
        assertEquals("", q.text(R.id.textView1));
        q.answer(q.answer());

        // Beginner, Intermediate and Advanced give words shorter than 6, 8 and 11 letters.
        String[] names = {MyApp.Beginner, MyApp.Intermediate, MyApp.Advanced};
        // Each level is a button of the same dialog opened from imageview1: positive, negative and
        // neutral, in the order of names.
        int[] which = {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL};
        int[] limit = {6, 8, 11};
        for (int level = 0; level < 3; level++) {
            // lower is the previous level's limit, or 1 for Beginner, so a level passes only when
            // its longest draw lies in [lower, limit). For Intermediate, a word of 6 or 7 letters
            // must appear and none may reach 8.
            int longest = 0, lower = level == 0 ? 1 : limit[level - 1];
            // Words are drawn at random: 15 draws, more until one reaches this level's range.
            for (int draw = 0; draw < 15 || longest < lower && draw < 100; draw++) {
                q.a.findViewById(R.id.imageview1).performClick();
                Button choice = dialog().getButton(which[level]);
                assertEquals(names[level], choice.getText().toString());
                choice.performClick();
                AppRun.idle();
                longest = Math.max(longest, q.answer().size());
            }
            // Only the longest draw is checked, so Advanced needs at least one word of 8 to 10
            // letters.
            assertTrue(longest >= lower && longest < limit[level]);
        }
        q.mutes();
    }

    @Test
    public void translationTestScoresWordsAndPhrases() throws Exception {
        scores(quiz(Translation_test_fraq.class));
        scores(quiz(Translation_test_fraq.class, false));
    }

    @Test
    public void missingWordScores() throws Exception {
        scores(quiz(Choose_miss_word_fraq.class));
    }

    @Test
    public void wordsOrderScores() throws Exception {
        scores(quiz(WordsOrderFrag2.class));
    }

    @Test
    public void missingLettersScore() throws Exception {
        scores(quiz(EnterCharFrag2.class));
    }

    /** A wrong answer plays its sound and counts once, a right one counts; the results and mute are in the menu. */
    private void scores(Quiz q) {
        List<String> answer = q.answer();
        q.tap(q.wrong(answer.get(0)));
        assertEquals(sound("wronganwser"), last());
        // A second wrong tap on the same question must not count again, as the single miss in the
        // final score shows.
        q.tap(q.wrong(answer.get(0)));
        q.answer(answer);
        assertEquals(sound("correctanswer"), last());
        q.next();
        q.answer(q.answer());
        q.next();
        // The first question, missed once and then answered, counts as wrong; the second, answered
        // straight away, counts as right.
        assertEquals(score(1, 1), q.results());
        q.mutes();
    }

    /**
     * A second tap on an answered question, or the right answer after a miss, counts nothing; the
     * tenth answer offers to share the result and starts the round again.
     */
    @Test
    public void aQuestionCountsOnceAndTenAnswersMakeARound() throws Exception {
        // The same round is played for each of the four quiz kinds, each from a fresh start.
        for (Class<?> type : new Class<?>[]{Translation_test_fraq.class, Choose_miss_word_fraq.class, WordsOrderFrag2.class, EnterCharFrag2.class}) {
            Quiz q = quiz(type);
            List<String> answer = q.answer();
            q.tap(q.wrong(answer.get(0)));
            q.answer(answer);
            // Tapping the already-right button again must change no count.
            q.tap(q.last);
            q.next();
            // After the first question the results icon is ic_2; when the round restarts it is
            // ic_1 again.
            assertEquals(R.drawable.ic_2, q.icon());
            // Nine more right answers make ten questions, which gives score(9, 1), because the
            // first question counts as wrong after its miss.
            for (int i = 1; i < 10; i++) {
                q.answer(q.answer());
                q.tap(q.last);
                q.next();
            }
            AlertDialog share = dialog();
            assertEquals(score(9, 1), message(share));
            // The positive button shares: it starts an ACTION_SEND intent whose subject is the
            // score text.
            share.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            AppRun.idle();
            Intent sent = shadowOf(q.a).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, sent.getAction());
            assertEquals(score(9, 1), sent.getStringExtra(Intent.EXTRA_SUBJECT));
            assertEquals(R.drawable.ic_1, q.icon());
            // The restarted round counts from zero.
            assertEquals(score(0, 0), q.results());
        }
    }

    private Quiz quiz(Class<?> type) throws Exception {
        // By default only the word-entry quiz opens from the Words menu; the others open from
        // Phrases.
        return quiz(type, type == EnterWordFrag.class);
    }

    /** Starts the app and opens the quiz from the Words or the Phrases menu. */
    private Quiz quiz(Class<?> type, boolean words) throws Exception {
        MainActivity a = AppRun.start();
        // Menu row of each quiz: 5 for the missing word, 6 for word order, 7 for missing letters
        // and word entry, and 8 for translation.
        int row = type == Choose_miss_word_fraq.class ? 5 : type == WordsOrderFrag2.class ? 6
                : type == EnterCharFrag2.class || type == EnterWordFrag.class ? 7 : 8;
        assertTrue(type.isInstance(AppRun.openRow(a, words ? R.id.btnwords : R.id.btnphrases, row)));
        return new Quiz(a, type, words);
    }

    /** A quiz on screen, read and answered as a person would: from what it shows and the data files. */
    private class Quiz {
        final MainActivity a;
        final Class<?> type;
        /**
         * nameTrans/ holds the Words data and nameTrans2/ the Phrases data; answer() reads
         * Swedish.txt and English.txt from this folder.
         */
        final String folder;
        /**
         * The view tapped most recently, kept so the same button can be tapped a second time.
         */
        View last;

        Quiz(MainActivity a, Class<?> type, boolean words) {
            this.a = a;
            this.type = type;
            this.folder = words ? "nameTrans/" : "nameTrans2/";
        }

        /** The taps that answer the question shown, in order. */
        List<String> answer() {
            List<String> taps = new ArrayList<>();
            Map<String, String> swedish = data(folder + "Swedish.txt");
            if (type == EnterWordFrag.class) {
                // Word entry: the resource entry name of the picture is the key of the pictured
                // word, and each of its letters is one tap.
                int picture = shadowOf(((ImageView) a.findViewById(R.id.imageView1)).getDrawable()).getCreatedFromResId();
                for (char c : swedish.get(a.getResources().getResourceEntryName(picture)).toCharArray()) taps.add(String.valueOf(c));
            } else if (type == Choose_miss_word_fraq.class) {
                // Missing word: the gap is shown as seven underscores. Each phrase is tried by
                // putting its own word into the gap and comparing the result with the whole
                // phrase.
                String[] shown = text(R.id.textview1).split(" ");
                int gap = java.util.Arrays.asList(shown).indexOf("_______");
                for (String phrase : swedish.values()) {
                    String[] words = phrase.split(" ");
                    // A phrase with a different word count gets an empty word, so the comparison
                    // fails, and the short-circuit keeps words[gap] from being read out of range.
                    shown[gap] = words.length == shown.length ? words[gap] : "";
                    if (String.join(" ", shown).equals(phrase) && button(words[gap]) != null) taps.add(words[gap]);
                }
                // Exactly one phrase may fit with its word among the visible buttons.
                assertEquals(1, taps.size());
            } else if (type == EnterCharFrag2.class) {
                // Missing letters: a dash marks each hidden letter, and a phrase fits when it has
                // the same length and agrees at every other position.
                String shown = text(R.id.textview1);
                for (String phrase : swedish.values()) {
                    boolean fits = phrase.length() == shown.length();
                    for (int i = 0; fits && i < shown.length(); i++) fits = shown.charAt(i) == '-' || shown.charAt(i) == phrase.charAt(i);
                    for (int i = 0; fits && i < shown.length(); i++) if (shown.charAt(i) == '-') taps.add(String.valueOf(phrase.charAt(i)));
                }
                // All fitting phrases together must give six taps.
                assertEquals(6, taps.size());
            } else {
                // Translation and word order: the English text shown is looked up among the values
                // of English.txt, and its key gives the Swedish answer; when texts repeat, the
                // last key wins.
                String key = null;
                for (Map.Entry<String, String> e : data(folder + "English.txt").entrySet())
                    if (e.getValue().equals(text(R.id.textview1))) key = e.getKey();
                String right = swedish.get(key);
                // Word order taps each word of the Swedish phrase in turn, while translation taps
                // the whole text as a single button.
                if (type == WordsOrderFrag2.class) java.util.Collections.addAll(taps, right.split(" "));
                else taps.add(right);
            }
            return taps;
        }

        void answer(List<String> taps) {
            // button returns null when no visible button shows the text, so tap then fails with a
            // NullPointerException.
            for (String t : taps) tap(button(t));
        }

        /** Moves on: the prompt after a right choice, or OK in the dialog that shows the answer (Back leaves it up). */
        void next() {
            // These two quizzes move on when the prompt is tapped. The others show a dialog that
            // Back must leave open, so OK closes it.
            if (type == Translation_test_fraq.class || type == Choose_miss_word_fraq.class) a.findViewById(R.id.textview1).performClick();
            else {
                dialog().onBackPressed();
                assertTrue(dialog().isShowing());
                dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            }
            AppRun.idle();
        }

        void tap(View v) {
            last = v;
            v.performClick();
            AppRun.idle();
        }

        int[] ids() {
            return type == EnterCharFrag2.class ? SIX : type == WordsOrderFrag2.class || type == EnterWordFrag.class ? TEN : FOUR;
        }

        Button button(String text) {
            for (int id : ids()) {
                Button b = a.findViewById(id);
                // Only visible buttons count; the first match in id order is returned, or null
                // when none matches.
                if (b.getVisibility() == View.VISIBLE && b.getText().toString().equals(text)) return b;
            }
            return null;
        }

        /** A choice on screen other than the right one, not yet marked wrong. */
        Button wrong(String right) {
            for (int id : ids()) {
                Button b = a.findViewById(id);
                String t = b.getText().toString();
                // A button whose text starts with "X:" has already been marked wrong, so it is
                // passed over.
                if (b.getVisibility() == View.VISIBLE && !t.equals(right) && !t.startsWith("X:")) return b;
            }
            throw new AssertionError("no wrong choice");
        }

        String text(int id) {
            return ((TextView) a.findViewById(id)).getText().toString();
        }

        String results() {
            // Opens the results dialog from the toolbar, reads its message and closes it with the
            // positive button.
            menu().performIdentifierAction(R.id.menu_resultImg, 0);
            AppRun.idle();
            String shown = message(dialog());
            dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            return shown;
        }

        int icon() {
            return shadowOf(menu().findItem(R.id.menu_resultImg).getIcon()).getCreatedFromResId();
        }

        /** Sound off from the menu: a wrong tap is marked but plays nothing. */
        void mutes() {
            menu().performIdentifierAction(R.id.menu_voice, 0);
            AppRun.idle();
            assertEquals(R.drawable.ic_mute, shadowOf(menu().findItem(R.id.menu_voice).getIcon()).getCreatedFromResId());
            int played = sounds.size();
            // answer() is worked out again from the screen, because the question shown may have
            // changed.
            tap(wrong(answer().get(0)));
            assertEquals(played, sounds.size());
        }

        Menu menu() {
            AppRun.idle();
            // The menu is taken from the first ActionMenuView in the window's view tree, after
            // idle has run.
            return find(a.getWindow().getDecorView()).getMenu();
        }
    }

    /**
     * Depth-first search of the view tree; it returns null when there is no ActionMenuView, which
     * makes menu() throw.
     */
    private static ActionMenuView find(View v) {
        if (v instanceof ActionMenuView) return (ActionMenuView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ActionMenuView found = find(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        return null;
    }

    private DataSource last() {
        // The source played most recently; this throws when nothing has been played yet.
        return sounds.get(sounds.size() - 1);
    }

    private static DataSource sound(String name) {
        // Builds the raw resource URI the app is expected to play, with Myclass.mp3_source
        // supplying the part for the sound name.
        return DataSource.toDataSource("android.resource://hosy.learnSwedish/" + Myclass.mp3_source(name));
    }
}
