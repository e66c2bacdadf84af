/*
 * Runs a ten-question multiple-choice vocabulary quiz inside a fragment. onViewCreated loads two
 * word tables and wires four answer buttons and a task view, then Load_image_views shows a prompt
 * looked up through arr_trans and fills the buttons with one correct word and three distinct
 * random ones. Images_click scores only the first pick of each question, using button tags (0
 * open, 1 correct, 2 locked) and selectstate. Once the correct button is picked, tapping the task
 * view loads the next question. After ten counted answers a share dialog reports the totals and
 * the counters restart.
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

public class Translation_test_fraq extends Fragment
{
    
       
        /**
         * Row 0 supplies the key looked up in arr_trans for the prompt, and row 1 at the same
         * index supplies the correct button text and the random distractors.
         */
        private String[][]arr;
        private String[][]arr_trans;
        /**
         * Running totals for the current set of ten, read by the progress icon, the share dialog
         * and the result menu item.
         */
        private int correctanswer=0;
        private int wronganswer=0;
        /**
         * 0 until the first pick of the current question and 1 afterwards, so later picks on the
         * same question do not change the totals.
         */
        private int selectstate=0;
        /**
         * Kept from onCreateOptionsMenu so Load_image_views can swap its icon; stays null until
         * the menu exists.
         */
        private MenuItem item_result=null;
       
      
        public Translation_test_fraq() {
            
        }
        
        public static Translation_test_fraq newInstance() {
        
            return new Translation_test_fraq();
        }
        
        @Override
        public void onCreate(Bundle savedInstanceState) 
        {
           super.onCreate(savedInstanceState);
           // Without this call the fragment's onCreateOptionsMenu is not invoked, and item_result
           // is never set.
           setHasOptionsMenu(true); 
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
        {
            
            return inflater.inflate(R.layout.miss_words_layout, container, false);
        }
    
        
        @Override
        public void onViewCreated(final View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            final TextView task= view.findViewById(R.id.textview1);
            ViewGroup.LayoutParams params=task.getLayoutParams();
            // Task view takes a third of the screen height, for example 1920 pixels gives 640.
            params.height=(int)(MyApp.scr_height_pix/3.0);
            
          ((MainActivity) requireActivity()).Set_title("");
          ((MainActivity) requireActivity()).EnableBackButton(true);
          final  float fsize= MyApp.font_size;

          final Button ch1= view.findViewById(R.id.button1);
          final Button ch2= view.findViewById(R.id.button2);
          final Button ch3= view.findViewById(R.id.button3);
          final Button ch4= view.findViewById(R.id.button4);

          // All four buttons share one handler, and the clicked button is passed first so the
          // handler knows which one was picked.
          ch1.setOnClickListener(v -> Images_click(ch1,task,ch1,ch2,ch3,ch4,fsize));
          ch2.setOnClickListener(v -> Images_click(ch2,task,ch1,ch2,ch3,ch4,fsize));
          ch3.setOnClickListener(v -> Images_click(ch3,task,ch1,ch2,ch3,ch4,fsize));
          ch4.setOnClickListener(v -> Images_click(ch4,task,ch1,ch2,ch3,ch4,fsize));
          
          // after a correct answer the task view shows ">>" and loads the next word when tapped
          task.setOnClickListener(v -> {
          
                      // Tag 1 is set only by a correct pick, so tapping the prompt before that
                      // does nothing.
                      if (((Integer)task.getTag())==1) 
                      {
                          Load_image_views(ch1,ch2,ch3,ch4,task,fsize);
                      }
          
          });
           
        try
        {
          // Both branches set all five views; the flag raises button text to 1.1x and the task to
          // 1.3x, and the same flag is passed to both Get_words_all calls below.
          if (MyApp.w_t_p_f) {Myclass.SetTextSize(ch1,fsize*1.1f); Myclass.SetTextSize(ch2,fsize*1.1f);Myclass.SetTextSize(ch3,fsize*1.1f);Myclass.SetTextSize(ch4,fsize*1.1f);Myclass.SetTextSize(task,fsize*1.3f);}
          else{Myclass.SetTextSize(ch1,fsize);Myclass.SetTextSize(ch2,fsize);Myclass.SetTextSize(ch3,fsize);Myclass.SetTextSize(ch4,fsize); Myclass.SetTextSize(task,fsize); }
          
          if(MyApp.w_t_p_f)
          {arr=Myclass.Get_words_all(view.getContext(),false, 1000,true);arr_trans=Myclass.Get_words_all(view.getContext(),true,1000,true);}
          else
          {arr=Myclass.Get_words_all(view.getContext(),false, 1000,false);arr_trans=Myclass.Get_words_all(view.getContext(),true,1000,false);}
          
          // Any exception here is swallowed, leaving the screen without a question.
          Load_image_views(ch1, ch2, ch3, ch4, task,fsize);
          
        }catch (Exception ex){}
       
        }                          
        
        public void Load_image_views(Button ch1,Button ch2,Button ch3,Button ch4,TextView tv,float fsize)
        {
              try 
              { 
                  // Each question adds exactly one to the total, from its first pick, so the sum
                  // reaches 10 exactly before the next load.
                  if (wronganswer+correctanswer==10)
                  {
                      Myclass.show_share_dialog(requireActivity(),MyApp.Share_your_results_with_friends,
                              MyApp.Correct_answers+"="+correctanswer+"\n"+MyApp.Wrong_answers+"="+wronganswer+"\n"+MyApp.Total_answers+"="+(wronganswer+correctanswer));
                      wronganswer=0; correctanswer=0;
                  }
        
                  if (item_result!=null)
                  {
                      // Icon shows the number of the question about to be asked, for example 3
                      // answered gives ic_4; a total of 10 was reset to 0 above.
                      switch ((wronganswer+correctanswer))
                      {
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
         
        Button[] buttonarr=new Button[]{ch1,ch2,ch3,ch4};
        
        for (int i = 0; i < 4; i++)
        { 
          // Unlocks every button and clears the colour left by the previous question.
          buttonarr[i].setTag(0);
          buttonarr[i].setBackgroundResource(R.drawable.xm_buttonstyle);
        }
                
        // word collects the texts already placed so distractors never repeat each other or the
        // correct word; tag 0 on the task view disables the next-question tap.
        String[] word=new String[]{"","","",""}; int ind1=0;tv.setTag(0);

            
        // Math.random() is below 1, so ind falls in 0..length-1. For example, 0.73 with 200 words
        // gives ind 146. arr[1] has to be at least as long as arr[0] for arr[0][ind] to be valid.
        int ind=(int)(Math.random()*arr[1].length); 
        
                tv.setText(Myclass.find_trans_in_arr(arr_trans,arr[0][ind]));
                // Restores the prompt size after a correct pick enlarged it to 3x for the ">>"
                // marker.
                Myclass.SetTextSize(tv, fsize*1.3f);    
        
        // Picks the slot 0..3 for the correct answer. For example, 0.6 gives 2.4, so slot 2.
        ind1=(int)(Math.random()*4);
        
        
        // the button at ind1 holds the correct answer, the others get distinct random words
        buttonarr[ind1].setTag(1);
        word[ind1]=arr[1][ind];
        
           for (int i = 0; i < 4; i++)
           {
                if (i==ind1){buttonarr[i].setText(arr[1][ind]);}
                else
                {   int index=(int)(Math.random()*arr[1].length);   
            
                    // Redraws until the word is new, so arr[1] needs at least four distinct words
                    // for this loop to end.
                    while (Myclass.str_in_array(word, arr[1][index]))
                    {index=(int)(Math.random()*arr[1].length);}
            
                    word[i]=arr[1][index]; buttonarr[i].setText(arr[1][index]);
                }

            }
        // Re-arms scoring for the new question.
        selectstate=0;
      }
      catch(Exception e){}
    }

    public void Images_click(Button button,TextView textView,final Button ch1,final Button ch2,final Button ch3,final Button ch4,float ftext)
    {
        
       try
       {
         // Tag 2 marks a button already picked wrongly or a question already solved, so clicks on
         // it are ignored.
         if ((Integer)button.getTag()==2) return;
        if (button.getTag().equals(1))
        {
            // Only scores when this is the first pick of the question; a correct pick after a
            // wrong one adds nothing.
            if (selectstate==0)
              correctanswer++;
            if (!MyApp.voice_f_mute_t)
                ((MainActivity)requireActivity()).Player1_play("correctanswer");

            textView.setText(">>");Myclass.SetTextSize(textView, ftext*3.0f);
            textView.setTag(1);
                button.setBackgroundResource(R.drawable.xm_buttongreenstyle);
            // Locks all four buttons so the solved question cannot be clicked again.
            button.setText("√:   "+button.getText());ch1.setTag(2);ch2.setTag(2);ch3.setTag(2);ch4.setTag(2);
        }
        else
        {
            if (selectstate==0)wronganswer++;
                button.setBackgroundResource(R.drawable.xm_buttonredstyle);
            button.setText("X:   "+button.getText());
              if (!MyApp.voice_f_mute_t)
                ((MainActivity)requireActivity()).Player1_play("wronganwser");
            // Locks only the wrong button; the others stay open so the user can keep trying until
            // correct.
            button.setTag(2);
        }
        selectstate=1;
       
       }catch (Exception e){}
       
    }
 
    
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
                     
            inflater.inflate(R.menu.result_meneimg,menu);
            // Stored for the progress icon updates done in Load_image_views.
            item_result=menu.findItem(R.id.menu_resultImg);
            final  MenuItem item_voice=menu.findItem( R.id.menu_voice);
        
            // Icon reflects the shared mute flag, which Images_click also reads before playing
            // sounds.
            if (MyApp.voice_f_mute_t) item_voice.setIcon(R.drawable.ic_mute);
            else
                item_voice.setIcon(R.drawable.ic_voice);
            super.onCreateOptionsMenu(menu,inflater);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) 
    {  
        
        try 
        {      
            if (item.getItemId()==R.id.menu_resultImg)
            { 
                    Myclass.Show_message(requireActivity(), "",
                            MyApp.Correct_answers+"="+correctanswer+"\n"+MyApp.Wrong_answers+"="+wronganswer+"\n"+MyApp.Total_answers+"="+(wronganswer+correctanswer));
            }
            else
            if (item.getItemId()== R.id.menu_voice)
            { 
               
                // Flips the global mute flag, which affects the next answer sound and the icon
                // shown when the menu is rebuilt.
                if (!MyApp.voice_f_mute_t)
                {
                    item.setIcon(R.drawable.ic_mute); MyApp.voice_f_mute_t=true;
                }
                else
                {   item.setIcon(R.drawable.ic_voice);MyApp.voice_f_mute_t=false;}
            }
            else
               if (item.getItemId()==R.id.menu_star)
               {   Myclass.request_stars(requireActivity(),true);
              
               }
               else  if (item.getItemId()==R.id.menu_share)
               {   Myclass.request_share(requireActivity(),true);
              
               }
             else return super.onOptionsItemSelected(item);
            
            
        } catch (Exception e) {
            // Any failure while handling an item falls back to the default handling instead of
            // reporting it as consumed.
            return super.onOptionsItemSelected(item);
        }
        return true;
    }
    
    @Override
    public void onDestroyView() {
       
        // Drops the references to the word tables and menu item so the destroyed view does not
        // keep them.
        if(arr!=null)
            {    if(arr[0]!=null)
                    arr[0]=null;
                 if(arr[1]!=null)
                     arr[1]=null;
                 arr=null;
            }
        if(arr_trans!=null)
            {    if(arr_trans[0]!=null)
                    arr_trans[0]=null;
                 if(arr_trans[1]!=null)
                     arr_trans[1]=null;
                 arr_trans=null;
            }    
        if(item_result!=null)
        {  item_result=null;}
        
        ((MainActivity) requireActivity()).killMediaPlayer();
        super.onDestroyView(); 
    }  
}
