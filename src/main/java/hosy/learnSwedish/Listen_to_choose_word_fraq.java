package hosy.learnSwedish;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Quiz screen: one word is played aloud and the user picks its text from four buttons. Tags on the
 * buttons mean 0 = wrong and unanswered, 1 = the correct answer, 2 = blocked; the image tag means
 * 0 = play the word, 1 = load the next word.
 */
public class Listen_to_choose_word_fraq extends Fragment {
    private String[][] arr;
    private String lang_locale;
    private String previous_word="";
    private int word_index=0;
    /**
     * Player state for the online voice: 0 means free, 1 means playing or loading, 2 means the
     * view went while loading and the buffering listener should release the player itself.
     */
    private int inital_0_busy_1=0;
    private int correctanswer=0,wronganswer=0;
    /**
     * 0 until the first choice of the current word, so only the first click counts toward the
     * score; later clicks on the same word only change colours.
     */
    private int selectstate=0;
    private MenuItem item_result=null;
    private MediaPlayer player1=null;

    public static Listen_to_choose_word_fraq newInstance() {
        return new Listen_to_choose_word_fraq();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);// first line
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.listen_choose_word_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Free again for a view rebuilt from the back stack: onDestroyView may have left the state
        // busy, and the old player's buffering listener need not reset it.
        inital_0_busy_1=0;

        ImageView imgView1=view.findViewById(R.id.image_view0);
        // image takes a third of the screen height
        ViewGroup.LayoutParams layoutParams = imgView1.getLayoutParams();
        layoutParams.height = (int) (MyApp.scr_height_pix/3.0);

        ((MainActivity) requireActivity()).Set_title("");
        ((MainActivity) requireActivity()).EnableBackButton(true);

        float font_size=MyApp.font_size;

        Button btn1=view.findViewById(R.id.button1);
        Button btn2=view.findViewById(R.id.button2);
        Button btn3=view.findViewById(R.id.button3);
        Button btn4=view.findViewById(R.id.button4);
        ProgressBar progressbar1 = view.findViewById(R.id.progressBar1);

        Myclass.SetTextSize(btn1,font_size);
        Myclass.SetTextSize(btn2,font_size);
        Myclass.SetTextSize(btn3,font_size);
        Myclass.SetTextSize(btn4,font_size);

        btn1.setOnClickListener(v -> Images_click(btn1,imgView1,btn1,btn2,btn3,btn4));
        btn2.setOnClickListener(v -> Images_click(btn2,imgView1,btn1,btn2,btn3,btn4));
        btn3.setOnClickListener(v -> Images_click(btn3,imgView1,btn1,btn2,btn3,btn4));
        btn4.setOnClickListener(v -> Images_click(btn4,imgView1,btn1,btn2,btn3,btn4));

        imgView1.setOnClickListener(v -> {
            // Once the correct answer was picked, a tap on the image moves on to a new word
            // instead of replaying the sound.
            if((int)imgView1.getTag()==1){
                Load_image_views(btn1,btn2,btn3,btn4,imgView1);
                return;
            }

            // Ignores taps while a voice is loading or playing, so a second player is not started
            // over the first.
            if (inital_0_busy_1!=0) return;

            String code=requireActivity().getResources().getString(R.string.ref_learn_lang);

            //if code was empty then Player1_play was disabled and we use Player1_play_online
            if (code.equals("")) {
                if (!Myclass.Myconnected(requireActivity())){
                    Myclass.Show_message(requireActivity(),"", MyApp.No_Internet_connection);
                } else {
                    Player1_play_online(progressbar1);
                }
            } else {
                // In the free version playback needs a connection; offline free users get the buy
                // prompt instead of the sound.
                if (MyApp.free_t_pro_f)  {
                    if (!Myclass.Myconnected(requireActivity())) {
                        Myclass.ask_user_to_buy(requireActivity(),requireActivity().getSupportFragmentManager());
                        return;
                    }
                }
                ((MainActivity)requireActivity()).Player1_play(arr[0][word_index]);
            }

        });

        try {
            if (MyApp.w_t_p_f) {
                font_size=font_size*1.10f;
                Myclass.SetTextSize(btn1,font_size);
                Myclass.SetTextSize(btn2,font_size);
                Myclass.SetTextSize(btn3,font_size);
                Myclass.SetTextSize(btn4,font_size);
            } else {
                Myclass.SetTextSize(btn1,font_size);
                Myclass.SetTextSize(btn2,font_size);
                Myclass.SetTextSize(btn3,font_size);
                Myclass.SetTextSize(btn4,font_size);
            }

            if (MyApp.w_t_p_f) {
                // The last argument follows the same flag that enlarges the font above, so both
                // depend on MyApp.w_t_p_f.
                arr = Myclass.Get_words_all(view.getContext(), false, 1000, true);
            } else {
                arr = Myclass.Get_words_all(view.getContext(), false, 1000, false);
            }
            // The locale is set only when the online voice is used, because only the online URL
            // reads it.
            if (requireActivity().getResources().getString(R.string.ref_learn_lang).equals("")) {
                lang_locale = Myclass.Get_lang_code(Myclass.Get_eng_learn_lang_name(view.getContext()));
            }

            previous_word="";
            Load_image_views(btn1,btn2,btn3,btn4,imgView1);
        } catch (Exception ignored){}

    }

    public void Load_image_views(Button btn1,Button btn2, Button btn3, Button btn4, ImageView imgView1) {
        //load a new word with four choices
        try
        {
            // After ten answers the score is offered for sharing and both counters go back to
            // zero, so the icon below always shows 0 to 9.
            if (wronganswer+correctanswer==10) {
                Myclass.show_share_dialog(requireActivity(),MyApp.Share_your_results_with_friends,MyApp.Correct_answers+"="+correctanswer+"\n"+MyApp.Wrong_answers+"="+wronganswer+"\n"+MyApp.Total_answers+"="+(wronganswer+correctanswer));
                wronganswer=0;correctanswer=0; //reset
            }
            if (item_result != null) {
                switch (wronganswer+correctanswer) {
                    case 0: item_result.setIcon(R.drawable.ic_1); break;
                    case 1: item_result.setIcon(R.drawable.ic_2); break;
                    case 2: item_result.setIcon(R.drawable.ic_3); break;
                    case 3: item_result.setIcon(R.drawable.ic_4); break;
                    case 4: item_result.setIcon(R.drawable.ic_5); break;
                    case 5: item_result.setIcon(R.drawable.ic_6); break;
                    case 6: item_result.setIcon(R.drawable.ic_7); break;
                    case 7: item_result.setIcon(R.drawable.ic_8); break;
                    case 8: item_result.setIcon(R.drawable.ic_9); break;
                    case 9: item_result.setIcon(R.drawable.ic_10); break;
                }
            }


            Button []arr_btn_all=new Button [] {btn1,btn2,btn3,btn4};
            //reset the buttons
            for(Button btn:arr_btn_all) {
                btn.setTag(0);
                btn.setBackgroundResource(R.drawable.xm_buttonstyle);
            }
            String []arr_words={"","","",""};


            imgView1.setTag(0);//meaning start no play mode
            // Index is uniform over the list; with one word the distractor loop below never finds
            // a new text and does not end, so the list needs at least four distinct texts in
            // arr[1].
            word_index= (int) (Math.random() * (arr[0].length));
            try {
                imgView1.setImageResource(R.drawable.ic_play_listen);
            } catch (Exception ignored){}
            // Puts the correct answer on one of the four buttons at random, from 0 to 3.
            int ran_v= (int) (Math.random() * 4);
            arr_btn_all[ran_v].setTag(1);//correctanswer tag: id=1
            arr_words[ran_v]=arr[1][word_index];

            for (int k = 0; k < 4; k++) {
                if (k==ran_v){
                    arr_btn_all[k].setText(arr[1][word_index]);
                    continue;
                }
                //random until not equal to the correct answer and no similar btn text
                int ran_word_index=0;
                // Draws again until the text is not already on another button, which also keeps
                // the correct answer from showing twice.
                for(;;){
                    ran_word_index= (int) (Math.random() * (arr[0].length));
                    if (!Myclass.str_in_array(arr_words,arr[1][ran_word_index]))
                        break;
                }
                arr_words[k]=arr[1][ran_word_index];

                arr_btn_all[k].setText(arr[1][ran_word_index]);
            }
            // A null previous_word never equals a word, so the next tap on play loads fresh audio
            // instead of replaying the old player.
            selectstate=0;previous_word=null;
        }
        catch (Exception ignored){}
    }

    public void Images_click(Button btn_clicked,ImageView imgView1,Button btn1,Button btn2,Button btn3,Button btn4) {
        try{
            // Blocked buttons (tag 2) ignore clicks, including the other buttons once the right
            // one was found.
            if ((int) btn_clicked.getTag() != 2) {
                if ((int)btn_clicked.getTag()==1){//meaning correct answer
                    if (selectstate==0) correctanswer++;


                    try{ imgView1.setImageResource(R.drawable.ic_next_listen); } catch (Exception ignored) {}
                    btn_clicked.setBackgroundResource(R.drawable.xm_buttongreenstyle);
                    btn_clicked.setText("√:   " + btn_clicked.getText());
                    // Tag 2 on all four buttons stops further scoring until the next word is
                    // loaded.
                    btn1.setTag(2);btn2.setTag(2);btn3.setTag(2);btn4.setTag(2);//block other choices

                    imgView1.setTag(1);//meaning next word please
                } else {
                    if (selectstate==0) wronganswer++;

                    btn_clicked.setBackgroundResource(R.drawable.xm_buttonredstyle);
                    btn_clicked.setText("X:   "+btn_clicked.getText());
                    btn_clicked.setTag(2);//block this btn
                }
                selectstate=1;
            }
        }catch (Exception ignored){}
    }

    public void Player1_play_online(final ProgressBar progressbar1){
        try  {
            // Same word as the last finished playback: restarts the existing player instead of
            // loading the audio again.
            if (arr[1][word_index].equals(previous_word)) {
                player1.start();
                if (progressbar1!=null) progressbar1.setVisibility(View.GONE);
                inital_0_busy_1=1; //mean we are playing voice
                return;//just play the old voice again
            }

            progressbar1.setVisibility(View.VISIBLE);
            inital_0_busy_1=1; //mean we are playing voice

            killMediaPlayer();//if there is anything playing stop it and free the memory
            player1 = new MediaPlayer();
            String voiceurl;
            // The word is URL encoded, but textlen uses the unencoded Java string length.
            voiceurl="https://translate.googleapis.com/translate_tts?ie=UTF-8&q="+ Myclass.GetURLEncoder(arr[1][word_index])+"&tl="+lang_locale+"&total=1&idx=0&textlen="+arr[1][word_index].length()+"&client=gtx";
            player1.setDataSource(requireActivity(), Myclass.getURI(voiceurl));

            //prepare asynchronously and start playing in the prepared listener
            player1.prepareAsync();
            player1.setOnPreparedListener(player -> {
                try {
                    // Starts only if the progress bar is still visible, so playback that was ended
                    // by the error path or by the view being destroyed does not start late.
                    if (progressbar1.getVisibility()==View.VISIBLE) player1.start();
                    progressbar1.setVisibility(View.GONE);
                } catch (Exception ignored){}
            });
            //in case no errors or sound come and play finished
            player1.setOnCompletionListener(player -> {
                try {
                    // Stored only after a full playback, so a failed or cut load is never reused
                    // by the replay branch.
                    previous_word=arr[1][word_index];
                    inital_0_busy_1=0; //go back free
                }catch (Exception ignored){}
            });
            //in case of erros:
            player1.setOnErrorListener((player, what, extra) -> {
                try {
                    if (!Myclass.Myconnected(requireActivity()))Myclass.Show_message(requireActivity(),"",MyApp.No_Internet_connection);
                    inital_0_busy_1=0; //go back free
                    // Null forces a fresh load on the next tap.
                    previous_word=null; //reset to null for new check
                    progressbar1.setVisibility(View.GONE);
                    killMediaPlayer();
                } catch (Exception ignored) {}
                    // Returning false lets MediaPlayer also call the completion listener after an
                    // error.
                    return false;
                }
            );

            // release the player here if the view was destroyed while buffering
            player1.setOnBufferingUpdateListener((player, percent) -> {
                try {
                    // State 2 is set in onDestroyView; the player left alive by killMediaPlayer is
                    // released here instead.
                    if (inital_0_busy_1==2) {
                        inital_0_busy_1=0; //go back free
                        player.release();
                    }
                } catch (Exception ignored) {}
            });
        } catch (Exception e) {
            //in case of any errors make free to start new player again
            inital_0_busy_1=0; //go back free
            previous_word=null;
            if (progressbar1!=null)progressbar1.setVisibility(View.GONE);
            killMediaPlayer();
        }
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.without_sound_menu,menu);
        item_result = menu.findItem(R.id.menu_resultImg);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        try {
            if (item.getItemId() == R.id.menu_resultImg) {
                Myclass.Show_message(requireActivity(),"",MyApp.Correct_answers+"="+correctanswer+"\n"+MyApp.Wrong_answers+"="+wronganswer+"\n"+MyApp.Total_answers+"="+(wronganswer+correctanswer));
                return true;
            }
            if (item.getItemId() == R.id.menu_star) {
                Myclass.request_stars(requireActivity(), true);
                return true;
            }
            if (item.getItemId() == R.id.menu_share) {
                Myclass.request_share(requireActivity(), true);
                return true;
            }
            return super.onOptionsItemSelected(item);
        } catch (Exception ignored) { return super.onOptionsItemSelected(item); }
    }

    private void killMediaPlayer() {
        try{
            if (player1 != null) {
                if (player1.isPlaying()) {
                    player1.stop(); // Stop playback
                }
                // While the state is 2 the player is stopped but not released or cleared, leaving
                // the release to the buffering listener.
                if (inital_0_busy_1!=2) {
                    player1.release(); // Release resources
                    player1 = null;
                }
            }
        } catch (Exception ignored) {}
    }

    @Override
    public void onDestroyView() {
        // Must come before killMediaPlayer so an online player still loading (busy, not yet
        // playing) is handed to the buffering listener rather than released here. Any other
        // player gets no more buffering updates, so it is released here. The hidden bar keeps a
        // player that gets prepared later from starting.
        if (inital_0_busy_1==1 && player1!=null && !player1.isPlaying()) inital_0_busy_1=2; //meaning kill me if you want
        requireView().findViewById(R.id.progressBar1).setVisibility(View.GONE);
        killMediaPlayer();
        ((MainActivity)requireActivity()).killMediaPlayer();
        lang_locale=null;
        previous_word=null;
        //delete all arrays
        if (arr!=null) {
            if (arr[0] != null)  arr[0] = null;
            if (arr[1] != null)  arr[1] = null;
            arr=null;
        }

        if (item_result!=null)item_result=null;
        super.onDestroyView();
    }

}
