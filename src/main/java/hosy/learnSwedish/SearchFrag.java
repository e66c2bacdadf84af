/*
 * Lets the user search the words of either language, shows a picked entry with its translation and
 * image, and can speak it aloud. Two parallel tables, arr and arr_trans, hold ids in row 0 and
 * texts in row 1. The query listener filters row 1 of the table chosen by learn_f_dis_t, and a
 * list click maps the text to an id and back through find_id_in_arr and find_str_in_arr. Audio
 * either comes from Player1_play_online, tracked by player1, inital_0_busy_1 and previous_word, or
 * is handed to MainActivity by word id; onDestroyView stops both.
 */
package hosy.learnSwedish;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class SearchFrag extends Fragment {
    
    /**
     * Language code for the online speech request; it is set only when ref_learn_lang is empty,
     * which is also the only case that plays online.
     */
    private String lang_locale;
    /**
     * Text that last played to completion online; when learn_word equals it, Player1_play_online
     * replays player1 without a new fetch. It is set to null wherever the kept player may no
     * longer match the shown word.
     */
    private String previous_word = "";
    
    /**
     * Texts of the entry on show, in the learned and the display language; learn_word is what gets
     * spoken online.
     */
    private String learn_word="";
    private String trans_word="";
    
    SearchView search_view;
    /**
     * Playback state: 0 idle, 1 fetching or playing, 2 view destroyed while fetching. Taps on the
     * voice image are ignored unless it is 0.
     */
    private int inital_0_busy_1 = 0;
    
    /**
     * false searches and lists the texts of arr, true those of arr_trans; both tables stay loaded
     * either way.
     */
    Boolean learn_f_dis_t = false;
    
    int item_index = 0;
    
    /**
     * Parallel tables where row 0 holds word ids and row 1 the texts at the same index, arr for
     * the learned language and arr_trans for the display language; moving between them always goes
     * through the shared id.
     */
    private String[][] arr = null;
    private String[][] arr_trans = null;
    private MediaPlayer player1 = null;
    
    /**
     * Id of the entry on show; it names the drawable for the image and is what MainActivity is
     * asked to play.
     */
    private String word_id = "";
    
    
    public static SearchFrag newInstance() {
        
        return new SearchFrag();
    }
    
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        
        return inflater.inflate(R.layout.search_layout, container, false);
    }
    
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        
        ImageView img_main = view.findViewById(R.id.imageview1);
        ImageView img_voice = view.findViewById(R.id.imageview_voice);
        
        ViewGroup.LayoutParams params = img_main.getLayoutParams();
        // The main image gets the screen height divided by 2.1 and the voice button the height
        // divided by 12: on a 2100-pixel screen that is 1000 and 175 pixels.
        params.height=(int)(MyApp.scr_height_pix/2.1);
        
        params = img_voice.getLayoutParams();
        params.height=(int)(MyApp.scr_height_pix/12.0);
        
        ((MainActivity) requireActivity()).Set_title(MyApp.Search);
        ((MainActivity) requireActivity()).EnableBackButton(true);
        
        final TextView textView1 = view.findViewById(R.id.textView1);
        final TextView textView2 = view.findViewById(R.id.textView2);
        search_view = view.findViewById(R.id.search_view1);
        
        final float font_size = MyApp.font_size;
        final ProgressBar bar = view.findViewById(R.id.progressBar1);
        
        final TextView btn_list = view.findViewById(R.id.btn_list);
        final TextView btn_lang = view.findViewById(R.id.btn_lang);
        
        
        btn_list.setText(MyApp.Words);
        
        
        // Table of language names indexed by language id; both names below stay null if it is
        // missing.
        String[] str_lang = Myclass.Get_s_hw_hp_lan(requireActivity(), 3);
        
        // name of the language being learned
        String learn_lang_name;
        if (str_lang != null) {
            learn_lang_name = str_lang[Myclass.Get_learn_lang_id(view.getContext())];
        } else {
            learn_lang_name = null;
        }
        
        
        // name of the display language
        String display_lang_name;
        if (str_lang != null) {
            display_lang_name = str_lang[Myclass.Get_display_lang_id(view.getContext())];
        } else {
            display_lang_name = null;
        }
        
        btn_lang.setText(learn_lang_name);
        
        Myclass.SetTextSize(textView1, font_size);
        Myclass.SetTextSize(textView2, font_size);
        
        Myclass.SetTextSize(btn_list, font_size);
        Myclass.SetTextSize(btn_lang, font_size);
        
        final ListView list_view = view.findViewById(R.id.listView1);
        
        // ---- BEGIN --- lang locale --------
        if(requireActivity().getResources().getString(R.string.ref_learn_lang).equals(""))
        {
            lang_locale = Myclass.Get_lang_code(Myclass.Get_eng_learn_lang_name(view.getContext()));
            
        }
        
        // Starts on the same full list as the first dialog choice; the same call with false as its
        // last argument is what the Phrases choice loads.
        arr = Myclass.Get_words_all(view.getContext(),false,1000,true);
        arr_trans = Myclass.Get_words_all(view.getContext(),true,1000,true);
        previous_word = null;
        
        search_view.setQueryHint(MyApp.Type_a_word);
        
        // Only the search box, list and selector buttons show at first; the detail views appear
        // once an entry is picked.
        textView1.setVisibility(View.GONE);
        textView2.setVisibility(View.GONE);
        img_voice.setVisibility(View.GONE);
        img_main.setVisibility(View.GONE);
        
        btn_list.setOnClickListener(v -> {
            try {
                
                final Activity dialog_activity = requireActivity();
                final AlertDialog.Builder builder = new AlertDialog.Builder(dialog_activity);
                builder.setTitle(MyApp.Search);
                // Choices 0 to 3 are Words, Verbs, Adjectives and Phrases; each reloads both
                // tables together so their ids keep matching.
                builder.setItems(new CharSequence[]
                                {MyApp.Words,MyApp.Verbs,MyApp.Adjectives,MyApp.Phrases}, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item_index) {
                        
                        SearchFrag.this.item_index = item_index;
                        
                        if (item_index == 0) {
                            btn_list.setText(MyApp.Words);
                            arr = Myclass.Get_words_all(dialog_activity,false,1000,true);
                            arr_trans = Myclass.Get_words_all(dialog_activity,true,1000,true);
                            
                        }
                        else if (item_index == 1) {
                            btn_list.setText(MyApp.Verbs);
                            arr = Myclass.Get_words_group(view.getContext(),false,true ,"Verbs");
                            arr_trans = Myclass.Get_words_group(view.getContext(),true,true ,"Verbs");
                            
                        }
                        else if (item_index == 2) {
                            btn_list.setText(MyApp.Adjectives);
                            arr = Myclass.Get_words_group(view.getContext(),false,true ,"Adjectives");
                            arr_trans = Myclass.Get_words_group(view.getContext(),true,true ,"Adjectives");
                            
                        }
                        else if (item_index == 3) {
                            btn_list.setText(MyApp.Phrases);
                            arr = Myclass.Get_words_all(dialog_activity,false,1000,false);
                            arr_trans = Myclass.Get_words_all(dialog_activity,true,1000,false);
                            
                        }
                        
                        // Clearing the adapter and query drops results taken from the tables that
                        // were just replaced.
                        list_view.setAdapter(null);
                        search_view.setQuery("", false);
                        search_view.clearFocus();
                        
                        
                    }
                });
                
                final AlertDialog alert = builder.create();
                alert.show();
                // Runs as the dialog opens, before any choice, so the next online playback fetches
                // anew.
                previous_word = null;
            } catch (Exception e) {
            }
        });
        
        btn_lang.setOnClickListener(v -> {
            try {
                
                FragmentActivity fragActivity = requireActivity();
                final AlertDialog.Builder builder = new AlertDialog.Builder(fragActivity);
                builder.setTitle(MyApp.Search);
                builder.setItems(new CharSequence[]
                                {learn_lang_name,display_lang_name}, (dialog, i) -> {
                    if(i==0) {
                        
                        learn_f_dis_t = false;
                        btn_lang.setText(learn_lang_name);
                        
                    }
                    else
                    {
                        
                        learn_f_dis_t = true;
                        btn_lang.setText(display_lang_name);
                        
                    }
                    
                    list_view.setAdapter(null);
                    search_view.setQuery("", false);
                    search_view.clearFocus();
                    
                });
                
                final AlertDialog alert = builder.create();
                alert.show();
                previous_word = null;
            } catch (Exception e) {
            }
        });
        
        list_view.setOnItemClickListener((parent, v, position, id) -> {
            try {
                
                // The clicked text gives its id from the table being searched, and the id gives
                // the text in the other table: with arr rows {cat, dog} and {katt, hund}, clicking
                // hund yields id dog, and trans_word becomes the arr_trans text at the index whose
                // id is dog.
                String selectedItem = String.valueOf(list_view.getItemAtPosition(position));
                
                word_id = "";
                if(!learn_f_dis_t)
                {
                    word_id = find_id_in_arr(arr,selectedItem);
                    learn_word = selectedItem;
                    trans_word = find_str_in_arr(arr_trans,word_id);
                    
                }
                else
                {
                    word_id = find_id_in_arr(arr_trans,selectedItem);
                    learn_word = find_str_in_arr(arr,word_id);
                    trans_word = selectedItem;
                }
                
                // A lookup that finds no match returns an empty string, and then the click stops
                // here without changing the screen.
                if(learn_word.equals("") || trans_word.equals("")) {
                    return;
                }
                
                // the word's image is looked up by its id among the drawables
                int resourceId=0;
                try
                {
                    // Reflection reads the R.drawable field named by the id; if there is none, the
                    // exception is swallowed and 0 is passed to the image.
                    resourceId = R.drawable.class.getField(word_id).getInt(null);
                }
                catch(Exception e)
                {
                }
                
                img_main.setImageResource(resourceId);
                textView1.setText(learn_word);
                textView2.setText(trans_word);
                
                // Switches to detail mode: list and selector buttons hide while texts and image
                // show; typing again reverses this in onQueryTextChange.
                list_view.setAdapter(null);
                list_view.setVisibility(View.GONE);
                search_view.setQuery("", false);
                search_view.clearFocus();
                
                btn_lang.setVisibility(View.GONE);
                btn_list.setVisibility(View.GONE);
                
                textView1.setVisibility(View.VISIBLE);
                textView2.setVisibility(View.VISIBLE);
                img_main.setVisibility(View.VISIBLE);
                
                // The voice button shows only for languages that Get_lang_talk_t_no_f accepts.
                if(Myclass.Get_lang_talk_t_no_f(Myclass.Get_eng_learn_lang_name(requireActivity()))) {
                    img_voice.setVisibility(View.VISIBLE);
                }
                
                // A new entry starts idle with no remembered word, so its audio is fetched rather
                // than the previous entry's being replayed.
                inital_0_busy_1=0;
                previous_word = null;
                if(bar!=null)
                {
                    bar.setVisibility(View.GONE);
                }
                
                search_view.setQuery("", false);
                search_view.clearFocus();
                previous_word = null;
                
            } catch (Exception e) {
            }
        });
        
        // Without speech for this language the button stays hidden and gets no listener at all.
        if(!Myclass.Get_lang_talk_t_no_f(Myclass.Get_eng_learn_lang_name(view.getContext()))) {
            img_voice.setVisibility(View.GONE);
        }
        else
        {
            img_voice.setOnClickListener(v -> {
                try
                {
                    // Taps while a fetch or playback runs (state 1) or after the view is gone
                    // (state 2) are ignored.
                    if(inital_0_busy_1==0)
                    {
                        // With an empty ref_learn_lang the word is fetched online and needs a
                        // connection; otherwise MainActivity plays it by word_id, and the
                        // connection is checked only when MyApp.free_t_pro_f is true.
                        if(requireActivity().getResources().getString(R.string.ref_learn_lang).equals(""))
                        {
                            if(!Myclass.Myconnected(requireActivity()))
                            {
                                Myclass.Show_message(requireActivity(), "", MyApp.No_Internet_connection);
                                return;
                            }
                            Player1_play_online(bar);
                        }
                        else
                        {
                            if(MyApp.free_t_pro_f)
                            {
                                if(!Myclass.Myconnected(requireActivity()))
                                {
                                    Myclass.Show_message(requireActivity(), "", MyApp.No_Internet_connection);
                                    return;
                                }
                            }
                            
                            ((MainActivity) requireActivity()).Player1_play(word_id);
                        }
                    }
                }
                catch(Exception e)
                {
                }
            });
        }
        
        search_view.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s)
            {
                return false;
            }
            
            @Override
            public boolean onQueryTextChange(String newText)
            {
                
                // Matching is a case-insensitive substring test on row 1, so the query ha lists
                // both Hat and Chair.
                String newText2 = newText.toLowerCase();
                
                List<String> mStrings=new ArrayList<>();
                
                
                String[][] arr_tmp=null;
                
                if(!learn_f_dis_t)
                {
                    arr_tmp = arr;
                }
                else
                {
                    arr_tmp = arr_trans;
                }
                
                // Typing while an entry is shown returns the screen to list mode.
                if(img_main.getVisibility() ==  View.VISIBLE) {
                    textView1.setVisibility(View.GONE);
                    textView2.setVisibility(View.GONE);
                    img_voice.setVisibility(View.GONE);
                    img_main.setVisibility(View.GONE);
                    list_view.setVisibility(View.VISIBLE);
                    btn_lang.setVisibility(View.VISIBLE);
                    btn_list.setVisibility(View.VISIBLE);
                }
                
                // Queries under two characters return false and leave the current adapter as it
                // is.
                if(newText2.length()>1) {
                    for (int i = 0; i < arr_tmp[1].length; i++) {
                        if (arr_tmp[1][i].toLowerCase().contains(newText2)) {
                            mStrings.add(arr_tmp[1][i]);
                        }
                    }
                    
                    // An empty result still shows one row holding the no-results text.
                    if(mStrings.size()==0) {
                        mStrings.add(MyApp.No_results_found);
                    }
                    
                    ArrayAdapter<String> adapter = new ArrayAdapter<>(requireActivity(), android.R.layout.simple_list_item_1, mStrings);
                    list_view.setAdapter(adapter);
                    return true;
                }
                
                return false;
            }
        });
        
        
    }
    
    
    /**
     * Linear search of row 1 for an exact, case-sensitive match; returns the row 0 id at the first
     * match, or an empty string if none.
     */
    public static String find_id_in_arr(String[][] arr,String word) {
        for(int i=0;i<arr[1].length;i++) {
            if (arr[1][i].equals(word))
            {
                return arr[0][i];
            }
        }
        
        
        return "";
    }
    
    /**
     * Reverse of find_id_in_arr: the row 1 text at the first index whose row 0 id equals id, or an
     * empty string.
     */
    public static String find_str_in_arr(String[][] arr,String id) {
        for(int i=0;i<arr[0].length;i++) {
            if (arr[0][i].equals(id))
            {
                return arr[1][i];
            }
        }
        
        
        return "";
    }
    
    
    /**
     * Speaks learn_word from an online request. A word that last played to completion is replayed
     * from the kept player; anything else releases the old player and prepares a new one
     * asynchronously while the bar shows. inital_0_busy_1 stays 1 until completion or an error
     * sets it back to 0.
     */
    public void Player1_play_online(ProgressBar bar) {
        try
        {
            
            if(learn_word.equals(previous_word)) {
                player1.start();
                if(bar!=null)
                {
                    bar.setVisibility(View.GONE);
                }
                inital_0_busy_1 = 1;
                return;
            }
            
            bar.setVisibility(View.VISIBLE);
            inital_0_busy_1 = 1;
            killMediaPlayer();
            player1 = new MediaPlayer();
            String url = "https://translate.googleapis.com/translate_tts?ie=UTF-8";
            // The query carries the URL-encoded word, lang_locale as the target language and the
            // word's length in characters.
            url = url + "&q=" + Myclass.GetURLEncoder(learn_word) + "&tl=" + lang_locale + "&total=1&idx=0&textlen=" + learn_word.length() + "&client=gtx";
            player1.setDataSource(requireActivity(), Myclass.getURI(url));
            player1.prepareAsync();
            player1.setOnPreparedListener(mediaPlayer -> {
                try {
                    // Starts only while the bar is still visible; onDestroyView hides it, so audio
                    // prepared after the view is gone does not play.
                    if(bar.getVisibility()==View.VISIBLE) {
                        player1.start();
                    }
                    bar.setVisibility(View.GONE);
                }
                catch(Exception e)
                {
                }
            });
            player1.setOnCompletionListener(mediaPlayer -> {
                try {
                    // The word is remembered only after full playback, which enables the replay
                    // shortcut above.
                    previous_word = learn_word;
                    inital_0_busy_1 = 0;
                }
                catch(Exception e)
                {
                }
            });
            player1.setOnErrorListener((mediaPlayer, what, extra) -> {
                try {
                    // A connection message shows only when offline; in every case the state is
                    // reset and the player released.
                    if (!Myclass.Myconnected(requireActivity())) {
                        Myclass.Show_message(requireActivity(), "", MyApp.No_Internet_connection);
                    }
                    inital_0_busy_1 = 0;
                    previous_word = null;
                    bar.setVisibility(View.GONE);
                    killMediaPlayer();
                }
                catch(Exception e)
                {
                }
                
                return false;
            });
            // releases the player once the view has been destroyed
            player1.setOnBufferingUpdateListener((mediaPlayer, percent) -> {
                try {
                    if(inital_0_busy_1==2) {
                        inital_0_busy_1 = 0;
                        mediaPlayer.release();
                    }
                }
                catch(Exception e)
                {
                }
            });
            
        }
        catch(Exception e)
        {
            // Any failure during setup leaves the idle state, no remembered word and no player.
            inital_0_busy_1=0;
            previous_word = null;
            if(bar!=null)
            {
                bar.setVisibility(View.GONE);
            }
            killMediaPlayer();
        }
    }
    
    /**
     * Stops player1 if it is playing, then releases and clears it unless the state is 2, where the
     * buffering listener frees it instead.
     */
    private void killMediaPlayer()
    {
        try
        {
            if(player1!=null)
            {
                if(player1.isPlaying()) {
                    player1.stop();
                }
                if(inital_0_busy_1!=2) {
                    player1.release();
                    player1=null;
                }
            }
        }
        catch(Exception e)
        {
        }
    }
    
    @Override
    public void onDestroyView() {
        
        {
            // Set before killMediaPlayer so it leaves a player still loading (busy, not yet
            // playing) to the buffering listener; any other player gets no more buffering
            // updates, so it is released. The hidden bar keeps a later prepared one from starting.
            if(inital_0_busy_1==1&&player1!=null&&!player1.isPlaying()) inital_0_busy_1=2;
            requireView().findViewById(R.id.progressBar1).setVisibility(View.GONE);
            killMediaPlayer();
            ((MainActivity) requireActivity()).killMediaPlayer();
            
            // Drops the texts, table rows and search view this fragment holds so they are not kept
            // past the view.
            lang_locale =null;
            previous_word =null;
            trans_word=null;
            learn_word=null;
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
            if (search_view != null) {
                search_view.clearFocus();
                search_view=null;
            }
        }
        
        super.onDestroyView();
    }
}
