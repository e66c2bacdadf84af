/*
 * Static helpers shared by the app's screens: they size text to the screen, load word and phrase
 * lists from text files under assets, show styled yes/no dialogs, and save the language, session,
 * rating and free/pro choices. Values are cached in static fields of MyApp and backed by the
 * default SharedPreferences, so each getter answers from memory once it is filled and falls back
 * to stored preferences, a string resource or the device locale. Almost every asset path is built
 * from the English name of the learning or display language, so the language getters must succeed
 * before any list can load. Failures are mostly swallowed, and callers see null, 0, "" or an
 * unchanged view.
 */
package hosy.learnSwedish;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.PreferenceManager;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.io.File;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Random;

/**
 * Stateless holder of static methods; its only shared state lives in MyApp and in the default
 * SharedPreferences.
 */
public class Myclass {

    /**
     * Picks a base sp size from the screen width in dp and subtracts the display density. For
     * example, 1080 px wide at density 3.0 gives 360 dp, which falls in the under-400 band, so 18
     * - 3 = 15 is returned.
     */
    public static float CalculateTextSize(Activity current_act) {
        // Both calls fill the MyApp screen cache on first use. The cast truncates, so 359.9 dp
        // counts as 359.
        int width_dp = (int) (Get_width_pix(current_act) / Get_density(current_act));
        float text_size = 1;
        if (width_dp < 320) {
            text_size = 15;

        } else if (width_dp < 350) {
            text_size = 16;

        } else if (width_dp < 400) {
            text_size = 18;

        } else if (width_dp < 480) {
            text_size = 20;

        } else if (width_dp < 600) {
            text_size = 22;

        } else if (width_dp < 680) {
            text_size = 23;

        } else if (width_dp < 720) {
            text_size = 24;

        } else {
            text_size = 26;

        }
        // Subtracting density makes denser screens get a smaller value inside the same dp band.
        return text_size - Get_density(current_act);
    }

    /**
     * Returns the screen width in pixels and fills the MyApp width, height and density fields
     * together, so Get_density can answer from the cache afterwards.
     */
    public static int Get_width_pix(Activity current_act) {
        // A value of 0 means not yet measured, so the measurement runs only once per process
        // unless the field is reset.
        if (MyApp.scr_width_pix != 0) return MyApp.scr_width_pix;
        // Compute screen size
        Display display = current_act.getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();

        display.getMetrics(dm);
        MyApp.scr_width_pix = dm.widthPixels;
        // While MyApp.free_t_pro_f is true, the stored height is 85% of the real height, e.g. 2000
        // px becomes 1700. Calling Set_free_pro later does not recompute it, because the width
        // cache is already filled.
        if (MyApp.free_t_pro_f) {
            MyApp.scr_height_pix = (int) (dm.heightPixels * 0.85);
        } else {
            MyApp.scr_height_pix = dm.heightPixels;

        }
        MyApp.density = dm.density;
        return dm.widthPixels;
    }

    /**
     * Same measurement as Get_width_pix, keyed on the density cache instead; either method fills
     * all three MyApp screen fields.
     */
    public static float Get_density(Activity current_act) {
        if (MyApp.density != 0) return MyApp.density;
        // Compute screen size
        Display display = current_act.getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();

        display.getMetrics(dm);
        MyApp.scr_width_pix = dm.widthPixels;
        if (MyApp.free_t_pro_f) {
            MyApp.scr_height_pix = (int) (dm.heightPixels * 0.85);
        } else {
            MyApp.scr_height_pix = dm.heightPixels;

        }
        MyApp.density = dm.density;
        return dm.density;
    }

    public static Uri getURI(String uri_s) {
        return Uri.parse(uri_s);
    }

    /**
     * The size is applied in sp units, so the user's font scale still multiplies it.
     */
    public static void SetTextSize(TextView x, float mixx) {
        x.setTextSize(TypedValue.COMPLEX_UNIT_SP, mixx);

    }

    public static void SetTextSize(Button x, float mixx) {
        x.setTextSize(TypedValue.COMPLEX_UNIT_SP, mixx);

    }

    /**
     * Linear search by equals; every array element must be non-null, and a null chek_str returns
     * false.
     */
    public static boolean str_in_array(String[] str_arr, String chek_str) {
        for (String x : str_arr) {
            if (x.equals(chek_str)) return true;
        }
        return false;
    }

    /**
     * Treats row 0 as keys and row 1 as values at the same index. Returns the first match's value,
     * or "" when the key is absent. Row 1 must be at least as long as row 0.
     */
    public static String find_trans_in_arr(String[][] str_arr, String ch_str) {
        for (int i = 0; i < str_arr[0].length; i++) {
            if (str_arr[0][i].equals(ch_str)) return str_arr[1][i];
        }
        return "";
    }

    /**
     * Overlays a drawable resource, looked up by field name, on top of the image already shown.
     * The old drawable is captured first, then replaced so the new one can be read back, and both
     * are stacked with the new layer drawn last.
     */
    public static void Compine_two_Images(ImageView im, String source_string) {
        try {
            int p_id = 1;
            Drawable[] layers = new Drawable[2];

            layers[0] = im.getDrawable();

            // Reflection on R.drawable turns a name into a resource id. An unknown name throws
            // here, before the view is touched, so the image stays as it was.
            p_id = R.drawable.class.getField(source_string).getInt(null);

            im.setImageResource(p_id);

            layers[1] = im.getDrawable();

            LayerDrawable layerDrawable = new LayerDrawable(layers);


            im.setImageDrawable(layerDrawable);
        } catch (Exception x) {
        }
    }

    /**
     * Turns text into a resource-style name: spaces and hyphens become underscores, then lower
     * case, e.g. "Ice-cream Cone" becomes "ice_cream_cone".
     */
    public static String Suit(String x) {
        String aa = x.replace(" ", "_");
        aa = aa.replace("-", "_");
        return aa.toLowerCase();

    }

    /**
     * Looks up a raw resource id by field name through reflection; 0 means the name is not a field
     * of R.raw.
     */
    public static int mp3_source(String string_source) {
        int p_id;
        try {
            p_id = R.raw.class.getField(string_source).getInt(null);
        } catch (Exception x) {
            p_id = 0;
        }
        return p_id;
    }

    /**
     * Returns the items of mix_arr that do not occur in in_arr, in mix_arr order, with duplicates
     * kept. For example, in ["a","b"] and mix ["b","c","c"] give ["c","c"].
     */
    public static String[] uniqe_array(String[] in_arr, String[] mix_arr) {
        String[] str_arr;
        List<String> product_lst = new LinkedList<>();
        for (String str_mix_arr : mix_arr) {
            if (!str_in_array(in_arr, str_mix_arr))
                product_lst.add(str_mix_arr);

        }
        str_arr = product_lst.toArray(new String[0]);
        product_lst.clear();

        return str_arr;

    }

    /**
     * Loads a line list from assets, choosing the folder by btn_id (1, 2 and 3 pick specific
     * folders, anything else uses "mystrings") and the file by the English display-language name.
     * Returns null if the asset cannot be opened or read.
     */
    public static String[] Get_s_hw_hp_lan(Context c, int btn_id) {
        String[] hw_list = null;
        try {
            String read_str;
            int size;
            AssetManager assetManager = c.getAssets();
            String folder_name = "mystrings";
            if (btn_id == 1) {
                folder_name = "home_list";
            } else if (btn_id == 2) {
                folder_name = "home_list_phr";
            } else if (btn_id == 3) {
                folder_name = "lang_list";
            }

            InputStream inputStream = assetManager.open(folder_name + File.separator + Get_eng_display_lang_name(c) + ".txt");
            // available() is used as the full file length, and a single read fills the buffer.
            size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();
            // Decoded with the platform default charset.
            read_str = new String(buffer);
            read_str = read_str.replace("\uFEFF", "");// strip the byte order mark
            // Splits on LF or CRLF so files saved either way give the same lines; a trailing
            // newline adds no empty last item.
            hw_list = read_str.split("\\r?\\n");

        } catch (Exception x) {

        }
        return hw_list;
    }

    /**
     * Same loading as Get_s_hw_hp_lan, fixed to the "app_list" folder of the current display
     * language; null on failure.
     */
    public static String[] Get_app_list(Context c) {
        String[] hw_list = null;
        try {
            String read_str;
            int size;
            AssetManager assetManager = c.getAssets();
            String folder_name = "app_list";

            InputStream inputStream = assetManager.open(folder_name + File.separator + Get_eng_display_lang_name(c) + ".txt");
            size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();
            read_str = new String(buffer);
            read_str = read_str.replace("\uFEFF", "");// strip the byte order mark
            hw_list = read_str.split("\\r?\\n");

        } catch (Exception x) {

        }
        return hw_list;
    }

    /**
     * With help_o_f false, the store link is shared at once through the system chooser flow. With
     * true, a dialog asks first and only its positive button sends it.
     */
    public static void request_share(final Activity myact, boolean help_o_f) {

        if (!help_o_f) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + myact.getPackageName());
            sendIntent.setType("text/plain");
            myact.startActivity(sendIntent);
        } else {
            AlertDialog alertDialog = new AlertDialog.Builder(myact).create();
            alertDialog.setMessage(MyApp.Help_others_to_benefit_from_the_app_by_sharing_it_with_your_friends);
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, MyApp.Yes_I_will_help, (dialog, which) -> {

                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + myact.getPackageName());
                sendIntent.setType("text/plain");
                myact.startActivity(sendIntent);

            });

            alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, MyApp.Not_agree, (dialog, id) -> {
                dialog.dismiss();
            });
            alertDialog.show();
            // The message and button views exist only after show(), so text size and colour are
            // set after it. Any lookup failure is swallowed and leaves the default styling.
            try {
                TextView messageText = alertDialog.findViewById(android.R.id.message);
                assert messageText != null;
                messageText.setTextSize(TypedValue.COMPLEX_UNIT_SP, MyApp.font_size);
                Button okbutton = alertDialog.findViewById(android.R.id.button1);
                assert okbutton != null;
                okbutton.setTextSize(TypedValue.COMPLEX_UNIT_SP, MyApp.font_size);
                Button cancelbutton = alertDialog.findViewById(android.R.id.button2);
                assert cancelbutton != null;
                cancelbutton.setTextSize(TypedValue.COMPLEX_UNIT_SP, MyApp.font_size);

                okbutton.setTextColor(myact.getResources().getColor(R.color.alert_text_color));
                cancelbutton.setTextColor(myact.getResources().getColor(R.color.alert_text_color));

            } catch (Exception s) {
            }
        }


    }

    /**
     * Shows a dialog with a custom coloured title. Its positive button shares the store link with
     * the dialog text as the subject, and its negative button only closes the dialog.
     */
    public static void show_share_dialog(final Activity myact, String mytit, final String mytext) {
        AlertDialog alertDialog = new AlertDialog.Builder(myact).create();
        TextView title = new TextView(myact);
        title.setPadding(5, 5, 5, 5);
        title.setBackgroundColor(myact.getResources().getColor(R.color.colorPrimary));
        title.setText(mytit);
        title.setTextColor(myact.getResources().getColor(R.color.mywhite));
        title.setGravity(Gravity.CENTER);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, MyApp.font_size);
        alertDialog.setCustomTitle(title);

        alertDialog.setMessage(mytext);
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, MyApp.Ok, (dialog, which) -> {

            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, mytext);
            sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + myact.getPackageName());
            sendIntent.setType("text/plain");
            myact.startActivity(sendIntent);
        });

        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, MyApp.Start_again, (dialog, id) -> dialog.dismiss());
        alertDialog.show();
        try {
            TextView messageText = alertDialog.findViewById(android.R.id.message);
            assert messageText != null;
            messageText.setTextSize(TypedValue.COMPLEX_UNIT_SP, MyApp.font_size);
            Button okbutton = alertDialog.findViewById(android.R.id.button1);
            assert okbutton != null;
            okbutton.setTextSize(TypedValue.COMPLEX_UNIT_SP, MyApp.font_size);
            Button cancelbutton = alertDialog.findViewById(android.R.id.button2);
            assert cancelbutton != null;
            cancelbutton.setTextSize(TypedValue.COMPLEX_UNIT_SP, MyApp.font_size);

            okbutton.setTextColor(myact.getResources().getColor(R.color.alert_text_color));
            cancelbutton.setTextColor(myact.getResources().getColor(R.color.alert_text_color));

        } catch (Exception s) {
        }
    }

    /**
     * Asks before saving; only the positive button calls Set_session, which also records the
     * current display language with the value.
     */
    public static void save_session(final Activity myact, int Serial_num, String ses_name) {
        AlertDialog alertDialog = new AlertDialog.Builder(myact).create();

        alertDialog.setMessage(MyApp.Do_you_want_to_save_the_current_session);
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, MyApp.Ok, (dialog, which) -> {
            Set_session(Serial_num, ses_name, myact);
        });

        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, MyApp.Not_agree, (dialog, id) -> dialog.dismiss());


        alertDialog.show();
        try {
            TextView messageText = alertDialog.findViewById(android.R.id.message);
            assert messageText != null;
            messageText.setTextSize(TypedValue.COMPLEX_UNIT_SP, MyApp.font_size);
            Button okbutton = alertDialog.findViewById(android.R.id.button1);
            assert okbutton != null;
            okbutton.setTextSize(TypedValue.COMPLEX_UNIT_SP, MyApp.font_size);
            Button cancelbutton = alertDialog.findViewById(android.R.id.button2);
            assert cancelbutton != null;
            cancelbutton.setTextSize(TypedValue.COMPLEX_UNIT_SP, MyApp.font_size);

            okbutton.setTextColor(myact.getResources().getColor(R.color.alert_text_color));
            cancelbutton.setTextColor(myact.getResources().getColor(R.color.alert_text_color));

        } catch (Exception s) {
        }
    }

    /**
     * One-button dialog that touching outside does not close; only button1 is restyled because no
     * negative button is set.
     */
    public static void Show_message(final Activity x, String title, String messages) {
        AlertDialog alertDialog = new AlertDialog.Builder(x).create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setTitle(title);
        alertDialog.setMessage(messages);

        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, MyApp.Ok, (dialog, which) -> {
            dialog.dismiss();
        });

        alertDialog.show();
        try {
            TextView messageText = alertDialog.findViewById(android.R.id.message);
            assert messageText != null;
            messageText.setTextSize(TypedValue.COMPLEX_UNIT_SP, MyApp.font_size);
            Button okbutton = alertDialog.findViewById(android.R.id.button1);
            assert okbutton != null;
            okbutton.setTextSize(TypedValue.COMPLEX_UNIT_SP, MyApp.font_size);

            okbutton.setTextColor(x.getResources().getColor(R.color.alert_text_color));

        } catch (Exception s) {
        }
    }

    /**
     * With help_o_f false, the store page opens at once. With true, a dialog asks first, and
     * accepting saves the rate flag before the store page is opened.
     */
    public static void request_stars(final Activity myact, boolean help_o_f) {
        try {
            if (!help_o_f) {

                String url = "https://play.google.com/store/apps/details?id=" + myact.getPackageName();
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                myact.startActivity(i);

            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(myact).create();
                alertDialog.setMessage(MyApp.If_the_app_is_useful_would_you_mind_taking_moments_to_rate_it_5_stars);
                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, MyApp.Yes_I_will_help, (dialog, which) -> {
                    // Saves the flag to memory and to preferences so Get_rate_t_no_f reports true
                    // from now on.
                    Set_rate_unlock(true, myact);
                    dialog.dismiss();

                    String url = "https://play.google.com/store/apps/details?id=" + myact.getPackageName();
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    myact.startActivity(i);

                });

                alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, MyApp.Not_agree, (dialog, id) -> {
                    dialog.dismiss();
                });
                alertDialog.show();
                TextView messageText = alertDialog.findViewById(android.R.id.message);
                assert messageText != null;
                messageText.setTextSize(TypedValue.COMPLEX_UNIT_SP, MyApp.font_size);
                Button okbutton = alertDialog.findViewById(android.R.id.button1);
                assert okbutton != null;
                okbutton.setTextSize(TypedValue.COMPLEX_UNIT_SP, MyApp.font_size);
                Button cancelbutton = alertDialog.findViewById(android.R.id.button2);
                assert cancelbutton != null;
                cancelbutton.setTextSize(TypedValue.COMPLEX_UNIT_SP, MyApp.font_size);

                okbutton.setTextColor(myact.getResources().getColor(R.color.alert_text_color));
                cancelbutton.setTextColor(myact.getResources().getColor(R.color.alert_text_color));


            }
        } catch (Exception s) {
        }
    }

    /**
     * Dialog whose positive button replaces R.id.content_frame with a new BuyFraq and adds that to
     * the back stack, so Back returns to the previous screen. The negative button only closes.
     */
    public static void ask_user_to_buy(final Activity myact, FragmentManager mmanger) {
        try {
            final AlertDialog alertDialog = new AlertDialog.Builder(myact).create();
            alertDialog.setMessage(MyApp.No_Internet_connection);
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE,
                    MyApp.Work_without_internet
                    , (dialog, id) -> {

                        FragmentTransaction fragmentTransaction = mmanger
                                .beginTransaction();
                        fragmentTransaction.replace(R.id.content_frame, new BuyFraq())
                                .addToBackStack(null).commit();
                    });

            alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, MyApp.Ok, (dialog, id) -> dialog.dismiss());
            alertDialog.show();
            TextView messageText = alertDialog.findViewById(android.R.id.message);
            assert messageText != null;
            messageText.setTextSize(TypedValue.COMPLEX_UNIT_SP, MyApp.font_size);
            Button okbutton = alertDialog.findViewById(android.R.id.button1);
            assert okbutton != null;
            okbutton.setTextSize(TypedValue.COMPLEX_UNIT_SP, MyApp.font_size);
            Button cancelbutton = alertDialog.findViewById(android.R.id.button2);
            assert cancelbutton != null;
            cancelbutton.setTextSize(TypedValue.COMPLEX_UNIT_SP, MyApp.font_size);

            okbutton.setTextColor(myact.getResources().getColor(R.color.alert_text_color));
            cancelbutton.setTextColor(myact.getResources().getColor(R.color.alert_text_color));

        } catch (Exception s) {
        }
    }


    /**
     * Writes the flag to MyApp first, then saves it asynchronously with apply().
     */
    public static void Set_free_pro(boolean free_t_pro_f, Context f_df) {
        try {
            MyApp.free_t_pro_f = free_t_pro_f;
            SharedPreferences myPrefs = PreferenceManager.getDefaultSharedPreferences(f_df);
            myPrefs.edit().putBoolean("free_t_pro_f", free_t_pro_f).apply();
        } catch (Exception e) {
        }
    }

    /**
     * Reads preferences only while the in-memory flag is true, with true as the default. Once the
     * flag is false in memory, stored values are no longer consulted.
     */
    public static void Get_free_pro(Context f_df) {
        try {
            if (MyApp.free_t_pro_f) {
                SharedPreferences myPrefs = PreferenceManager.getDefaultSharedPreferences(f_df);
                MyApp.free_t_pro_f = myPrefs.getBoolean("free_t_pro_f", true);
            }
        } catch (Exception e) {
        }

    }

    /**
     * Lets the user edit a suspected wrong pair of words and, if either field changed, pushes a
     * User record to the Firebase node named learnLang_displayLang_categ.
     */
    public static void correct_wrong_translation(final Activity c, final String Eng_word, final String True_word, final String wrong_word, final String categ) {

        try {
            EditText T_true_word;
            EditText T_wrong_word;

            final AlertDialog alertDialog = new AlertDialog.Builder(c).create();

            // The dialog cannot be dismissed by Back or by an outside touch, only by its buttons.
            alertDialog.setCancelable(false);
            alertDialog.setCanceledOnTouchOutside(false);
            View view = c.getLayoutInflater().inflate(R.layout.wrong_trans_layout, null);
            TextView txt_title = view.findViewById(R.id.txt_title);
            TextView txt_message = view.findViewById(R.id.txt_message);
            T_true_word = view.findViewById(R.id.edit_learn_lang);
            T_wrong_word = view.findViewById(R.id.edit_dis_lang);
            Myclass.SetTextSize(txt_title, MyApp.font_size);
            Myclass.SetTextSize(txt_message, MyApp.font_size);
            Myclass.SetTextSize(T_true_word, MyApp.font_size);
            Myclass.SetTextSize(T_wrong_word, MyApp.font_size);

            txt_message.setText(MyApp.Please_correct_the_below_words_if_there_is_a_wrong_translation);
            T_true_word.setText(True_word);
            T_wrong_word.setText(wrong_word);
            txt_title.setText(MyApp.Report_translation_error);

            alertDialog.setView(view);
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, MyApp.Ok, (dialog, which) -> {
                try {
                    // Nothing is sent when both fields still equal the values passed in.
                    if (!String.valueOf(T_wrong_word.getText()).equals(wrong_word) || !String.valueOf(T_true_word.getText()).equals(True_word)) {
                        DatabaseReference database_ref = FirebaseDatabase.getInstance().getReference(Get_eng_learn_lang_name(c) + "_" + Get_eng_display_lang_name(c) + "_" + categ);
                        User user = new User(Eng_word, String.valueOf(T_true_word.getText()), String.valueOf(T_wrong_word.getText()));
                        // push() makes a new unique child, so reports accumulate under the node
                        // instead of overwriting each other.
                        database_ref.push().setValue(user);
                        Myclass.Show_message(c, "", MyApp.The_error_will_be_corrected_in_the_near_future);
                    }
                } catch (Exception e) {

                }
            });

            alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, MyApp.Cancellation, (dialog, id) -> dialog.dismiss());


            alertDialog.show();

            Button okbutton = alertDialog.findViewById(android.R.id.button1);
            assert okbutton != null;
            okbutton.setTextSize(TypedValue.COMPLEX_UNIT_SP, MyApp.font_size);
            Button cancelbutton = alertDialog.findViewById(android.R.id.button2);
            assert cancelbutton != null;
            cancelbutton.setTextSize(TypedValue.COMPLEX_UNIT_SP, MyApp.font_size);

            okbutton.setTextColor(c.getResources().getColor(R.color.alert_text_color));
            cancelbutton.setTextColor(c.getResources().getColor(R.color.alert_text_color));
        } catch (Exception x) {

        }
    }

    /**
     * Marks MyApp.voice_low_f_high_t true as soon as the prompt is built, whatever the user
     * answers.
     */
    public static void increase_music_volume(final Activity myact) {
        MyApp.voice_low_f_high_t = true;
        try {
            final AlertDialog alertDialog = new AlertDialog.Builder(myact).create();
            alertDialog.setMessage(MyApp.The_sound_volume_is_low_do_you_want_to_increase_it);
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, MyApp.Ok, (dialog, which) -> {

                try {
                    AudioManager am = (AudioManager) myact.getSystemService(Context.AUDIO_SERVICE);
                    int amStreamMusicMaxVol = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                    // 90% of the maximum, truncated, e.g. a maximum of 15 gives 13. Flag 0 changes
                    // the volume without showing the system volume UI.
                    int oper = (int) ((amStreamMusicMaxVol) * 0.9);

                    // set the volume to 90%
                    am.setStreamVolume(AudioManager.STREAM_MUSIC, oper, 0);
                } catch (Exception x) {
                }
            });

            alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, MyApp.Not_agree, (dialog, id) -> {
                dialog.dismiss();
            });

            alertDialog.show();
            TextView messageText = alertDialog.findViewById(android.R.id.message);
            assert messageText != null;
            messageText.setTextSize(TypedValue.COMPLEX_UNIT_SP, MyApp.font_size);
            Button okbutton = alertDialog.findViewById(android.R.id.button1);
            assert okbutton != null;
            okbutton.setTextSize(TypedValue.COMPLEX_UNIT_SP, MyApp.font_size);
            Button cancelbutton = alertDialog.findViewById(android.R.id.button2);
            assert cancelbutton != null;
            cancelbutton.setTextSize(TypedValue.COMPLEX_UNIT_SP, MyApp.font_size);
            okbutton.setTextColor(myact.getResources().getColor(R.color.alert_text_color));
            cancelbutton.setTextColor(myact.getResources().getColor(R.color.alert_text_color));

        } catch (Exception x) {

        }

    }

    /**
     * The positive button opens the link kept in the learn_spelling_url string resource.
     */
    public static void learnSpelling(final Activity myact) {
        try {
            AlertDialog alertDialog = new AlertDialog.Builder(myact).create();

            alertDialog.setMessage(MyApp.Would_you_like_to_download_a_free_app_to_learn_how_to_spell_and_pronounce_letters);
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, MyApp.Ok, (dialog, id) -> {
                String url = myact.getResources().getString(R.string.learn_spelling_url);
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                myact.startActivity(i);
            });

            alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, MyApp.Not_agree, (dialog, id) -> dialog.dismiss());
            alertDialog.show();
            TextView messageText = alertDialog.findViewById(android.R.id.message);
            assert messageText != null;
            messageText.setTextSize(TypedValue.COMPLEX_UNIT_SP, MyApp.font_size);
            Button okbutton = alertDialog.findViewById(android.R.id.button1);
            assert okbutton != null;
            okbutton.setTextSize(TypedValue.COMPLEX_UNIT_SP, MyApp.font_size);
            Button cancelbutton = alertDialog.findViewById(android.R.id.button2);
            assert cancelbutton != null;
            cancelbutton.setTextSize(TypedValue.COMPLEX_UNIT_SP, MyApp.font_size);

            okbutton.setTextColor(myact.getResources().getColor(R.color.alert_text_color));
            cancelbutton.setTextColor(myact.getResources().getColor(R.color.alert_text_color));
        } catch (Exception x) {

        }


    }

    /**
     * The positive button opens a mail app addressed from the email_name resource, with the
     * subject built from MyApp.Suggestion and the app name.
     */
    public static void send_suggestion(final Activity myact) {
        try {
            AlertDialog alertDialog = new AlertDialog.Builder(myact).create();
            alertDialog.setMessage(MyApp.Would_you_like_to_send_a_suggestion);
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, MyApp.Ok, (dialog, id) -> {

                try {
                    Intent mintent = new Intent(Intent.ACTION_SENDTO);
                    // The bare mailto: URI limits ACTION_SENDTO to apps that handle email.
                    mintent.setData(Uri.parse("mailto:")); // only email apps should handle this
                    mintent.putExtra(Intent.EXTRA_EMAIL, new String[]{myact.getResources().getString(R.string.email_name)});
                    mintent.putExtra(Intent.EXTRA_SUBJECT, MyApp.Suggestion + myact.getResources().getString(R.string.app_name));
                    mintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    myact.startActivity(mintent);
                } catch (ActivityNotFoundException e) {
                }
            });

            alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, MyApp.Not_agree, (dialog, id) -> dialog.dismiss());
            alertDialog.show();
            TextView messageText = alertDialog.findViewById(android.R.id.message);
            assert messageText != null;
            messageText.setTextSize(TypedValue.COMPLEX_UNIT_SP, MyApp.font_size);
            Button okbutton = alertDialog.findViewById(android.R.id.button1);
            assert okbutton != null;
            okbutton.setTextSize(TypedValue.COMPLEX_UNIT_SP, MyApp.font_size);
            Button cancelbutton = alertDialog.findViewById(android.R.id.button2);
            assert cancelbutton != null;
            cancelbutton.setTextSize(TypedValue.COMPLEX_UNIT_SP, MyApp.font_size);
            okbutton.setTextColor(myact.getResources().getColor(R.color.alert_text_color));
            cancelbutton.setTextColor(myact.getResources().getColor(R.color.alert_text_color));
        } catch (Exception x) {

        }
    }

    /**
     * Stores Serial_num under the key ses_name and records the current display language under
     * "ses_lang"; Get_session checks that language before trusting any stored value.
     */
    public static void Set_session(int Serial_num, String ses_name, Activity f_df) {
        try {
            SharedPreferences myPrefs = PreferenceManager.getDefaultSharedPreferences(f_df);
            myPrefs.edit().putInt(ses_name, Serial_num).apply();
            myPrefs.edit().putString("ses_lang", Get_eng_display_lang_name(f_df)).apply();
        } catch (Exception e) {
        }
    }

    /**
     * Returns the stored value only if it was saved under the same display language as now;
     * otherwise, or when unset, the result is 0. Switching the display language therefore makes
     * every saved session read as 0.
     */
    public static int Get_session(Context f_df, String ses_name) {
        try {
            SharedPreferences myPrefs = PreferenceManager.getDefaultSharedPreferences(f_df);
            if (myPrefs.getString("ses_lang", "").equals(Get_eng_display_lang_name(f_df)))
                return myPrefs.getInt(ses_name, 0);
            else return 0;
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * Updates the MyApp cache and both preference keys, so later getters agree without rereading
     * storage.
     */
    public static void Set_learn_lang_name_and_id(int Serial_num, String lang_name, Context f_df) {
        try {

            MyApp.eng_learn_lang = lang_name;
            MyApp.learn_lang_id = Serial_num;
            SharedPreferences myPrefs = PreferenceManager.getDefaultSharedPreferences(f_df);
            myPrefs.edit().putInt("learn_lang_name_id", Serial_num).apply();
            myPrefs.edit().putString("eng_learn_lang_name", lang_name).apply();
        } catch (Exception e) {
        }
    }

    /**
     * Resolves the learning language in order: the MyApp cache, then the ref_learn_lang string
     * resource when it is non-empty, then preferences with "English" as the default. The result is
     * cached.
     */
    public static String Get_eng_learn_lang_name(Context f_df) {
        if (!MyApp.eng_learn_lang.equals("")) return MyApp.eng_learn_lang;
        MyApp.eng_learn_lang = f_df.getResources().getString(R.string.ref_learn_lang);
        if (!MyApp.eng_learn_lang.equals(""))
            return MyApp.eng_learn_lang;

        SharedPreferences myPrefs = PreferenceManager.getDefaultSharedPreferences(f_df);
        MyApp.eng_learn_lang = myPrefs.getString("eng_learn_lang_name", "English");

        return MyApp.eng_learn_lang;
    }

    /**
     * 1000 means unset. A non-empty ref_learn_lang is matched exactly against MyApp.Eng_lang_array
     * and its index becomes the id. Otherwise the stored id is used, which is also 1000 if none
     * was saved.
     */
    public static int Get_learn_lang_id(Context f_df) {
        if (MyApp.learn_lang_id != 1000) return MyApp.learn_lang_id;
        String my_str = f_df.getResources().getString(R.string.ref_learn_lang);
        if (!my_str.equals("")) {
            for (int i = 0; i < MyApp.Eng_lang_array.length; i++) {
                if (MyApp.Eng_lang_array[i].equals(my_str)) {
                    MyApp.learn_lang_id = i;
                    return MyApp.learn_lang_id;
                }
            }
        }

        SharedPreferences setting = PreferenceManager.getDefaultSharedPreferences(f_df);
        MyApp.learn_lang_id = setting.getInt("learn_lang_name_id", 1000);
        return MyApp.learn_lang_id;
    }

    public static void Set_display_lang_name_and_id(int disp_id, String lan_name, Context f_df) {
        try {
            MyApp.eng_dis_lang = lan_name;
            MyApp.dis_lang_id = disp_id;
            SharedPreferences myPrefs = PreferenceManager.getDefaultSharedPreferences(f_df);
            myPrefs.edit().putString("eng_display_lang_name", lan_name).apply();
            myPrefs.edit().putInt("display_Language_id", disp_id).apply();
        } catch (Exception e) {
        }
    }

    /**
     * Answers from MyApp when set, else from preferences; 1000 comes back both as the unset marker
     * and as the default when nothing was stored.
     */
    public static int Get_display_lang_id(Context f_df) {
        if (MyApp.dis_lang_id != 1000) return MyApp.dis_lang_id;
        SharedPreferences setting = PreferenceManager.getDefaultSharedPreferences(f_df);
        MyApp.dis_lang_id = setting.getInt("display_Language_id", 1000);
        return MyApp.dis_lang_id;
    }

    /**
     * Returns the English display-language name, or picks one on first run from the device locale.
     * A name found in preferences is returned without filling MyApp.eng_dis_lang, so those calls
     * reread preferences each time.
     */
    public static String Get_eng_display_lang_name(Context f_df) {
        if (!MyApp.eng_dis_lang.equals("")) return MyApp.eng_dis_lang;
        SharedPreferences myPrefs = PreferenceManager.getDefaultSharedPreferences(f_df);
        String my_str = myPrefs.getString("eng_display_lang_name", "no_lang");

        // No saved choice: this flags MyApp.no_lang_t_n_f and takes the locale's language name in
        // English, e.g. "German" on a German-language device.
        if (my_str.equals("no_lang")) {
            MyApp.no_lang_t_n_f = true;
            my_str = Locale.getDefault().getDisplayLanguage(Locale.ENGLISH);


            int k = 1000;
            for (int i = 0; i < MyApp.Eng_lang_array.length; i++) {
                // Entries are trimmed before comparing, so stray spaces in the array still match.
                if (MyApp.Eng_lang_array[i].trim().equals(my_str)) {
                    k = i;
                    break;
                }

            }
            // No entry matched, so "English" is stored with id 28.
            if (k == 1000) {
                my_str = "English";
                k = 28;
            }

            // Saving both values fills the MyApp cache, so later calls return early.
            Set_display_lang_name_and_id(k, my_str, f_df);
        }
        return my_str;
    }

    /**
     * Sets the in-memory flag and persists it under "unlock_rate".
     */
    public static void Set_rate_unlock(boolean rate_unlock, Context f_df) {
        MyApp.rate_t_no_f = rate_unlock;
        SharedPreferences myPrefs = PreferenceManager.getDefaultSharedPreferences(f_df);
        myPrefs.edit().putBoolean("unlock_rate", rate_unlock).apply();
    }

    /**
     * true is answered from memory; false makes it read "unlock_rate" (default false) from
     * preferences on every call until it becomes true.
     */
    public static Boolean Get_rate_t_no_f(Context f_df) {
        if (MyApp.rate_t_no_f) return true;

        SharedPreferences myPrefs = PreferenceManager.getDefaultSharedPreferences(f_df);
        MyApp.rate_t_no_f = myPrefs.getBoolean("unlock_rate", false);

        return MyApp.rate_t_no_f;
    }

    public static void sort_array(int[] myarr) { // sort to ascending order
        Arrays.sort(myarr);
    }

    /**
     * Form-encodes with UTF-8, so spaces become '+' and other reserved characters become %XX;
     * returns "" if encoding throws.
     */
    public static String GetURLEncoder(String str) {
        String x = "";
        try {
            x = URLEncoder.encode(str, "UTF-8");
        } catch (Exception e) {

        }
        return x;
    }

    /**
     * Reports whether there is an active network. Before API 23 it uses NetworkInfo.isConnected.
     * From API 23 it requires Wi-Fi, cellular, Ethernet or Bluetooth transport on the active
     * network.
     */
    public static boolean Myconnected(Activity m_act) {
        try {
            ConnectivityManager cm = (ConnectivityManager) m_act
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {

                NetworkInfo ni = cm.getActiveNetworkInfo();
                if (ni != null) {
                    return (ni.isConnected());
                } else
                    return (false);
            } else {
                final Network activeNetwork = cm.getActiveNetwork();
                if (activeNetwork != null) {
                    final NetworkCapabilities nwc = cm.getNetworkCapabilities(activeNetwork);
                    return nwc != null
                            && (nwc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                            || nwc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                            || nwc.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                            || nwc.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH));
                } else
                    return (false);
            }
        } catch (Exception e) {
            // Any exception during the check is reported as connected.
            return (true);
        }

    }

    /**
     * Sets the image from a drawable resource found by field name; an unknown name leaves the view
     * unchanged.
     */
    public static void Image_source(ImageView bg_img, String source_string) {
        try {
            bg_img.setImageResource(R.drawable.class.getField(source_string).getInt(null));

        } catch (Exception x) {
        }
    }

    /**
     * Reads the learning language's nameTrans2 file, one tab-separated entry per line, and returns
     * the second fields that contain a space, i.e. multi-word entries. Returns null on any
     * failure.
     */
    public static String[] Get_miss_words_all(Context c) {
        List<String> w_lst = new LinkedList<>();
        try {
            String[] result_array;
            AssetManager assetManager = c.getAssets();
            String learn_lang = Get_eng_learn_lang_name(c);
            // Read from the /assets directory
            InputStream inputStream = assetManager.open("nameTrans2" + File.separator + learn_lang + ".txt");
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer); // Read data from file
            inputStream.close(); // close file

            String[] temp_list;
            String[] temp_split;
            temp_list = (new String(buffer)).replace("\uFEFF", "").split("\\r?\\n");
            for (int i = 0; i < temp_list.length; i++) {
                temp_split = temp_list[i].split("\t");
                // Every line needs at least two tab-separated fields; a shorter line throws and
                // the method returns null.
                if (temp_split[1].contains(" ")) {
                    w_lst.add(temp_split[1]);
                }
                // Clearing each consumed line lets it be collected while the loop is still
                // running.
                temp_list[i] = null; // To minimize memory
            }
            result_array = w_lst.toArray(new String[0]);
            w_lst.clear();

            return result_array;
        } catch (Exception e) {
        }

        return null;
    }

    /**
     * In-place Fisher-Yates shuffle. For length 3, the first pass swaps x[2] with a random slot
     * among 0..2, and the second swaps x[1] with slot 0 or 1, so every order is equally likely.
     */
    public static void Array_shuffle(String[] x) {
        Random rn = new Random();
        int i = x.length;
        while (i > 1) {
            int j = rn.nextInt(i);
            i--;
            String temp = x[i];
            x[i] = x[j];
            x[j] = temp;
        }
    }

    /**
     * Loads tab-separated rows (key, word, optional photo) for the learning or display language
     * from nameTrans or nameTrans2. It keeps rows whose word is shorter than max_letters and
     * returns parallel arrays [keys, words] or [keys, words, photos]. Returns null on any failure.
     */
    public static String[][] Get_words_all(Context c, Boolean display, int max_letters, boolean nametrans_file) {
        String[][] results_array;
        List<String> eng_lst = new LinkedList<>();
        List<String> dis_lan_lst = new LinkedList<>();
        List<String> photo_lst = new LinkedList<>();
        try {
            AssetManager assetManager = c.getAssets();
            String my_lang;
            if (!display) {
                my_lang = Get_eng_learn_lang_name(c);
            } else {
                my_lang = Get_eng_display_lang_name(c);
            }
            // Read from the /assets directory
            InputStream inputStream;
            if (nametrans_file) {
                inputStream = assetManager.open("nameTrans" + File.separator + my_lang + ".txt");
            } else {
                inputStream = assetManager.open("nameTrans2" + File.separator + my_lang + ".txt");
            }
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer); // Read data from file
            inputStream.close(); // close file
            String[] temp_list;
            String[] temp_split = null;
            temp_list = (new String(buffer)).replace("\uFEFF", "").split("\\r?\\n");
            for (int i = 0; i < temp_list.length; i++) {
                temp_split = temp_list[i].split("\t");
                // Strictly shorter, e.g. max_letters 6 keeps "house" (5) but drops "garden" (6).
                if (temp_split[1].length() < max_letters) {
                    eng_lst.add(temp_split[0]);
                    dis_lan_lst.add(temp_split[1]);
                    // Photos are collected only for rows that have a third field, so the photo
                    // array lines up with the others only when every kept row has one.
                    if (temp_split.length > 2) {
                        photo_lst.add(temp_split[2]);
                    }
                }
                temp_list[i] = null; // To minimize memory
            }
            // Whether a photo row is returned depends on the last line read, kept or not, rather
            // than on all rows.
            if (Objects.requireNonNull(temp_split).length > 2) {
                results_array = new String[][]{eng_lst.toArray(new String[0]), dis_lan_lst.toArray(new String[0])
                        , photo_lst.toArray(new String[0])};
            } else {
                results_array = new String[][]{eng_lst.toArray(new String[0]), dis_lan_lst.toArray(new String[0])};
            }
            eng_lst.clear();
            dis_lan_lst.clear();
            photo_lst.clear();
            return results_array;
        } catch (Exception e) {
        }

        return null;
    }

    /**
     * Same file loading as Get_words_all, but rows are kept by category: the category name becomes
     * "_id_" from Get_categ_id and must occur inside the first field.
     */
    public static String[][] Get_words_group(Context c, Boolean display, boolean nametrans_file, String categ) {
        String[][] results_array;
        List<String> eng_lst = new LinkedList<>();
        List<String> dis_lan_lst = new LinkedList<>();
        List<String> photo_lst = new LinkedList<>();
        try {
            AssetManager assetManager = c.getAssets();
            String my_lang;
            if (!display) {
                my_lang = Get_eng_learn_lang_name(c);

            } else {
                my_lang = Get_eng_display_lang_name(c);
            }
            // Read from the /assets directory
            InputStream inputStream;
            if (nametrans_file) {
                inputStream = assetManager.open("nameTrans" + File.separator + my_lang + ".txt");
            } else {
                inputStream = assetManager.open("nameTrans2" + File.separator + my_lang + ".txt");
            }
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer); // Read data from file
            inputStream.close(); // close file
            String[] temp_list;
            String[] temp_split = null;
            temp_list = (new String(buffer)).replace("\uFEFF", "").split("\\r?\\n");
            // For example "Greetings" gives "_7_", so a key such as "w_7_12" matches. An unknown
            // category gives "_0_".
            categ = "_" + Get_categ_id(categ) + "_";
            for (int i = 0; i < temp_list.length; i++) {
                temp_split = temp_list[i].split("\t");
                if (temp_split[0].contains(categ)) {
                    eng_lst.add(temp_split[0]);
                    dis_lan_lst.add(temp_split[1]);
                    if (temp_split.length > 2) {
                        photo_lst.add(temp_split[2]);
                    }
                }
                temp_list[i] = null; // To minimize memory
            }
            // Starts as an empty outer array and is replaced once a line has been split; the third
            // row again depends on the last line read.
            results_array = new String[0][];
            if (temp_split != null) {
                if (temp_split.length > 2) {
                    results_array = new String[][]{eng_lst.toArray(new String[0]), dis_lan_lst.toArray(new String[0])
                            , photo_lst.toArray(new String[0])};
                } else {
                    results_array = new String[][]{eng_lst.toArray(new String[0]), dis_lan_lst.toArray(new String[0])};
                }
            }
            eng_lst.clear();
            dis_lan_lst.clear();
            photo_lst.clear();
            return results_array;
        } catch (Exception e) {
        }

        return null;
    }

    /**
     * Loads every row of the Numbers or Days file for the chosen language into [keys, words] or
     * [keys, words, photos], with the same tab-separated layout, rules and null-on-failure as the
     * other loaders.
     */
    public static String[][] Get_num_or_days(Context c, Boolean numbers, Boolean display) {
        String[][] results_array;
        List<String> eng_lst = new LinkedList<>();
        List<String> dis_lan_lst = new LinkedList<>();
        List<String> photo_lst = new LinkedList<>();
        try {
            AssetManager assetManager = c.getAssets();
            String folder;

            if (numbers) {
                folder = "Numbers";
            } else {
                folder = "Days";
            }
            String my_lang;
            if (!display) {
                my_lang = Get_eng_learn_lang_name(c);
            } else {
                my_lang = Get_eng_display_lang_name(c);
            }
            // Read from the /assets directory
            InputStream inputStream;
            inputStream = assetManager.open(folder + File.separator + my_lang + ".txt");
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer); // Read data from file
            inputStream.close(); // close file
            String[] temp_list;
            String[] temp_split = null;
            temp_list = (new String(buffer)).replace("\uFEFF", "").split("\\r?\\n");
            for (int i = 0; i < temp_list.length; i++) {
                temp_split = temp_list[i].split("\t");
                eng_lst.add(temp_split[0]);
                dis_lan_lst.add(temp_split[1]);
                if (temp_split.length > 2) {
                    photo_lst.add(temp_split[2]);
                }
                temp_list[i] = null; // To minimize memory
            }
            if (Objects.requireNonNull(temp_split).length > 2) {
                results_array = new String[][]{eng_lst.toArray(new String[0]), dis_lan_lst.toArray(new String[0])
                        , photo_lst.toArray(new String[0])};
            } else {
                results_array = new String[][]{eng_lst.toArray(new String[0]), dis_lan_lst.toArray(new String[0])};
            }
            eng_lst.clear();
            dis_lan_lst.clear();
            photo_lst.clear();
            return results_array;
        } catch (Exception e) {
        }

        return null;
    }

    /**
     * Returns a copy without the elements at indices x and y. Equal indices remove one element,
     * and an out-of-range index removes nothing.
     */
    public static String[] removeItems_from_array(String[] myarr, int x, int y) {
        List<String> my_lst = new LinkedList<>();
        int i;
        for (i = 0; i < myarr.length; i++) {

            if (i != x && i != y) my_lst.add(myarr[i]);
        }
        return my_lst.toArray(new String[0]);
    }

    /**
     * Splits a string into one-character strings sorted by UTF-16 code unit, e.g. "cab" gives
     * ["a","b","c"]. Characters outside the basic plane are split into their two halves.
     */
    public static String[] Get_actual_array_of_characters(String in_str) {
        final char[] a = in_str.toCharArray();
        Arrays.sort(a);
        final String[] s = new String[a.length];
        for (int i = 0; i < a.length; ++i) {
            s[i] = String.valueOf(a[i]);
        }

        return s;

    }

    public static String Get_string_from_array(String[] my_str_arr) {

        StringBuilder str_b = new StringBuilder();
        for (int i = 0; i < my_str_arr.length - 1; i++) {
            str_b.append(my_str_arr[i]).append(" ");
        }
        str_b.append(my_str_arr[my_str_arr.length - 1]);
        return str_b.toString();
    }

    /**
     * Maps an English category title, matched exactly and case-sensitively, to the number embedded
     * in word keys; phrase categories run 1 to 17, word categories 18 to 39, with 90 and 91 for
     * verbs and adjectives. Unknown titles give 0.
     */
    public static int Get_categ_id(String x) {
        int y = 0;
        switch (x) {
            case "General questions":
                y = 1;
                break;
            case "Accommodations":
                y = 2;
                break;
            case "Communication difficulties":
                y = 3;
                break;

            case "Dining":
                y = 4;
                break;
            case "Emergency and health":
                y = 5;
                break;
            case "Entertainment":
                y = 6;
                break;
            case "Greetings":
                y = 7;
                break;
            case "Location":
                y = 8;
                break;
            case "Making friends":
                y = 9;
                break;
            case "Miscellaneous":
                y = 10;
                break;
            case "Numbers and money":
                y = 11;
                break;
            case "Phone internet mail":
                y = 12;
                break;
            case "Shopping":
                y = 13;
                break;

            case "Time and dates":
                y = 14;
                break;
            case "Travel and directions":
                y = 15;
                break;
            case "Weather":
                y = 16;
                break;
            case "Work":
                y = 17;
                break;
            case "Animals":
                y = 18;
                break;
            case "Birds":
                y = 19;
                break;
            case "Body parts":
                y = 20;
                break;
            case "Clothes and accessories":
                y = 21;
                break;
            case "Colors":
                y = 22;
                break;
            case "Communications and technology":
                y = 23;
                break;
            case "Devices and tools":
                y = 24;
                break;
            case "Education":
                y = 25;
                break;
            case "Entertainment and media":
                y = 26;
                break;
            case "Feelings and experiences":
                y = 27;
                break;
            case "Food and drink":
                y = 28;
                break;
            case "Fruits and vegetable":
                y = 29;
                break;
            case "Health and exercise":
                y = 30;
                break;
            case "House and home":
                y = 31;
                break;
            case "Insects":
                y = 32;
                break;
            case "Kitchen":
                y = 33;
                break;
            case "Places and buildings":
                y = 34;
                break;
            case "Planets":
                y = 35;
                break;
            case "Shapes":
                y = 36;
                break;
            case "Sport":
                y = 37;
                break;
            case "Travel and transport":
                y = 38;
                break;
            case "Work and jobs":
                y = 39;
                break;
            case "Verbs":
                y = 90;
                break;
            case "Adjectives":
                y = 91;
                break;
            default:
                break;
        }
        return y;
    }

    /**
     * Returns true only for the English language names listed, matched exactly; every other name,
     * including other spellings, gives false.
     */
    public static Boolean Get_lang_talk_t_no_f(String lang_name) { // lang_name is English name
        switch (lang_name) {
            case "Afrikaans":
            case "Albanian":
            case "Arabic":
            case "Bengali":
            case "Bosnian":
            case "Bulgarian":
            case "Catalan":
            case "Czech":
            case "Croatian":
            case "Danish":
            case "Dutch":
            case "English":
            case "Japanese":
            case "Sundanese":
            case "Swedish":
            case "Latin":
            case "Estonian":
            case "Filipino":
            case "Finnish":
            case "French":
            case "German":
            case "Greek":
            case "Gujarati":
            case "Hebrew":
            case "Hindi":
            case "Hungarian":
            case "Icelandic":
            case "Indonesian":
            case "Italian":
            case "Javanese":
            case "Kannada":
            case "Khmer":
            case "Korean":
            case "Norwegian":
            case "Nepali":
            case "Latvian":
            case "Malay":
            case "Malayalam":
            case "Marathi":
            case "Polish":
            case "Portuguese":
            case "Romanian":
            case "Russian":
            case "Serbian":
            case "Sinhala":
            case "Slovak":
            case "Spanish":
            case "Swahili":
            case "Tamil":
            case "Telugu":
            case "Thai":
            case "Chinese Simplified":
            case "Chinese Traditional":
            case "Turkish":
            case "Ukrainian":
            case "Urdu":
            case "Vietnamese":
                return true;
            default:
                return false;

        }
    }

    /**
     * Maps an English language name to its translation-service code, e.g. "Swedish" to "sv" and
     * "Chinese Simplified" to "zh-CN"; some codes are older forms such as "iw" for Hebrew.
     */
    public static String Get_lang_code(String x) {

        switch (x) {
            case "Afrikaans":
                return "af";
            case "Albanian":
                return "sq";
            case "Amharic":
                return "am";
            case "Arabic":
                return "ar";
            case "Armenian":
                return "hy";
            case "Assamese":
                return "as";
            case "Aymara":
                return "ay";
            case "Azerbaijani":
                return "az";
            case "Bambara":
                return "bm";
            case "Basque":
                return "eu";
            case "Belarusian":
                return "be";
            case "Bengali":
                return "bn";
            case "Bhojpuri":
                return "bho";
            case "Bosnian":
                return "bs";
            case "Bulgarian":
                return "bg";
            case "Catalan":
                return "ca";
            case "Cebuano":
                return "ceb";
            case "Chichewa":
                return "ny";
            case "Chinese Simplified":
                return "zh-CN";
            case "Chinese Traditional":
                return "zh-TW";
            case "Corsican":
                return "co";
            case "Croatian":
                return "hr";
            case "Czech":
                return "cs";
            case "Danish":
                return "da";
            case "Dhivehi":
                return "dv";
            case "Dogri":
                return "doi";
            case "Dutch":
                return "nl";
            case "English":
                return "en";
            case "Esperanto":
                return "eo";
            case "Estonian":
                return "et";
            case "Ewe":
                return "ee";
            case "Filipino":
                return "tl";
            case "Finnish":
                return "fi";
            case "French":
                return "fr";
            case "Frisian":
                return "fy";
            case "Galician":
                return "gl";
            case "Georgian":
                return "ka";
            case "German":
                return "de";
            case "Greek":
                return "el";
            case "Guarani":
                return "gn";
            case "Gujarati":
                return "gu";
            case "Haitian Creole":
                return "ht";
            case "Hawaiian":
                return "haw";
            case "Hebrew":
                return "iw";
            case "Hindi":
                return "hi";
            case "Hmong":
                return "hmn";
            case "Hungarian":
                return "hu";
            case "Icelandic":
                return "is";
            case "Igbo":
                return "ig";
            case "Ilocano":
                return "ilo";
            case "Indonesian":
                return "id";
            case "Irish":
                return "ga";
            case "Italian":
                return "it";
            case "Japanese":
                return "ja";
            case "Javanese":
                return "jw";
            case "Kannada":
                return "kn";
            case "Kazakh":
                return "kk";
            case "Khmer":
                return "km";
            case "Kinyarwanda":
                return "rw";
            case "Konkani":
                return "gom";
            case "Korean":
                return "ko";
            case "Krio":
                return "kri";
            case "Kurdish Kurmanji":
                return "ku";
            case "Kurdish Sorani":
                return "ckb";
            case "Kyrgyz":
                return "ky";
            case "Lao":
                return "lo";
            case "Latin":
                return "la";
            case "Latvian":
                return "lv";
            case "Lingala":
                return "ln";
            case "Lithuanian":
                return "lt";
            case "Luganda":
                return "lg";
            case "Luxembourgish":
                return "lb";
            case "Macedonian":
                return "mk";
            case "Maithili":
                return "mai";
            case "Malagasy":
                return "mg";
            case "Malay":
                return "ms";
            case "Malayalam":
                return "ml";
            case "Maltese":
                return "mt";
            case "Maori":
                return "mi";
            case "Marathi":
                return "mr";
            case "Mizo":
                return "lus";
            case "Mongolian":
                return "mn";
            case "Burmese":
                return "my";
            case "Nepali":
                return "ne";
            case "Norwegian":
                return "no";
            case "Oromo":
                return "om";
            case "Pashto":
                return "ps";
            case "Persian":
                return "fa";
            case "Polish":
                return "pl";
            case "Portuguese":
                return "pt";
            case "Punjabi":
                return "pa";
            case "Quechua":
                return "qu";
            case "Romanian":
                return "ro";
            case "Russian":
                return "ru";
            case "Samoan":
                return "sm";
            case "Sanskrit":
                return "sa";
            case "Scots Gaelic":
                return "gd";
            case "Sepedi":
                return "nso";
            case "Serbian":
                return "sr";
            case "Sesotho":
                return "st";
            case "Shona":
                return "sn";
            case "Sindhi":
                return "sd";
            case "Sinhala":
                return "si";
            case "Slovak":
                return "sk";
            case "Slovenian":
                return "sl";
            case "Somali":
                return "so";
            case "Spanish":
                return "es";
            case "Sundanese":
                return "su";
            case "Swahili":
                return "sw";
            case "Swedish":
                return "sv";
            case "Tajik":
                return "tg";
            case "Tamil":
                return "ta";
            case "Tatar":
                return "tt";
            case "Telugu":
                return "te";
            case "Thai":
                return "th";
            case "Tigrinya":
                return "ti";
            case "Tsonga":
                return "ts";
            case "Turkish":
                return "tr";
            case "Turkmen":
                return "tk";
            case "Twi":
                return "ak";
            case "Ukrainian":
                return "uk";
            case "Urdu":
                return "ur";
            case "Uyghur":
                return "ug";
            case "Uzbek":
                return "uz";
            case "Vietnamese":
                return "vi";
            case "Welsh":
                return "cy";
            case "Xhosa":
                return "xh";
            case "Yiddish":
                return "yi";
            case "Yoruba":
                return "yo";
            case "Zulu":
                return "zu";
        }

        // Any name not listed, including a differently cased one, falls back to "en".
        return "en";
    }

}
