package hosy.learnSwedish;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Executor;

/**
 * Starts the app as its launcher does and reads what it shows. The process-wide caches in MyApp
 * are put back to their defaults first, as a new process would have them.
 */
final class AppRun {

    private AppRun() {
    }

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
        Class<? extends MainActivity> main = Class.forName(launch.getComponent().getClassName()).asSubclass(MainActivity.class);
        ActivityController<? extends MainActivity> controller = Robolectric.buildActivity(main, launch).setup();
        idle();
        return controller.get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Fragment shown(MainActivity activity) {
        idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** The saved choice of a display language, as an earlier run leaves it. */
    static void chooseDisplayLanguage(String english_name) {
        int id = java.util.Arrays.asList(MyApp.Eng_lang_array).indexOf(english_name);
        Myclass.Set_display_lang_name_and_id(id, english_name, RuntimeEnvironment.getApplication());
    }
}
