/*
 * Shows one entry at a time from a numbers or days table, with previous and next controls that
 * wrap around, an optional translation line and spoken playback. onViewCreated picks the tables
 * from MyApp.group_name, restores the saved position and wires up the controls, and
 * Load_image_views fills the text views for word_index. Playback goes either to the activity's
 * player or to Player1_play_online, which streams speech into the fragment's own MediaPlayer. The
 * play handler, the player callbacks, killMediaPlayer and onDestroyView share inital_0_busy_1,
 * previous_word and player1 to keep one download at a time and to release a player still loading
 * after the view is gone.
 */
package hosy.learnSwedish;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class CommNumberFrag extends Fragment {
    /**
     * Row 1 holds the shown text, which is also what online playback speaks, row 0 holds the key
     * passed to offline playback, and an optional row 2 adds a line to the translation.
     */
    private  String[][] arr;
    /**
     * Row 1 is read at word_index as the translation.
     */
    private  String[][] arr_trans;
    /**
     * Index shared by arr and arr_trans; the previous and next controls wrap it between 0 and the
     * last index of row 0.
     */
    private  int word_index=0;
    /**
     * 0 means idle, 1 means playing or loading, and 2 means the view was destroyed while loading.
     * Play taps are ignored unless the state is 0.
     */
    private int inital_0_busy_1=0;
    /**
     * Built by Load_image_views and shown by the info button.
     */
    private  String trans_word="";
    private MediaPlayer player1 = null;

    /**
     * Text whose audio player1 already holds after a full playback; when it matches, another play
     * restarts player1 without a new download, while null forces a download.
     */
    private String previous_word="";
    /**
     * Set only when ref_learn_lang is empty, which is also the only case that uses online
     * playback.
     */
    private String lang_locale;
    //=================================================================================
    public static CommNumberFrag newInstance() {
        return new CommNumberFrag();
    }
    //=======================================================================================
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    //=======================================================================================
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        return inflater.inflate(R.layout.comm_numbers_layout,container,false);
    }
    //========================================================================================
    @Override
    public void onViewCreated(View mview, Bundle savedInstanceState) {
        super.onViewCreated(mview, savedInstanceState);
        final LinearLayout layout1=mview.findViewById(R.id.linearlayout_images);
        final LinearLayout layout2=mview.findViewById(R.id.linearlayout_images2);

        TextView textview_main=mview.findViewById(R.id.textview_main);
        ViewGroup.LayoutParams params= textview_main.getLayoutParams();
        params.height=(int) (MyApp.scr_height_pix/3.0);

        ViewGroup.LayoutParams params1=layout1.getLayoutParams();
        params1.height=(int) (MyApp.scr_height_pix/14.0);

        ViewGroup.LayoutParams params2=layout2.getLayoutParams();
        params2.height=(int) (MyApp.scr_height_pix/14.0);

        ((MainActivity) requireActivity()).Set_title(MyApp.view_title);
        ((MainActivity) requireActivity()).EnableBackButton(true);

        final float font_size= MyApp.font_size;
        final TextView textView1=mview.findViewById(R.id.textView1);
        final TextView textView2=mview.findViewById(R.id.textView2);

        final ImageView image_prev=mview.findViewById(R.id.imageview0);
        final ImageView image_player1=mview.findViewById(R.id.imageview1);
        final ImageView image_info=mview.findViewById(R.id.imageview2);

        final ImageView image_next=mview.findViewById(R.id.imageview3);
        final ImageView image_save=mview.findViewById(R.id.imageview4);
        final ImageView image_share=mview.findViewById(R.id.imageview5);
        final ImageView image_star=mview.findViewById(R.id.imageview6);

        final ProgressBar myprogressbar=mview.findViewById(R.id.progressBar1);

        // For Numbers, the info button toggles the translation and textView1 shows the index; for
        // any other group both are hidden.
        if(MyApp.group_name.equals("Numbers"))
        {
            this.arr = Myclass.Get_num_or_days(mview.getContext(), true,false);
            // The second flag selects the translation table, and the first flag matches the call
            // above so the rows line up by index.
            this.arr_trans = Myclass.Get_num_or_days(mview.getContext(), true,true);

            image_info.setOnClickListener(v -> {
                if (textView2.getVisibility() == View.GONE) {
                    textView2.setText(trans_word);
                    textView2.setVisibility(View.VISIBLE);
                } else {
                    textView2.setText("");
                    textView2.setVisibility(View.GONE);
                }
            });
        }
        else
        {
            this.arr = Myclass.Get_num_or_days(mview.getContext(), false,false);
            this.arr_trans = Myclass.Get_num_or_days(mview.getContext(), false,true);

            image_info.setVisibility(View.GONE);
            textView1.setVisibility(View.GONE);
        }

        image_star.setOnClickListener(v -> Myclass.request_stars(requireActivity(),true));
        image_share.setOnClickListener(v -> Myclass.request_share(requireActivity(),true));

        image_player1.setOnClickListener(v -> {
            // Taps are ignored while a download or playback is running.
            if (inital_0_busy_1 == 0)
            {
                // An empty ref_learn_lang resource selects online speech, which needs a language
                // that supports speaking and a network connection.
                if (requireActivity().getResources().getString(R.string.ref_learn_lang).equals(""))
                {
                    if (!Myclass.Get_lang_talk_t_no_f(Myclass.Get_eng_learn_lang_name(requireActivity())))
                        Myclass.Show_message(requireActivity(), null, MyApp.This_feature_is_not_available_for_this_language);
                    else if (!Myclass.Myconnected(requireActivity()))//ingen Anslutning
                        Myclass.Show_message(requireActivity(), "", MyApp.No_Internet_connection);
                    else
                        Player1_play_online(myprogressbar);//online free voice
                }
                else
                {
                    // Offline playback goes through the activity; with free_t_pro_f set and no
                    // connection, the user is asked to buy instead.
                    if (MyApp.free_t_pro_f && !Myclass.Myconnected(requireActivity()))
                    {
                        Myclass.ask_user_to_buy(requireActivity(),requireActivity().getSupportFragmentManager());
                    }
                    else
                        ((MainActivity) requireActivity()).Player1_play(arr[0][this.word_index]);//offline voice
                }
            }
        });

        image_prev.setOnClickListener(v -> {
            // Wraps from the first entry to the last; with 10 entries, prev at index 0 goes to 9.
            if (word_index == 0)
                word_index = this.arr[0].length-1;
            else
            word_index--;

            // Stops any audio of the old entry before the views change; Load_image_views then
            // clears previous_word so the next play downloads again.
            this.killMediaPlayer();
            Load_image_views(textview_main, textView1, textView2);
        });

        image_next.setOnClickListener(v -> {
            if (word_index== this.arr[0].length-1)
                word_index=0;
            else
            word_index++;

            killMediaPlayer();
            Load_image_views(textview_main, textView1, textView2);
        });

        // Stores the current position under the group name, and Get_session reads it back the next
        // time the view is created.
        image_save.setOnClickListener(v -> Myclass.save_session(requireActivity(),word_index,MyApp.eng_group_name));

        try
        {
            // Restores the saved position before the first Load_image_views.
            this.word_index = Myclass.Get_session(mview.getContext(),MyApp.eng_group_name);
            if (requireActivity().getResources().getString(R.string.ref_learn_lang).equals(""))
                lang_locale = Myclass.Get_lang_code(Myclass.Get_eng_learn_lang_name(mview.getContext()));
            
            // With no cached word, the first play always downloads.
            previous_word =null;//initialet

            Load_image_views(textview_main, textView1, textView2);

            Myclass.SetTextSize(textview_main,font_size*1.50f);
            Myclass.SetTextSize(textView1,font_size*1.10f);
            Myclass.SetTextSize(textView2,font_size*1.10f);
        }
        catch (Exception ignored){}
    }
    //=======================================================================================
        public void Player1_play_online(final ProgressBar myprogressbar)
    {
        try
        {
            // Replays the held audio for the same word, and the bar is hidden since nothing has to
            // load.
            if (this.arr[1][this.word_index].equals(previous_word))//Check if previous word is this word
            {
                player1.start();
                if (myprogressbar != null)
                    myprogressbar.setVisibility(View.GONE);

                this.inital_0_busy_1 = 1;//set busy=true
                return;
            }

            //Show progress bar
            myprogressbar.setVisibility(View.VISIBLE);
            // Marked busy before the old player is released; because the state is 1 and not 2,
            // killMediaPlayer releases it.
            inital_0_busy_1=1;
            killMediaPlayer();

            // initialize the MediaPlayer
            this.player1 = new MediaPlayer();
            // The request carries the URL-encoded text, lang_locale as the target language and the
            // text length.
            String url ="https://translate.googleapis.com/translate_tts?ie=UTF-8&q=" +
                    Myclass.GetURLEncoder(this.arr[1][this.word_index]) +
                    "&tl=" + lang_locale +
                    "&total=1&idx=0&textlen=" +
                    this.arr[1][this.word_index].length() +
                    "&client=gtx";

            player1.setDataSource(requireActivity(), Myclass.getURI(url));//set data source
            // Returns at once and playback starts in the prepared listener, so the bar stays
            // visible in the meantime.
            player1.prepareAsync();// might take long! (for buffering, etc)

            player1.setOnPreparedListener(mediaPlayer -> {
                try
                {
                    // onDestroyView hides the bar, so a player that becomes prepared after the
                    // view is gone does not start.
                    if (myprogressbar.getVisibility() == View.VISIBLE)//check if still visible
                        player1.start();

                    myprogressbar.setVisibility(View.GONE);//set not visible
                }
                catch(Exception er){}
            });

            player1.setOnCompletionListener(mediaPlayer -> {
                try{
                    // Because the word is recorded only on completion, an interrupted or failed
                    // play is downloaded again the next time.
                    previous_word =arr[1][word_index];// avoids loading the same phrase again
                    inital_0_busy_1=0;
                }
                catch(Exception er3){}
            });

            player1.setOnErrorListener((mediaPlayer, what, extra) -> {
                try
                {
                    if (!Myclass.Myconnected(requireActivity()))//ingen Anslutning
                        Myclass.Show_message(requireActivity(), "", MyApp.No_Internet_connection);
                    // Returning to idle with no cached word lets the next tap retry with a fresh
                    // download.
                    inital_0_busy_1=0;
                    previous_word =null;
                    myprogressbar.setVisibility(View.GONE);
                    killMediaPlayer();
                }
                catch (Exception ignored){}

                return false;
            });

            player1.setOnBufferingUpdateListener((mediaPlayer, percent) -> {
                try {
                    // onDestroyView sets state 2 for a player still loading, and killMediaPlayer
                    // leaves that player alone, so the first buffering update afterwards resets
                    // the state and releases it here.
                    if (inital_0_busy_1 == 2) {
                        inital_0_busy_1 = 0;
                        mediaPlayer.release();
                    }
                }
                catch (Exception ignored){}
            });
        }
        catch (Exception e) {
            // Any failure during setup, such as a bad data source, returns to idle with no cached
            // word.
            inital_0_busy_1=0;
            previous_word =null;
            if(myprogressbar!=null)
                myprogressbar.setVisibility(View.GONE);
            killMediaPlayer();
        }
    }
    //=======================================================================================
    private void killMediaPlayer()
    {
        try
        {
            if(player1!=null)
            {
                if (player1.isPlaying()) {
                    player1.stop();
                }
                // In state 2 the player is still buffering, so its release is left to the
                // buffering listener in Player1_play_online and the field stays set.
                if (inital_0_busy_1 != 2) {
                    player1.release();
                    player1 = null;
                }
            }
        }
        catch(Exception ignored){}
    }
    //=======================================================================================
    protected void Load_image_views(TextView textview_main, TextView textView,TextView textView2)
    {
        try
        {
            trans_word = this.arr_trans[1][word_index];
            // Tables with a third row append it on a new line after the translation.
            if (this.arr.length > 2) { trans_word += "\n"+ this.arr[2][word_index]; }

            // Days show only the text, while other groups also show the index in textView.
            if(MyApp.group_name.equals("Days"))
                textview_main.setText(this.arr[1][word_index]);
            else
            {
                textview_main.setText(this.arr[1][word_index]);
                textView.setText(String.valueOf(word_index));
            }

            textView2.setText(trans_word);
            // Resets playback state so the next play tap is accepted and downloads the newly shown
            // entry.
            inital_0_busy_1=0;
            previous_word =null;

        }
        catch(Exception ignored){}
    }

    //=========================================================================================
    @Override
    public void onDestroyView() {
        // Must be set before killMediaPlayer so that a player still preparing (busy, not yet
        // playing) is not released in the middle of buffering. Any other player gets no more
        // buffering updates, so killMediaPlayer releases it. The hidden bar keeps a player that
        // gets prepared later from starting.
        if (inital_0_busy_1 == 1 && player1 != null && !player1.isPlaying())
            inital_0_busy_1 = 2; //a buffering player releases itself in this state
        requireView().findViewById(R.id.progressBar1).setVisibility(View.GONE);

        killMediaPlayer();
        ((MainActivity) requireActivity()).killMediaPlayer();//kill sound in activity

        // Cleared with the view; onViewCreated sets these again from the language settings.
        lang_locale=null;
        previous_word =null;

        // The tables are dropped with the view, and onViewCreated loads them again.
        if(arr!=null)
        {
            if(arr[0]!=null)
                arr[0]=null;

            if(arr[1]!=null)
                arr[1]=null;

            arr=null;
        }

        if(arr_trans!=null) {
            if (arr_trans[0] != null)
                arr_trans[0] = null;

            if (arr_trans[1] != null)
                arr_trans[1] = null;

            arr_trans = null;
        }
        
        super.onDestroyView();
    }
}
