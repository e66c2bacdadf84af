/*
 * Shows a word list one card at a time: a picture, the word, a translation that can be shown or
 * hidden, and buttons to move between words, hear the word, save the position, rate, share or
 * report a translation. onViewCreated loads two parallel word tables into arr and arr_trans,
 * restores word_index from a saved session, and every move calls Load_image_views to redraw the
 * card for that index. Online speech goes through a MediaPlayer fed by a Google Translate TTS URL.
 * The player, the progress bar visibility and the state field inital_0_busy_1 (0, 1 or 2) are
 * shared between the click handler, the player listeners, killMediaPlayer and onDestroyView, and
 * together they decide when a player is started, reused or released.
 */
package hosy.learnSwedish;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class CommWordFrag extends Fragment {

    /**
     * Player for online speech; null when none exists or after killMediaPlayer has released it.
     */
    private MediaPlayer player1 = null;
    /**
     * previous_word holds the arr[1] entry whose playback last completed; a match lets
     * Player1_play_online replay the existing player instead of downloading again.
     */
    private String lang_locale, previous_word = "";
    /**
     * Cursor into the columns of arr, restored from the saved session and moved by the prev and
     * next buttons.
     */
    private int word_index = 0;
    private ImageView next_b, prev_b, img_char, speak_b, save_b, star_b, share_b, del_b;
    private TextView word_t, tran_t;
    /**
     * Translation text currently shown; the report button also sends it.
     */
    private String trans_word = "";
    private ProgressBar progressBar;
    // 0 = idle, 1 = playing, 2 = view destroyed while loading
    private int inital_0_busy_1 = 0;
    /**
     * arr rows are parallel arrays indexed by word_index: row 0 is the drawable name and offline
     * speech key, row 1 the shown and spoken word, and an optional row 2 an extra translation
     * line; arr_trans is searched by the row 0 key.
     */
    private String[][] arr = null, arr_trans = null;
    /**
     * Spins the star button until the user has rated; tapping the star drops it.
     */
    RotateAnimation rotate = null;
    private LinearLayout llimages, llimages2;

    public CommWordFrag() {
        // Required empty public constructor
    }

    public static CommWordFrag newInstance() {
        return new CommWordFrag();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater.inflate(R.layout.comm_word_layout, container, false);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        img_char = view.findViewById(R.id.imageView1);
        llimages = view.findViewById(R.id.linearlayout_images);
        llimages2 = view.findViewById(R.id.linearlayout_images2);

        // Heights are fractions of the screen height, e.g. 2300 px gives an image of 1000 px and
        // two button rows of 164 px each (2300 / 14 with integer division).
        img_char.getLayoutParams().height = (int) (MyApp.scr_height_pix / 2.3);
        llimages.getLayoutParams().height = MyApp.scr_height_pix / 14;
        llimages2.getLayoutParams().height = MyApp.scr_height_pix / 14;

        String title = MyApp.view_title;

        ((MainActivity) requireActivity()).Set_title(title);

        ((MainActivity) requireActivity()).EnableBackButton(true);

        final float font_size = MyApp.font_size;

        word_t = view.findViewById(R.id.textView1);
        tran_t = view.findViewById(R.id.textView2);
        prev_b = view.findViewById(R.id.imageview0);
        speak_b = view.findViewById(R.id.imageview1);
        ImageView transl_b = view.findViewById(R.id.imageview2);
        next_b = view.findViewById(R.id.imageview3);
        save_b = view.findViewById(R.id.imageview4);
        star_b = view.findViewById(R.id.imageview5);
        share_b = view.findViewById(R.id.imageview6);
        progressBar = view.findViewById(R.id.progressBar1);
        del_b = view.findViewById(R.id.imageview55);

        // The last argument of the report is "w" or "p", chosen by the same MyApp.w_t_p_f flag
        // that picks the text size and the word lists.
        del_b.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v)
            {
                try {
                    if (MyApp.w_t_p_f) {
                        Myclass.correct_wrong_translation(requireActivity(), arr[0][word_index], arr[1][word_index], trans_word, "w");
                    }
                    else
                    {
                        Myclass.correct_wrong_translation(requireActivity(), arr[0][word_index], arr[1][word_index], trans_word, "p");
                    }

                } catch (Exception ignored) {}
            }
        });

        star_b.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    if (rotate != null) {
                        rotate = null;
                    }
                    // Stops the spin as soon as the star is tapped, even before the rating request
                    // finishes.
                    star_b.clearAnimation();
                    Myclass.request_stars(requireActivity(), true);
                } catch (Exception ignored) {

                }
            }
        });

        share_b.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    Myclass.request_share(requireActivity(), true);
                } catch (Exception ignored) {

                }
            }
        });

        transl_b.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    if (tran_t.getVisibility() == View.GONE) {
                        tran_t.setVisibility(View.VISIBLE);
                    } else {
                        tran_t.setVisibility(View.GONE);
                    }
                } catch (Exception ignored) {

                }
            }
        });

        speak_b.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    // With this flag false the button only raises the music volume and speaks
                    // nothing.
                    if (!MyApp.voice_low_f_high_t) {
                        Myclass.increase_music_volume(requireActivity());
                        return;
                    }

                    // Taps are ignored unless idle; state 1 (online playback in progress) or 2
                    // blocks a second player from being created.
                    if (inital_0_busy_1 == 0) {


                        // An empty ref_learn_lang selects online speech using lang_locale, and
                        // only then is lang_locale set; otherwise MainActivity plays the row 0 key
                        // itself.
                        if (requireActivity().getResources().getString(R.string.ref_learn_lang).equals("")) {
                            if (Myclass.Myconnected(requireActivity())) {

                                if (!Myclass.Get_lang_talk_t_no_f(Myclass.Get_eng_learn_lang_name(requireActivity()))) {
                                    Myclass.Show_message(requireActivity(), null, MyApp.This_feature_is_not_available_for_this_language);
                                    return;
                                }

                                Player1_play_online(progressBar);
                            } else {

                                Myclass.Show_message(requireActivity(), "", MyApp.No_Internet_connection);

                            }
                        } else {

                            // A free build without a connection is sent to the purchase prompt
                            // instead of playing.
                            if (MyApp.free_t_pro_f) {
                                if (!Myclass.Myconnected(requireActivity())) {

                                    Myclass.ask_user_to_buy(requireActivity(), requireActivity().getSupportFragmentManager());
                                    return;

                                }
                            }

                            ((MainActivity) requireActivity()).Player1_play(arr[0][word_index]);
                        }
                    }

                } catch (Exception ignored) {

                }
            }
        });

        prev_b.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    // Wraps from the first word to the last, though Load_image_views disables this
                    // button at index 0.
                    if (word_index == 0) {
                        word_index = arr[0].length - 1;
                    } else {
                        word_index--;
                    }
                    Load_image_views(next_b, prev_b, img_char, word_t, tran_t, progressBar);
                } catch (Exception ignored) {

                }
            }
        });

        next_b.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    // Wraps from the last word back to 0, though Load_image_views disables this
                    // button on the last word.
                    if (word_index == arr[0].length - 1) {
                        word_index = 0;
                    } else {
                        word_index++;
                    }

                    Load_image_views(next_b, prev_b, img_char, word_t, tran_t, progressBar);


                } catch (Exception ignored) {

                }
            }
        });

        save_b.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                try {
                    // Stores word_index under the group name; Get_session reads it back when the
                    // view is next created.
                    Myclass.save_session(requireActivity(), word_index, MyApp.eng_group_name);
                } catch (Exception ignored) {

                }
            }
        });

        // Computed under the same condition that routes the speak button to Player1_play_online.
        if (view.getResources().getString(R.string.ref_learn_lang).equals(""))
            lang_locale = Myclass.Get_lang_code(Myclass.Get_eng_learn_lang_name(view.getContext()));

        previous_word = "";

        // With the flag set both texts are scaled by 1.2, e.g. a font size of 20 becomes 24.
        if (MyApp.w_t_p_f) {
            Myclass.SetTextSize(word_t,font_size * 1.2f);
            Myclass.SetTextSize(tran_t,font_size * 1.2f);
        } else {
            Myclass.SetTextSize(word_t,font_size);
            Myclass.SetTextSize(tran_t,font_size);
        }


        try {

            // Both tables come from one source: the whole list for "all", or the named group
            // otherwise; the second argument, false or true, picks the word table or the
            // translation table.
            if ("all".equals(MyApp.group_name)) {
                if (MyApp.w_t_p_f) {
                    arr = Myclass.Get_words_all(view.getContext(), false, 1000, true);
                    arr_trans = Myclass.Get_words_all(view.getContext(), true, 1000, true);
                } else {
                    arr = Myclass.Get_words_all(view.getContext(), false, 1000, false);
                    arr_trans = Myclass.Get_words_all(view.getContext(), true, 1000, false);
                }
            } else {
                arr = Myclass.Get_words_group(view.getContext(), false, MyApp.w_t_p_f, MyApp.group_name);
                arr_trans = Myclass.Get_words_group(view.getContext(), true, MyApp.w_t_p_f, MyApp.group_name);
            }

            word_index = Myclass.Get_session(view.getContext(), MyApp.eng_group_name);

            // First draw; any failure while loading or drawing leaves the card empty without a
            // crash.
            Load_image_views(next_b, prev_b, img_char, word_t, tran_t, progressBar);

        } catch (Exception ignored) {}


        // Queued on the button's message queue so it runs after onViewCreated returns.
        star_b.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Spin the rate button until the user has rated the app
                    if (!Myclass.Get_rate_t_no_f(view.getContext())) {
                        // One full turn around the button's centre every 2000 ms, repeated until
                        // cleared.
                        rotate = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                        rotate.setDuration(2000);
                        rotate.setRepeatCount(Animation.INFINITE);
                        star_b.startAnimation(rotate);
                    }
                }
                catch (Exception ignored) {}
            }});

    }

    /**
     * Speaks arr[1][word_index] from the network, showing bar while it loads; the word's completed
     * playback is reused, any other request downloads afresh.
     */
    public void Player1_play_online(final ProgressBar bar) {
        try {
            // previous_word is set only on completion, so a match means player1 has finished this
            // exact word and start() plays it again without a download.
            if (arr[1][word_index].equals(previous_word)) {
                player1.start();
                if (bar != null) bar.setVisibility(View.GONE);
                inital_0_busy_1 = 1;
                return;
            }
            // The prepared listener starts playback only while this bar is still visible, so
            // hiding the bar (navigation or onDestroyView) cancels a pending start.
            bar.setVisibility(View.VISIBLE);

            inital_0_busy_1 = 1;

            // Drops any earlier player before the new one is created.
            killMediaPlayer();
            player1 = new MediaPlayer();
            // The text is URL-encoded but textlen counts the unencoded characters, e.g. "hej"
            // gives textlen=3.
            String MPURL = "https://translate.googleapis.com/translate_tts?ie=UTF-8&q=" + Myclass.GetURLEncoder(arr[1][word_index]) + "&tl=" + lang_locale + "&total=1&idx=0&textlen=" + arr[1][word_index].length() + "&client=gtx";
            player1.setDataSource(requireActivity(), Myclass.getURI(MPURL));
            player1.prepareAsync();
            player1.setOnPreparedListener(mediaPlayer -> {
                try {
                    if (bar.getVisibility() == View.VISIBLE) {
                        player1.start();
                    }
                    bar.setVisibility(View.GONE);
                } catch (final Exception ignored) {
                }
            });

            // Completion returns to idle and records the word, enabling the replay shortcut in the
            // next call.
            player1.setOnCompletionListener(mediaPlayer -> {
                try {
                    previous_word = arr[1][word_index];
                    inital_0_busy_1 = 0;
                } catch (final Exception ignored) {
                }
            });
            // A connection message is shown only when the device is offline; state and
            // previous_word are reset as on any setup failure, so the next tap downloads again.
            player1.setOnErrorListener((mediaPlayer, what, extra) -> {
                try {
                    if (!Myclass.Myconnected(requireActivity())) Myclass.Show_message(requireActivity(), "", MyApp.No_Internet_connection);

                    inital_0_busy_1 = 0;
                    previous_word = null;
                    if (bar != null) bar.setVisibility(View.GONE);
                    killMediaPlayer();
                } catch (final Exception ignored) {
                }
                return false;
            });

            // A player left unreleased by onDestroyView (state 2) is released here on its next
            // buffering update, which also returns the state to 0.
            player1.setOnBufferingUpdateListener((mediaPlayer, percent) -> {
                try {
                    if (inital_0_busy_1 == 2) {
                        inital_0_busy_1 = 0;
                        mediaPlayer.release();
                    }
                } catch (final Exception ignored) {
                }
            });
        } catch (final Exception ignored) {
            // Any setup failure resets to idle and hides the bar so the speak button works again.
            inital_0_busy_1 = 0;
            previous_word = null;
            if (bar != null) bar.setVisibility(View.GONE);
            killMediaPlayer();

        }
    }

    /**
     * Stops a playing player, then releases it and clears player1 unless the state is 2; in that
     * case the player is left for the buffering listener to release.
     */
    private void killMediaPlayer() {

        try {
            if (player1 != null) {
                try {
                    if (player1.isPlaying()) player1.stop();
                    if (inital_0_busy_1 != 2) {
                        player1.release();
                        player1 = null;
                    }
                } catch (final Exception ignored) {
                }
            }
        } catch (final Exception ignored) {
        }

    }

    /**
     * Redraws the card for word_index: stops any speech, fills translation, image and word, resets
     * the speech state and sets the navigation buttons for the ends of the list.
     */
    protected void Load_image_views(final ImageView next_b, final ImageView prev_b, final ImageView img_char, final TextView word_t, final TextView tran_t, final ProgressBar progressBar) {
        try {
            killMediaPlayer();
            // The translation is found in arr_trans by the row 0 key; when a third row exists its
            // entry is appended on a new line.
            trans_word = Myclass.find_trans_in_arr(arr_trans, arr[0][word_index]);
            if (arr.length > 2) trans_word += "\n" + arr[2][word_index];
            tran_t.setText(trans_word);

            // The drawable is named after the word; missing ones fall back to 0
            int resID = 0;
            try {
                // Reflection finds the R.drawable field named by the row 0 entry; a missing name
                // leaves resID at 0, so the image shows nothing.
                resID = R.drawable.class.getField(arr[0][word_index]).getInt(null);
            } catch (Exception ignored) {}
            img_char.setImageResource(resID);


            word_t.setText(arr[1][word_index]);

            // A new word must be downloaded afresh, so the replay shortcut is cleared and speech
            // returns to idle.
            inital_0_busy_1 = 0;
            previous_word = null;
            if (progressBar != null) progressBar.setVisibility(View.GONE);

            // The end buttons are disabled and dimmed to half opacity; with a one-word list index
            // 0 is also the last, and this first branch leaves next enabled.
            if (word_index == 0) {
                prev_b.setEnabled(false);
                prev_b.setAlpha(0.5f);
                next_b.setEnabled(true);
                next_b.setAlpha(1f);
            } else if (word_index == (arr[0].length - 1)) {
                next_b.setEnabled(false);
                next_b.setAlpha(0.5f);
                prev_b.setEnabled(true);
                prev_b.setAlpha(1f);
            } else {
                prev_b.setEnabled(true);
                next_b.setEnabled(true);

                prev_b.setAlpha(1f);
                next_b.setAlpha(1f);
            }
        } catch (final Exception ignored) {}
    }

    @Override
    public void onDestroyView() {

        // Setting state 2 before killMediaPlayer makes it stop but not release a player that may
        // still be buffering (busy, not yet playing); the buffering listener then sees 2 and
        // releases it itself, so release never runs twice on the same instance. Any other player
        // gets no more buffering updates, so killMediaPlayer releases it. The hidden bar keeps a
        // player that gets prepared later from starting.
        if (inital_0_busy_1 == 1 && player1 != null && !player1.isPlaying()) inital_0_busy_1 = 2;
        // Hiding the bar stops a player that is still preparing from starting once it is ready.
        progressBar.setVisibility(View.GONE);
        killMediaPlayer();
        ((MainActivity) requireActivity()).killMediaPlayer();
        // Fields and table rows are set to null so the word data is not held after the view is
        // gone.
        lang_locale = null;
        previous_word = null;
        trans_word = null;
        // Rows 0 and 1 are cleared before the table itself is dropped; the same is done for
        // arr_trans below.
        if (arr != null) {
            if (arr[0] != null) arr[0] = null;
            if (arr[1] != null) arr[1] = null;
            arr = null;
        }
        if (arr_trans != null) {
            if (arr_trans[0] != null) arr_trans[0] = null;
            if (arr_trans[1] != null) arr_trans[1] = null;
            arr_trans = null;
        }
        if (rotate != null) rotate = null;

        super.onDestroyView();

    }
}
