/*
 * Runs a picture quiz in which each round shows an image picked at random from a loaded word table
 * and four buttons. One button holds the word at the same index and the other three hold other
 * distinct words from the table. onViewCreated loads the table into arr and starts the first round
 * through Load_image_views. Images_click scores taps and, after a correct tap, arms the image so
 * that tapping it calls Load_image_views for the next round. Button and image tags carry each
 * round's state, correctanswer, wronganswer and selectstate carry the score across rounds, and
 * after ten scored rounds the next load offers the totals in a share dialog and restarts the
 * count.
 */
package hosy.learnSwedish;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

public class Choose_word_fraq extends Fragment  {
    /**
     * Row 0 feeds Myclass.Image_source and row 1 holds the button words; both rows are read with
     * the same index, so row 1 must be at least as long as row 0.
     */
    private String[][] arr;

    //Result data save
    private int correctanswer=0;
    /**
     * Together with correctanswer this counts scored rounds; their sum drives the menu icon and
     * the ten-round reset in Load_image_views.
     */
    private int wronganswer=0;
    /**
     * Stays 0 until the first tap in the current round, then becomes 1; only a tap made while it
     * is 0 changes a counter, so each round adds exactly one to correctanswer plus wronganswer.
     */
    private int selectstate=0;
    /**
     * Set in onCreateOptionsMenu; until the menu exists it is null and Load_image_views skips the
     * icon update.
     */
    private MenuItem item_result=null;

    //=======================================================================================
    public static Choose_word_fraq newInstance() {
        return new Choose_word_fraq();
    }
    //========================================================================================
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true);
    }
    //=======================================================================================
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        return inflater.inflate(R.layout.choose_word_layout,container,false);
    }
    //=======================================================================================
    @Override
    public void onViewCreated(View mview, Bundle savedInstanceState) {
        super.onViewCreated(mview, savedInstanceState);
        //The top of the activity
        ImageView Image0= mview.findViewById(R.id.image_view0);
        ViewGroup.LayoutParams params= Image0.getLayoutParams();
        params.height=(int) (MyApp.scr_height_pix/2.3);

        ((MainActivity) requireActivity()).Set_title("");
        ((MainActivity) requireActivity()).EnableBackButton(true);

        final float font_size= MyApp.font_size;
        final Button Button1=mview.findViewById(R.id.button1);
        final Button Button2=mview.findViewById(R.id.button2);
        final Button Button3=mview.findViewById(R.id.button3);
        final Button Button4=mview.findViewById(R.id.button4);

        // Each listener passes its own button first so Images_click knows which one was tapped,
        // and passes all four so it can disable them together.
        Button1.setOnClickListener(v -> Images_click(Button1,Image0, Button1, Button2, Button3, Button4));
        Button2.setOnClickListener(v -> Images_click(Button2, Image0, Button1, Button2, Button3, Button4));
        Button3.setOnClickListener(v -> Images_click(Button3, Image0, Button1, Button2, Button3, Button4));
        Button4.setOnClickListener(v -> Images_click(Button4, Image0, Button1, Button2, Button3, Button4));
        Image0.setOnClickListener(v -> {
            // The image tag is 1 only after a correct answer, so taps on the image before then do
            // nothing.
            if ((int) Image0.getTag() == 1) {
                Load_image_views(Button1, Button2, Button3, Button4, Image0);
            }
        });

        // Any failure here, including while loading the table, is swallowed and leaves the screen
        // without a round.
        try
        {
            // One flag picks both the 10% larger text size and the last argument of Get_words_all,
            // so the two choices always go together.
            if (MyApp.w_t_p_f)
            {
                Myclass.SetTextSize(Button1,font_size*1.10f);
                Myclass.SetTextSize(Button2,font_size*1.10f);
                Myclass.SetTextSize(Button3,font_size*1.10f);
                Myclass.SetTextSize(Button4,font_size*1.10f);
                this.arr = Myclass.Get_words_all(mview.getContext(), false, 1000,true);
            }
            else
            {
                Myclass.SetTextSize(Button1,font_size);
                Myclass.SetTextSize(Button2,font_size);
                Myclass.SetTextSize(Button3,font_size);
                Myclass.SetTextSize(Button4,font_size);
                this.arr = Myclass.Get_words_all(mview.getContext(),false,1000,false);
            }

            Load_image_views(Button1, Button2, Button3, Button4, Image0);
        }
        catch (Exception ignored){}
    }
    //========================================================================================
    public void Load_image_views(Button Button1,Button Button2,Button Button3,Button Button4,ImageView Image0)
    {
        try {
            // Runs at the start of the round after the tenth scored one; for example, 7 correct
            // and 3 wrong shows 7, 3 and 10, then both counters reset so the icon below drops to
            // ic_1.
            if (wronganswer + correctanswer == 10) {
                Myclass.show_share_dialog(requireActivity(), MyApp.Share_your_results_with_friends,
                        MyApp.Correct_answers + "=" + correctanswer + "\n" +
                                MyApp.Wrong_answers + "=" + wronganswer + "\n" +
                                MyApp.Total_answers + "=" + (wronganswer + correctanswer));
                wronganswer = 0;
                correctanswer = 0;
            }

            if (item_result != null) {
                // The icon shows the number of rounds already scored plus one, so a sum of 4 sets
                // ic_5; a sum of 10 never reaches here because of the reset above.
                switch (wronganswer + correctanswer) {
                    case 0:
                        item_result.setIcon(R.drawable.ic_1);
                        break;
                    case 1:
                        item_result.setIcon(R.drawable.ic_2);
                        break;
                    case 2:
                        item_result.setIcon(R.drawable.ic_3);
                        break;
                    case 3:
                        item_result.setIcon(R.drawable.ic_4);
                        break;
                    case 4:
                        item_result.setIcon(R.drawable.ic_5);
                        break;
                    case 5:
                        item_result.setIcon(R.drawable.ic_6);
                        break;
                    case 6:
                        item_result.setIcon(R.drawable.ic_7);
                        break;
                    case 7:
                        item_result.setIcon(R.drawable.ic_8);
                        break;
                    case 8:
                        item_result.setIcon(R.drawable.ic_9);
                        break;
                    case 9:
                        item_result.setIcon(R.drawable.ic_10);
                        break;
                }
            }

            final Button[] button_t = {Button1, Button2, Button3, Button4};
            String[] str;
            for (int i = 0; i < 4; i++) {
                // Tag 0 marks a wrong but still active choice; the correct button is switched to 1
                // below, and Images_click uses 2 for disabled buttons.
                button_t[i].setTag(0);
                button_t[i].setBackgroundResource(R.drawable.xm_buttonstyle);
            }

            // str records the words already placed so that the distractors differ from the answer
            // and from each other.
            str= new String[]{"", "", "", ""};

            // Locks the image so a tap cannot skip the round until a correct answer sets the tag
            // to 1.
            Image0.setTag(0);

            // Math.random() is below 1, so the index runs from 0 to length-1; with 1000 entries it
            // falls in 0..999.
            int index = (int) (Math.random() * this.arr[0].length);
            //Enter Image source
            Myclass.Image_source(Image0, this.arr[0][index]);

            // Picks which of the four buttons, 0 to 3, receives the correct word.
            int ref = (int) (Math.random() * 4);
            button_t[ref].setTag(1);
            str[ref] = this.arr[1][index];
            //Fill the buttons with distinct words, the correct one at ref
            for (int ii = 0; ii < 4; ii++)
            {
                if(ii==ref)
                    button_t[ii].setText(this.arr[1][index]);
                else
                {
                    // Random indices are retried until Myclass.str_in_array reports the word
                    // absent from str, so row 1 must hold at least four distinct words for this
                    // loop to end.
                    int wrong_index = (int) (Math.random() *this.arr[0].length);
                    while (true)
                    {
                        if (!Myclass.str_in_array(str, this.arr[1][wrong_index]))
                        {
                            str[ii] = this.arr[1][wrong_index];
                            button_t[ii].setText(this.arr[1][wrong_index]);
                            break;
                        }
                        else {
                            wrong_index = (int) (Math.random() * this.arr[0].length);
                        }
                    }
                }
            }

            // Opens scoring for the new round.
            selectstate=0;
        }
        catch (Exception ignored){}
    }
   //==========================================================================================
    public void Images_click(Button Buttont,ImageView Image0,Button Button1,Button Button2,Button Button3,Button Button4)
    {
        try {
            // Every button carries tag 2 after a correct answer, so nothing more is scored until
            // the next load.
            if ((int) Buttont.getTag() != 2) { // Ignore buttons that are already disabled
                if (Buttont.getTag().equals(1)) {  //correct word click
                    // Only the first tap of a round counts, so a correct tap after a wrong one
                    // turns green but adds nothing.
                    if (selectstate == 0)
                        correctanswer += 1;

                    // Correct answer
                    if (!MyApp.voice_f_mute_t)//Make voice if mute_t=false
                        ((MainActivity) requireActivity()).Player1_play("correctanswer");

                    try {
                        Image0.setImageResource(R.drawable.ic_next_listen);//set Right image source
                    } catch (Exception ignored) {
                    }

                    Buttont.setBackgroundResource(R.drawable.xm_buttongreenstyle);
                    Buttont.setText("√:   " + Buttont.getText());
                    // Disables all four buttons, including ones already marked wrong, while the
                    // image tag below lets the next tap on the image start a new round.
                    Button1.setTag(2);
                    Button2.setTag(2);
                    Button3.setTag(2);
                    Button4.setTag(2);
                    Image0.setTag(1);  //enable click image
                } else { //Click wrong word
                    if (selectstate == 0)
                        wronganswer += 1;

                    Buttont.setBackgroundResource(R.drawable.xm_buttonredstyle);
                    Buttont.setText("X:   " + Buttont.getText());
                    if (!MyApp.voice_f_mute_t)//Make voice if mute_t=false
                        ((MainActivity) requireActivity()).Player1_play("wronganwser");

                    // Disables only this button, so the player can keep choosing among the rest
                    // until the correct one ends the round.
                    Buttont.setTag(2);
                }
                // Set after either branch so that any later tap in this round leaves the counters
                // unchanged.
                selectstate = 1;
            }
        }
        catch (Exception ignored){}
    }
    //========================================================================================
    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.result_meneimg,menu);
        // Saved for Load_image_views, which swaps this item's icon as rounds are scored.
        item_result =menu.findItem(R.id.menu_resultImg);

        MenuItem item_voice =menu.findItem(R.id.menu_voice);
        // Each time the menu is created, the voice icon is set from the shared mute flag.
        if(MyApp.voice_f_mute_t)
            item_voice.setIcon(R.drawable.ic_mute);
        else
            item_voice.setIcon(R.drawable.ic_voice);

        super.onCreateOptionsMenu(menu, inflater);
    }
    //========================================================================================
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        try
        {
            // Shows the running totals without resetting them.
            if (item.getItemId() == R.id.menu_resultImg)//Show dialog
            {
                Myclass.Show_message(requireActivity(), "",
                        MyApp.Correct_answers + "=" + correctanswer + "\n" +
                                MyApp.Wrong_answers + "=" + wronganswer + "\n" +
                                MyApp.Total_answers + "=" + (wronganswer + correctanswer));
                return true;
            }
            else if(item.getItemId() == R.id.menu_voice)
            {
                // Flips the app-wide mute flag that Images_click reads before playing feedback
                // sounds, and swaps the icon to match.
                if(!MyApp.voice_f_mute_t)
                {
                    item.setIcon(R.drawable.ic_mute);
                    MyApp.voice_f_mute_t=true;
                }
                else
                {
                    item.setIcon(R.drawable.ic_voice);
                    MyApp.voice_f_mute_t=false;
                }
                return true;
            }
            else if (item.getItemId() == R.id.menu_star)
            {
                Myclass.request_stars(requireActivity(),true);
                return true;
            }
            else if (item.getItemId() == R.id.menu_share)
            {
                Myclass.request_share(requireActivity(),true);
                return true;
            }
            return super.onOptionsItemSelected(item);
        }
        catch(Exception ignored)
        {
            // Any exception falls back to default handling instead of reporting the item as
            // consumed.
            return super.onOptionsItemSelected(item);
        }
    }

    //=======================================================================================
    @Override
    public void onDestroyView() {
        // The word table is dropped with the view; a recreated view reloads it in onViewCreated.
        if(arr!=null)
        {
            if(arr[0]!=null)
                arr[0]=null;

            if(arr[1]!=null)
                arr[1]=null;

            arr=null;
        }

        if(item_result!=null)
            item_result=null;
        ((MainActivity) requireActivity()).killMediaPlayer();//kill sound in activity
        super.onDestroyView();
    }
}
