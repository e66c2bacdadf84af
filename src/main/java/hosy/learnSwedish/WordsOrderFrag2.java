/*
 * Runs a word-order quiz: a random sentence of 3 to 10 words is split, shuffled onto up to ten
 * buttons, and the learner must tap the words in their original order while a translation is shown
 * above. onViewCreated loads both word tables and the first sentence. Button_Click checks each tap
 * against the next expected word. Load_imageView picks and lays out the next sentence once the
 * success dialog is confirmed. The score counters are fields shared by these methods; every ten
 * answered sentences a share dialog shows the totals and the counters restart, while the options
 * menu shows progress, toggles sound and shows the score.
 */
package hosy.learnSwedish;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import java.util.Objects;

public class WordsOrderFrag2 extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    public static WordsOrderFrag2 newInstance() {
        return new WordsOrderFrag2();
    }
    /**
     * Set in onDestroyView so the sentence-picking loop in Load_imageView stops instead of running
     * on after the view is gone.
     */
    private boolean stop_operation=false;
    /**
     * button_prevoius is the last tapped button index, or -1 before the first tap; its colour is
     * reset on the next tap, so only the latest tap stays highlighted.
     */
    private int button_prevoius =-1, correctanswer=0,wronganswer=0;
    /**
     * selectstate is 0 until the first wrong tap on the current sentence and 1 after it, so each
     * sentence adds one to either correctanswer or wronganswer; word_index is the chosen row in
     * arr, current_word_index the number of words already placed in order.
     */
    private int selectstate=0,word_index=0,current_word_index=0;
    private String[] mywords;
    /**
     * arr[1] holds the sentences and arr[0] the key passed to find_trans_in_arr for the
     * translation in arr_trans.
     */
    private String[][] arr,arr_trans;
    /**
     * Set only when the options menu is created, so it can still be null when the first sentence
     * loads, and then the progress icon is left unchanged.
     */
    private MenuItem item_result=null;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.words_order_layout2,container,false);
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((MainActivity) requireActivity()).Set_title("");
        ((MainActivity) requireActivity()).EnableBackButton(true);
        float font_size= MyApp.font_size;
        TextView txt1 = view.findViewById(R.id.textview1);
        TextView txt2 = view.findViewById(R.id.textview2);
        // Ten buttons match the longest sentence Load_imageView accepts, so every word of a chosen
        // sentence gets its own button.
        Button btnAdd[] =new Button[10];
        btnAdd[0] = view.findViewById(R.id.btnButton0);
        btnAdd[1] = view.findViewById(R.id.btnButton1);
        btnAdd[2] = view.findViewById(R.id.btnButton2);
        btnAdd[3] = view.findViewById(R.id.btnButton3);
        btnAdd[4] = view.findViewById(R.id.btnButton4);
        btnAdd[5] = view.findViewById(R.id.btnButton5);
        btnAdd[6] = view.findViewById(R.id.btnButton6);
        btnAdd[7] = view.findViewById(R.id.btnButton7);
        btnAdd[8] = view.findViewById(R.id.btnButton8);
        btnAdd[9] = view.findViewById(R.id.btnButton9);
        stop_operation=false;
        for (int i = 0; i < 10; i++) {
            Myclass.SetTextSize(btnAdd[i],font_size);
        }
        // Each listener passes its own index, which Button_Click uses to read the tapped word and
        // colour that button.
        btnAdd[0].setOnClickListener(v -> Button_Click(0,btnAdd,txt1,txt2,font_size));
        btnAdd[1].setOnClickListener(v -> Button_Click(1,btnAdd,txt1,txt2,font_size));
        btnAdd[2].setOnClickListener(v -> Button_Click(2,btnAdd,txt1,txt2,font_size));
        btnAdd[3].setOnClickListener(v -> Button_Click(3,btnAdd,txt1,txt2,font_size));
        btnAdd[4].setOnClickListener(v -> Button_Click(4,btnAdd,txt1,txt2,font_size));
        btnAdd[5].setOnClickListener(v -> Button_Click(5,btnAdd,txt1,txt2,font_size));
        btnAdd[6].setOnClickListener(v -> Button_Click(6,btnAdd,txt1,txt2,font_size));
        btnAdd[7].setOnClickListener(v -> Button_Click(7,btnAdd,txt1,txt2,font_size));
        btnAdd[8].setOnClickListener(v -> Button_Click(8,btnAdd,txt1,txt2,font_size));
        btnAdd[9].setOnClickListener(v -> Button_Click(9,btnAdd,txt1,txt2,font_size));
        try {
            Myclass.SetTextSize(txt1, font_size * 1.1f);
            txt2.setHint(MyApp.Type_a_phrase);
            Myclass.SetTextSize(txt2, font_size);
            arr = Myclass.Get_words_all(view.getContext(),false,1000,false);
            arr_trans = Myclass.Get_words_all(view.getContext(),true,1000,false);
            // Called only after both tables are loaded, because it reads arr and arr_trans.
            Load_imageView(btnAdd, txt1, txt2);
        }catch (Exception ignored){}
    }

    public void Button_Click(int button_index,Button[] btnAdd,TextView txt1, TextView txt2,float font_size) {
        try{
            if(button_prevoius !=-1)btnAdd[button_prevoius].setBackgroundColor(getResources().getColor(R.color.alert_text_color));
            button_prevoius =button_index;
            // Once every word is placed, current_word_index equals the length and further taps are
            // ignored until the next sentence loads.
            if(current_word_index<mywords.length){
                // The tapped text must equal the next word of the unshuffled sentence; for a
                // three-word sentence with one word placed, current_word_index is 1 and only a
                // button showing the second word is accepted. A word that occurs twice matches
                // either of its buttons.
                if(btnAdd[button_index].getText().equals(mywords[current_word_index])){
                    txt2.setText(txt2.getText()+" "+btnAdd[button_index].getText());
                    current_word_index++;
                    btnAdd[button_index].setBackgroundColor(getResources().getColor(R.color.medium_sea_green));
                    if(current_word_index>=mywords.length){
                        // A sentence counts as correct only if it was finished with no wrong tap,
                        // since a wrong tap was already counted in the else branch.
                        if(selectstate==0){correctanswer++;}
                        if(!MyApp.voice_f_mute_t) {
                            ((MainActivity) requireActivity()).Player1_play("correctanswer");
                        }
                        AlertDialog alertDialog = new AlertDialog.Builder(requireActivity()).create();
                        alertDialog.setCanceledOnTouchOutside(false);
                        alertDialog.setCancelable(false);
                        alertDialog.setTitle(MyApp.The_correct_answer);
                        alertDialog.setIcon(R.drawable.correct_answer);
                        // Shows the whole sentence in its correct order.
                        alertDialog.setMessage(arr[1][word_index]);
                        // The next sentence is loaded only when the dialog is confirmed, and the
                        // dialog cannot be dismissed by touching outside it or by Back.
                        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, MyApp.Ok, (dialog, which) -> {
                            Load_imageView(btnAdd,txt1,txt2);
                            btnAdd[button_index].setBackgroundColor(getResources().getColor(R.color.alert_text_color));
                        });
                        alertDialog.show();
                        // The dialog's views exist only after show(), so the button and message
                        // are looked up and resized here.
                        final Button button1 = Objects.requireNonNull(alertDialog.findViewById(android.R.id.button1));
                        Myclass.SetTextSize(button1,font_size);
                        final TextView message=Objects.requireNonNull(alertDialog.findViewById(android.R.id.message));
                        Myclass.SetTextSize(message,font_size);
                        ((Button) Objects.requireNonNull(alertDialog.findViewById(android.R.id.button1))).setTextColor(requireActivity().getResources().getColor(R.color.alert_text_color));
                    }
                }else{
                    // A wrong tap places no word and leaves current_word_index unchanged, so the
                    // learner can keep trying.
                    btnAdd[button_index].setBackgroundColor(getResources().getColor(R.color.myred));
                    if(!MyApp.voice_f_mute_t) {
                        ((MainActivity) requireActivity()).Player1_play("wronganwser");
                    }
                    // Only the first wrong tap on a sentence is counted; later ones just turn red
                    // and play the sound.
                    if(selectstate==0){wronganswer++;}
                    selectstate=1;
                }
            }
        } catch (Exception ignored){}
    }
    protected void Load_imageView(Button[] btnAdd,TextView txt1,TextView txt2) {
        try {
            // The check runs before the next sentence is drawn, so the tenth result brings up the
            // share dialog on this load and both counters then restart at zero.
            if((wronganswer+correctanswer)==10) {
                Myclass.show_share_dialog(requireActivity(), MyApp.Share_your_results_with_friends, MyApp.Correct_answers+"=" + correctanswer + '\n' + MyApp.Wrong_answers+"=" + wronganswer+'\n'+MyApp.Total_answers+"="+(wronganswer+correctanswer));
                wronganswer=0;correctanswer=0;
            }
            if(item_result!=null){
                // The icon number is the count answered in this round plus one; after 3 answers
                // ic_4 is shown, and after a reset ic_1.
                switch ((wronganswer+correctanswer)){
                    case 0:item_result.setIcon(R.drawable.ic_1);break;
                    case 1:item_result.setIcon(R.drawable.ic_2);break;
                    case 2:item_result.setIcon(R.drawable.ic_3);break;
                    case 3:item_result.setIcon(R.drawable.ic_4);break;
                    case 4:item_result.setIcon(R.drawable.ic_5);break;
                    case 5:item_result.setIcon(R.drawable.ic_6);break;
                    case 6:item_result.setIcon(R.drawable.ic_7);break;
                    case 7:item_result.setIcon(R.drawable.ic_8);break;
                    case 8:item_result.setIcon(R.drawable.ic_9);break;
                    case 9:item_result.setIcon(R.drawable.ic_10);break;
                }
            }
            mywords=null;
            // pick random sentences until one has between 3 and 10 words
            while (true) {
                if(stop_operation)break;
                // Picks any row of arr[1] with equal chance; the loop retries until the word count
                // fits the buttons.
                word_index = (int) (Math.random() * arr[1].length);
                mywords = arr[1][word_index].split(" ");
                if (mywords.length >= 3 && mywords.length <= 10) break;
            }

            txt1.setText(Myclass.find_trans_in_arr(arr_trans,arr[0][word_index]));
            txt2.setText("");

            current_word_index = 0;
            // Shuffles in place, so the buttons get the words in random order.
            Myclass.Array_shuffle(mywords);
            for (int i = 0; i < mywords.length; i++) {
                btnAdd[i].setText(mywords[i]);
                btnAdd[i].setVisibility(View.VISIBLE);
                btnAdd[i].setBackgroundColor(getResources().getColor(R.color.alert_text_color));
            }
            for (int i = mywords.length; i < btnAdd.length; i++) {
                // INVISIBLE hides unused buttons while keeping their place in the layout.
                btnAdd[i].setVisibility(View.INVISIBLE);
            }
            // restore the words in their correct order for answer checking
            mywords = arr[1][word_index].split(" ");
            // A new sentence starts with no wrong tap recorded.
            selectstate = 0;
        }catch (Exception ignored){}
    }


    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.result_meneimg, menu);
        item_result = menu.findItem(R.id.menu_resultImg);
        MenuItem item = menu.findItem(R.id.menu_voice);
        // The sound icon reflects the global mute flag, which may have been set elsewhere.
        if(MyApp.voice_f_mute_t) {item.setIcon(R.drawable.ic_mute);}
        else {item.setIcon(R.drawable.ic_voice);}
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        try {
            if (item.getItemId() == R.id.menu_resultImg) {
                Myclass.Show_message(requireActivity(),"",MyApp.Correct_answers+"=" + correctanswer + '\n' + MyApp.Wrong_answers+"=" + wronganswer+'\n'+MyApp.Total_answers+"=" + (wronganswer+correctanswer));
                return true;
            }
            else if (item.getItemId() == R.id.menu_voice) {
                // Flips the global MyApp.voice_f_mute_t that Button_Click reads before playing
                // each sound, and updates the icon to match.
                if(!MyApp.voice_f_mute_t){
                    item.setIcon(R.drawable.ic_mute);
                    MyApp.voice_f_mute_t =true;
                }else {
                    item.setIcon(R.drawable.ic_voice);
                    MyApp.voice_f_mute_t =false;
                }
                return true;
            }
            else if (item.getItemId() == R.id.menu_star) {
                Myclass.request_stars(requireActivity(),true);
                return true;
            }
            else if (item.getItemId() == R.id.menu_share) {
                Myclass.request_share(requireActivity(),true);
                return true;
            }
        }catch (Exception ignored){}
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroyView() {
        // Stops the sentence loop and the sound player before the word tables are released.
        stop_operation=true;
        ((MainActivity) requireActivity()).killMediaPlayer();
        if (arr != null) {
            if (arr[0] != null) {
                arr[0] = null;
            }
            if (arr[1] != null) {
                arr[1] = null;
            }
            arr = null;
        }

        if (arr_trans != null) {
            if (arr_trans[0] != null) {
                arr_trans[0] = null;
            }
            if (arr_trans[1] != null) {
                arr_trans[1] = null;
            }
            arr_trans = null;
        }
        if (item_result != null) {
            item_result = null;
        }

        if (mywords!= null) {
            mywords = null;
        }
        super.onDestroyView();
    }
}
