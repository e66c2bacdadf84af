package hosy.learnSwedish;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;

import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * Starts the app as its launcher does and reads what it shows. The process-wide caches in MyApp
 * are put back to their defaults first, as a new process would have them.
 */
final class AppRun {

    private AppRun() {
    }

    /**
     * Every MyApp static that a run changes must be reset here. Otherwise a value left by an
     * earlier test, or by an earlier start() in the same test, carries into the next start.
     */
    static void newProcess() {
        MyApp.eng_learn_lang = "";
        MyApp.eng_dis_lang = "";
        MyApp.dis_lang_id = 1000;
        MyApp.learn_lang_id = 1000;
        MyApp.free_t_pro_f = true;
        MyApp.rate_t_no_f = false;
        MyApp.no_lang_t_n_f = false;
        MyApp.display_t_learn_f = true;
        MyApp.voice_low_f_high_t = true;
        MyApp.voice_f_mute_t = false;
        MyApp.music_t_mute_f = true;
        MyApp.group_name = "all";
        MyApp.view_title = "";
        MyApp.eng_group_name = "";
        MyApp.w_t_p_f = true;
        MyApp.scr_width_pix = 0;
        MyApp.scr_height_pix = 0;
        MyApp.density = 0;
    }

    /** A new process started from the manifest's launcher intent. */
    static MainActivity start() throws ClassNotFoundException {
        newProcess();
        // MainActivity's background task (billing query, volume check) runs in step with the test.
        ReflectionHelpers.setStaticField(AsyncTask.class, "sDefaultExecutor", (Executor) Runnable::run);
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The class is read from the manifest's launcher entry, so these tests follow whichever
        // activity launches. asSubclass throws ClassCastException if that activity is not a
        // MainActivity.
        Class<? extends MainActivity> main = Class.forName(launch.getComponent().getClassName()).asSubclass(MainActivity.class);
        // setup() takes the activity through create, start, resume and visible before the looper
        // is drained.
        ActivityController<? extends MainActivity> controller = Robolectric.buildActivity(main, launch).setup();
        // This runs work posted during startup, such as the first fragment commit, so the Home
        // screen exists on return.
        idle();
        return controller.get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Draining first applies pending fragment transactions. Without it, findFragmentById can still
     * return the previous screen.
     */
    static Fragment shown(MainActivity activity) {
        idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** Home button, then a row of the Words or Phrases menu; returns the screen shown. */
    static Fragment openRow(MainActivity activity, int homeButton, int row) {
        activity.findViewById(homeButton).performClick();
        // Only the idle is needed here: it lays out the menu list so its rows can be tapped.
        shown(activity);
        return tapRow(activity, row);
    }

    static Fragment tapRow(MainActivity activity, int row) {
        ListView list = activity.findViewById(R.id.listView1);
        // getChildAt counts laid-out children from the first visible one, so row matches the
        // adapter position only while the list is unscrolled. The row number is also passed as the
        // id.
        list.performItemClick(list.getChildAt(row), row, row);
        return shown(activity);
    }

    static AlertDialog dialog() {
        // This is whichever dialog was shown last. It throws ClassCastException if that is not an
        // appcompat AlertDialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** The results text that the quizzes show and share. */
    static String score(int right, int wrong) {
        // For example, score(9, 1) gives the three labelled lines with 9, 1 and 10.
        return MyApp.Correct_answers + "=" + right + "\n" + MyApp.Wrong_answers + "=" + wrong + "\n" + MyApp.Total_answers + "=" + (right + wrong);
    }

    /** key -> text of a data file in the assets, e.g. "nameTrans/Swedish.txt". */
    static Map<String, String> data(String path) {
        // A LinkedHashMap keeps the file's order. A repeated key keeps its first position but
        // takes the later text.
        Map<String, String> rows = new LinkedHashMap<>();
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(path)) {
            for (String line : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\\r?\\n")) {
                // A line without a tab, including an empty line mid-file, throws
                // ArrayIndexOutOfBoundsException. Columns after the second are ignored. Trailing
                // empty lines are dropped by split.
                String[] cols = line.split("\t");
                rows.put(cols[0], cols[1]);
            }
        } catch (IOException e) {
            // A missing asset fails the test rather than yielding an empty map.
            throw new AssertionError(e);
        }
        return rows;
    }

    /** The saved choice of a display language, as an earlier run leaves it. */
    static void chooseDisplayLanguage(String english_name) {
        // A name not in Eng_lang_array gives -1, which is passed on unchecked.
        int id = java.util.Arrays.asList(MyApp.Eng_lang_array).indexOf(english_name);
        // This is saved before start(), so the activity reads it as if an earlier run had left it.
        Myclass.Set_display_lang_name_and_id(id, english_name, RuntimeEnvironment.getApplication());
    }
}
