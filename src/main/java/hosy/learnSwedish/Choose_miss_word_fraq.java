/*
 * Runs a fill-in-the-blank quiz: a random sentence from arr has one word replaced by a blank in
 * textview1, and four buttons offer that word and three others. onViewCreated sizes the text area,
 * sets text sizes, loads the sentences and starts the first round through Load_image_views. Button
 * clicks go to Images_click, which scores only the first click of a round through selectstate and
 * marks buttons by tag (0 wrong, 1 correct, 2 done). After a correct pick textview1 shows ">>" and
 * its own tag becomes 1, and tapping it then starts the next round. The options menu shows
 * progress and score, and it toggles the MyApp.voice_f_mute_t flag that is read before sounds
 * play.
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
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class Choose_miss_word_fraq extends Fragment {
    /**
     * Sentences from Myclass.Get_miss_words_all; each round splits one of them on single spaces
     * into words.
     */
    private String[] arr;
    /**
     * Answers in the current block of ten; Load_image_views resets both counters to 0 once their
     * sum is 10.
     */
    private int correctanswer = 0;
    private int wronganswer = 0;
    /**
     * Becomes 1 after the first click of a round, so later clicks leave the counters alone; each
     * new round sets it back to 0.
     */
    private int selectstate=0;
    /**
     * Result item from the options menu; it is null before the menu is built and after
     * onDestroyView, and in that case Load_image_views leaves the icon alone.
     */
    private MenuItem item_result=null;

    public static Choose_miss_word_fraq newInstance() {
        return (new Choose_miss_word_fraq());
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // to have menu in fragment
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.miss_words_layout,container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        TextView tx1 = view.findViewById(R.id.textview1);

        // textview1 is given a third of the screen height, e.g. 2400 px gives 800 px.
        ViewGroup.LayoutParams lnp1=tx1.getLayoutParams();
        // dividing value is according to your linear layout ration
        lnp1.height=(int)(MyApp.scr_height_pix/3d);


        ((MainActivity)requireActivity()).Set_title("");
        ((MainActivity)requireActivity()).EnableBackButton(true);
        float textsize=MyApp.font_size;
        final Button button1 = view.findViewById(R.id.button1);
        final Button button2 = view.findViewById(R.id.button2);
        final Button button3 = view.findViewById(R.id.button3);
        final Button button4 = view.findViewById(R.id.button4);
        final TextView textview1 = view.findViewById(R.id.textview1);

        // Each button passes itself, all four buttons and the text size, so Images_click can close
        // the round and resize the sentence view.
        button1.setOnClickListener(v -> Images_click(button1,textview1,button1,button2,button3,button4,textsize));
        button2.setOnClickListener(v -> Images_click(button2,textview1,button1,button2,button3,button4,textsize));
        button3.setOnClickListener(v -> Images_click(button3,textview1,button1,button2,button3,button4,textsize));
        button4.setOnClickListener(v -> Images_click(button4,textview1,button1,button2,button3,button4,textsize));
        // Tag 1 on textview1 is set only by a correct click, so taps on the sentence are ignored
        // until then.
        textview1.setOnClickListener(v -> {
            if((int)textview1.getTag()==1)
            {
                Load_image_views( button1,button2,button3,button4,textview1,textsize);
            }

        });

        try
        {
            // Buttons get 1.3 times and the sentence 1.2 times the app font size; each new round
            // restores the 1.2 size after the 3 times size used for ">>".
            Myclass.SetTextSize(button1,textsize*1.3f);
            Myclass.SetTextSize(button2,textsize*1.3f);
            Myclass.SetTextSize(button3,textsize*1.3f);
            Myclass.SetTextSize(button4,textsize*1.3f);
            Myclass.SetTextSize(textview1,textsize*1.2f);

            arr= Myclass.Get_miss_words_all(view.getContext());
            Load_image_views( button1,button2,button3,button4,textview1,textsize);


        }
        catch (Exception e)
        {

        }
    }
    /**
     * Sets up one round: closes a block of ten answers, updates the progress icon, resets button
     * tags and backgrounds, blanks one word of a random sentence and fills the buttons. It needs
     * arr loaded and non-empty, with enough distinct words across the sentences to give four
     * candidates, since the while loops end only when that holds.
     */
    public void Load_image_views( Button button1,Button button2, Button button3,Button button4,
                                  TextView textview1,float textsize)
    {
        try
        {
            //calculate results
            if((wronganswer+correctanswer)==10)
            {
                Myclass.show_share_dialog(requireActivity(),MyApp.Share_your_results_with_friends,MyApp.Correct_answers + "=" + correctanswer + "\n" + MyApp.Wrong_answers +"="+ wronganswer+"\n"+MyApp.Total_answers +"="+(wronganswer+correctanswer));

                wronganswer=0;
                correctanswer=0;
            }
            if (item_result!=null)
            {
                // The icon number is the answers so far plus one, e.g. 7 answers give ic_8.
                switch (correctanswer+wronganswer)
                {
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
                    case 10:
                        break;
                }

            }
            final Button[] buttonarr={button1,button2,button3,button4};
            for (int i=0;i<4;i++)
            {
                buttonarr[i].setTag(0);
                buttonarr[i].setBackgroundResource(R.drawable.xm_buttonstyle);
            }



            String [] outputarr={"","","",""};

            // Tag 0 keeps sentence taps inactive until this round is answered correctly.
            textview1.setTag(0);
            int temprandposi=(int)(Math.random()*arr.length);

            //get random text and split it to words
            String  textfulllength[]=arr[temprandposi].split(" ");

            // Random word index, e.g. a 5-word sentence and Math.random() 0.62 give (int)3.1 = 3,
            // so the fourth word becomes the blank and temptext keeps it as the answer.
            int tempmissword=(int)(Math.random()*textfulllength.length);
// get the word to be miss from the full length array
            String temptext=textfulllength[tempmissword];

            //make the missword = "______"
            textfulllength[tempmissword]="_______";
            //join array in one string
            textview1.setText(  Myclass.Get_string_from_array(textfulllength));// add spaces between full array
            Myclass.SetTextSize(textview1,textsize*1.2f);


            //get next text and separate it to words to match it with @textfulllength
            int temptextnxt=temprandposi+1;
            // The next sentence wraps to index 0 after the last one, e.g. with 5 sentences index 4
            // is followed by 0.
            if(temptextnxt>arr.length-1)
            {
                temptextnxt=0;
            }

            //get uniqe words for the wrong answers
            String  tempunqwords[]= Myclass.uniqe_array(textfulllength,arr[temptextnxt].split(" "));
            //text may have few words, so keep taking the following texts until there are 4
            while (tempunqwords.length<4)
            {
                // Each pass replaces tempunqwords with the result for the following sentence
                // instead of adding to it, wrapping at the end of arr. Because the blank is placed
                // first, the word list passed in holds "_______" where the answer was.
                temptextnxt++;
                if(temptextnxt>arr.length-1)
                    temptextnxt=0;
                tempunqwords= Myclass.uniqe_array(textfulllength,arr[temptextnxt].split(" "));
            }


            // Slot 0..3 for the correct word; it goes into outputarr before the wrong slots are
            // filled, so none of them repeats it.
            int c_posi=(int)(Math.random()*4);


//set correct answer
            buttonarr[c_posi].setTag(1);
            outputarr[c_posi]=temptext;
//set wrong answers
            for(int i=0;i<4;i++)
            {
                if(i==c_posi)
                {
                    buttonarr[i].setText(temptext);
                }
                else {
                    //take the first unique word not already in outputarr
                    int temp_r=0;
                    // For each wrong slot, tempunqwords is scanned from its start and the first
                    // word not already in outputarr is taken, so the wrong answers are the
                    // earliest unused entries rather than random ones.
                    while (true)
                    {
                        //check in duplicates
                        if(!Myclass.str_in_array(outputarr,tempunqwords[temp_r]))
                        {

                            outputarr[i]=tempunqwords[temp_r];
                            buttonarr[i].setText(tempunqwords[temp_r]);
                            break;

                        }
                        else
                        {
                            //try the next word
                            temp_r++;
                        }
                    }

                }
            }

            // The next first click is counted again.
            selectstate=0;
        }
        catch (Exception e)
        {

        }
    }

    /**
     * Handles a button click, ignoring it when the tag is 2 because the button was already clicked
     * or the round is closed. A correct pick scores if it is the first, plays a sound unless
     * muted, turns green with a "√:" prefix, shows ">>" at 3 times size, sets tag 1 on textview1
     * and tags all buttons 2. A wrong pick scores if it is the first, turns red with an "X:"
     * prefix and tags only that button 2, so the user may try again.
     */
    public void Images_click (Button buttonclik, TextView textview1, Button button1,Button
            button2, Button button3,Button button4,float tetxsize)
    {
        try
        {
            //this test for clicked only one time even user have many clicks
            if((int)buttonclik.getTag()==2)
            {
                return;
            }

            if (buttonclik.getTag().equals(1))
            {
                if(selectstate==0)
                {
                    correctanswer++;
                }
                if(MyApp.voice_f_mute_t==false)
                    {((MainActivity)requireActivity()).Player1_play("correctanswer");}
                textview1.setText(">>");
                Myclass.SetTextSize(textview1,tetxsize*3f);
                textview1.setTag(1);
                buttonclik.setBackgroundResource(R.drawable.xm_buttongreenstyle);
                buttonclik.setText("√:   "+buttonclik.getText());
                button1.setTag(2);//means has been clicked
                button2.setTag(2);
                button3.setTag(2);
                button4.setTag(2);

            }
            else
            {
                if(selectstate==0)
                {
                    wronganswer++;
                }
                buttonclik.setBackgroundResource(R.drawable.xm_buttonredstyle);
                buttonclik.setText("X:   "+buttonclik.getText());


                if(MyApp.voice_f_mute_t==false)
                    {((MainActivity)requireActivity()).Player1_play("wronganwser");
                }

                buttonclik.setTag(2);
            }
            // Set after every click, e.g. wrong then correct counts a single wrong answer.
            selectstate=1;
        }
        catch (Exception e)
        {

        }
    }

     ///////////////////// -----------------menu ------------------------//////////////////////////

    @Override
    public void onCreateOptionsMenu (Menu menu, MenuInflater inflater)
    {

        inflater.inflate(R.menu.result_meneimg,menu);
        // Stored so that each new round can update this item's icon.
        item_result=menu.findItem(R.id.menu_resultImg);
        //set icon for voice 1st time
        MenuItem item2 =menu.findItem(R.id.menu_voice);
        // The voice icon follows the mute flag shared with Choose_image_fraq.
        if( MyApp.voice_f_mute_t){
            item2.setIcon(R.drawable.ic_mute);

        }
        else
        {
            item2.setIcon(R.drawable.ic_voice);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() ==R.id.menu_resultImg)
        {
            // Shows the running totals without resetting them.
            Myclass.Show_message(requireActivity(),"",MyApp.Correct_answers + "=" + correctanswer + "\n" + MyApp.Wrong_answers +"="+ wronganswer+"\n"+MyApp.Total_answers +"="+(wronganswer+correctanswer));

            return true;
        }
        else if (item.getItemId() == R.id.menu_voice)
        {
            // Flips the shared mute flag together with its icon; Images_click checks the flag
            // before playing a sound.
            if(MyApp.voice_f_mute_t == false)
            {
                item.setIcon(R.drawable.ic_mute);
                MyApp.voice_f_mute_t = true;
            }
            else
            {
                item.setIcon(R.drawable.ic_voice);
                MyApp.voice_f_mute_t = false;
            }
            return true;
        }
        else if (item.getItemId() ==R.id.menu_star)
        {
            Myclass.request_stars(requireActivity(),true);
            return true;
        }
        else if (item.getItemId() ==R.id.menu_share)
        {
            Myclass.request_share(requireActivity(),true);
            return true;
        }
        else {
            return super.onOptionsItemSelected(item);

        }
    }
    @Override
    public void onDestroyView() { // free memory

        // Releases the sentence list and the menu item with the view; onViewCreated reloads arr if
        // the view is created again.
        if (arr != null) {
            arr = null;
        }
        if(item_result!=null)
        {
            item_result=null;
        }
        //if we have media player need to be killed
        ((MainActivity)requireActivity()).killMediaPlayer();
        //continue destraying the fragment
        super.onDestroyView();

    }


}
