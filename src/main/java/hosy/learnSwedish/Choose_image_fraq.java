/*
 * Runs a picture quiz round by round: a word from arr[1] is shown in textnext, and the user picks
 * its picture from four ImageViews, only one of which is correct. onViewCreated sizes the two
 * image rows, loads the word table and calls Load_image_views for the first round. Each image
 * click goes to Images_click, which scores only the first click of a round through selectstate and
 * marks images through their view tags (0 wrong, 1 correct, 2 already clicked). After a correct
 * pick textnext shows ">>", and tapping it starts the next round. The menu shows a progress icon
 * and the score, and it toggles the shared MyApp.voice_f_mute_t flag that Images_click reads
 * before playing sounds.
 */
package hosy.learnSwedish;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class Choose_image_fraq extends Fragment {



    /**
     * Word table from Myclass.Get_words_all: row 0 holds image names and row 1 the matching words
     * at the same index, so one random index picks a picture and its word together.
     */
    private String[][] arr;
    /**
     * Score counters for the current block of ten answers; Load_image_views shows them and resets
     * both once their sum reaches 10.
     */
    private int correctanswer = 0;
    private int wronganswer = 0;
    /**
     * 0 until the first click of a round, then 1, so only that first click changes correctanswer
     * or wronganswer; Load_image_views sets it back to 0.
     */
    private int selectstate=0;
    /**
     * Progress icon from the options menu; it stays null until onCreateOptionsMenu runs and is
     * nulled in onDestroyView, and Load_image_views skips the icon update while it is null.
     */
    private MenuItem item_result=null;

    public static Choose_image_fraq newInstance() {
        return (new Choose_image_fraq());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // to have menu in fragment
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.choose_image_layout,container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        LinearLayout ln1 = view.findViewById(R.id.linearlayout_images);
        LinearLayout ln2 = view.findViewById(R.id.linearlayout_images2);

        // Each image row gets a third of the screen height, e.g. 1920 px gives (int)(1920/3.0) =
        // 640 px.
        ViewGroup.LayoutParams lnp1=ln1.getLayoutParams();
        // dividing value is according to your linear layout ration
        lnp1.height=(int)(MyApp.scr_height_pix/3d);
        ViewGroup.LayoutParams lnp2=ln2.getLayoutParams();
        // dividing value is according to your linear layout ration
        lnp2.height=(int)(MyApp.scr_height_pix/3d);


        ((MainActivity) requireActivity()).Set_title("");
        ((MainActivity) requireActivity()).EnableBackButton(true);
        float textsize=MyApp.font_size;
        final TextView textnext= view.findViewById(R.id.textView1);
        final ImageView imageview1 = view.findViewById(R.id.imageView1);
        final ImageView imageview2 = view.findViewById(R.id.imageView2);
        final ImageView imageview3 = view.findViewById(R.id.imageView3);
        final ImageView imageview4 = view.findViewById(R.id.imageView4);

        // Every image passes itself plus all four images, so Images_click can close the round by
        // tagging all of them.
        imageview1.setOnClickListener(v -> Images_click(imageview1,textnext,imageview1,imageview2,imageview3,imageview4));
        imageview2.setOnClickListener(v -> Images_click(imageview2,textnext,imageview1,imageview2,imageview3,imageview4));
        imageview3.setOnClickListener(v -> Images_click(imageview3,textnext,imageview1,imageview2,imageview3,imageview4));
        imageview4.setOnClickListener(v -> Images_click(imageview4,textnext,imageview1,imageview2,imageview3,imageview4));
        // Taps on the word bar start a new round only after a correct pick, when Images_click has
        // put ">>" there; before that the bar holds the quiz word and taps do nothing.
        textnext.setOnClickListener(v -> {
            if(textnext.getText().equals(">>"))
            {
                Load_image_views( imageview1, imageview2,imageview3,imageview4,textnext);
            }
        });
        try
        {
            // MyApp.w_t_p_f chooses both the 1.1 times larger text size and the last argument
            // passed to Get_words_all.
            if (MyApp.w_t_p_f)
            {
                Myclass.SetTextSize(textnext,textsize*1.1f);
            }
            else
            {
                Myclass.SetTextSize(textnext,textsize);
            }


            if(MyApp.w_t_p_f)
            {
                arr=Myclass.Get_words_all(view.getContext(),false,1000,true);
            }
            else
            {
                arr=Myclass.Get_words_all(view.getContext(),false,1000,false);
            }

            // An exception while loading is caught here, and the screen is then left without a
            // round.
            Load_image_views(imageview1,imageview2,imageview3,imageview4,textnext);
        }
        catch  (Exception e)
        {

        }
    }






    /**
     * Sets up one round: closes a block of ten answers, updates the progress icon, then picks the
     * quiz word and fills the four images. It needs arr loaded and arr[1] holding at least four
     * different words, since the loop for wrong images ends only when it finds a word not yet
     * used.
     */
    public void Load_image_views( ImageView imageview1, ImageView imageview2, ImageView
                                 imageview3,ImageView imageview4, TextView textnext)
    {
        try
        {
            //calculate results
            if((wronganswer+correctanswer)==10)
            {
                // At ten answers the totals are offered for sharing, and both counters then
                // restart at 0 before this round is set up.
                Myclass.show_share_dialog(requireActivity(),MyApp.Share_your_results_with_friends,MyApp.Correct_answers + "=" + correctanswer + "\n" + MyApp.Wrong_answers +"="+ wronganswer+"\n"+MyApp.Total_answers +"="+(wronganswer+correctanswer));

                wronganswer=0;
                correctanswer=0;
            }
            if (item_result!=null)
            {
                // The icon shows the number of answers so far plus one, e.g. 3 answers give ic_4.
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
            // All tags go back to 0 (wrong), so the 2 marks from the previous round no longer
            // block clicks.
            final ImageView[] imgarr={imageview1,imageview2,imageview3,imageview4};
            for (int i=0;i<4;i++)
            {
                imgarr[i].setTag(0);
            }



            // Words already placed on an image, filled by slot so that no two images stand for the
            // same word.
            String [] outputarr={"","","",""};

            textnext.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            // Random index 0..length-1 into both rows of arr, e.g. length 50 and Math.random()
            // 0.37 give (int)18.5 = 18.
            int temprandposi=(int)(Math.random()*arr[0].length);


            textnext.setText(arr[1][temprandposi]);
            // Slot 0..3 that will hold the correct picture; its word goes into outputarr first, so
            // no wrong image can repeat it.
            int c_img_posi=(int)(Math.random()*4);


//set correct answer
            imgarr[c_img_posi].setTag(1);
            outputarr[c_img_posi]=arr[1][temprandposi];

//set random wrong images suit to correct
            for(int i=0;i<4;i++)
            {
                if(i==c_img_posi)
                {
                    // The correct slot's image name is passed through Myclass.Suit, while wrong
                    // slots use the arr[0] name as it is.
                    Myclass.Image_source(imgarr[i],Myclass.Suit(arr[0][temprandposi]));

                }
                else {
                    //get random number than check if it in outputarr
                    int temp_r=(int)(Math.random()*arr[0].length);
                    // Draws random indexes until one gives a word not in outputarr; duplicates are
                    // rejected by word, not by index.
                    while (true)
                    {
                        //check in duplicates
                        if(!Myclass.str_in_array(outputarr,arr[1][temp_r]))
                        {

                            outputarr[i]=arr[1][temp_r];
                            Myclass.Image_source(imgarr[i],arr[0][temp_r]);
                            break;

                        }
                        else
                        {
                            //get another random number
                            temp_r=(int)(Math.random()*arr[0].length);
                        }
                    }

                }
            }


            // A new round counts its first click again.
            selectstate=0;
        }
        catch (Exception e)
        {

        }
    }

    /**
     * Handles a click on any of the four images, ignoring it when the tag is 2 because that image
     * or the whole round is done. A correct click scores if it is the first, plays a sound unless
     * muted, overlays a correct mark, shows ">>" in green and tags every image 2 to close the
     * round. A wrong click scores if it is the first, overlays a wrong mark and tags only that
     * image 2, so the user can keep trying.
     */
    public void Images_click (ImageView imageclik ,TextView textnext,ImageView imageview1,ImageView
            imageview2, ImageView imageview3,ImageView imageview4)
    {
        try
        {
            //this test for clicked only one time even user have many clicks

            if((int)imageclik.getTag()==2)
            {
                return;
            }

            if (imageclik.getTag().equals(1))
            {
                if(selectstate==0)
                {
                    correctanswer++;
                }
                if(MyApp.voice_f_mute_t==false)
                {
                    ((MainActivity) requireActivity()).Player1_play("correctanswer");
                }
                Myclass.Compine_two_Images(imageclik,"correct_answer");

                textnext.setText(">>");
                textnext.setBackgroundColor(getResources().getColor(R.color.green));
                imageview1.setTag(2);//means has been clicked
                imageview2.setTag(2);
                imageview3.setTag(2);
                imageview4.setTag(2);

            }
            else
            {
                if(selectstate==0)
                {
                    wronganswer++;
                }


                Myclass.Compine_two_Images(imageclik,"wrong_answer") ;
                if(MyApp.voice_f_mute_t==false)
                {
                    ((MainActivity) requireActivity()).Player1_play("wronganwser");
                }

                imageclik.setTag(2);
            }
            // Set after every click, so later clicks in this round change no counter, e.g. wrong
            // then correct counts one wrong answer only.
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

        // The result item is kept so that Load_image_views can change its icon each round.
        inflater.inflate(R.menu.result_meneimg,menu);
        item_result=menu.findItem(R.id.menu_resultImg);
        //set icon for voice 1st time
        MenuItem item2 =menu.findItem(R.id.menu_voice);
        // The voice icon starts from the mute flag shared with Choose_miss_word_fraq.
        if(MyApp.voice_f_mute_t == true){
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

        try {
            if (item.getItemId() ==R.id.menu_resultImg)
            {
                // Shows the current block's totals without resetting them.
                Myclass.Show_message(requireActivity(),"",MyApp.Correct_answers + "=" + correctanswer + "\n" + MyApp.Wrong_answers +"="+ wronganswer+"\n"+MyApp.Total_answers +"="+(wronganswer+correctanswer));

                return true;
            }
            else if (item.getItemId() == R.id.menu_voice)
            {
                // Flips the shared mute flag and its icon together; Images_click reads the flag
                // before each sound.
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
        catch (Exception e)
        {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onDestroyView() { // free memory

        // Drops the word table and the menu item together with the view; onViewCreated reloads arr
        // if the view is created again.
        if (arr != null) {
            if(arr[0]!=null)
            arr[0] = null;
            if(arr[1]!=null)
                arr[1] = null;
            arr = null;
        }
        if(item_result!=null)
        {
            item_result=null;
        }
        //if we have media player need to be killed
        ((MainActivity) requireActivity()).killMediaPlayer();
        //continue destraying the fragment
        super.onDestroyView();

    }
}
