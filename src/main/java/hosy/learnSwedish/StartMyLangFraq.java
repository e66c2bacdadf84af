/*
 * Screen for choosing the language to learn and the display language. Any setting not yet chosen
 * is stored as English, the buttons are labeled from the language-name table, and Lang_listFraq is
 * opened with MyApp.display_t_learn_f telling which setting is being picked. When
 * MyApp.no_lang_t_n_f is set it acts as a first-run step: back is disabled and an OK button leads
 * on to HomeFraq.
 */
package hosy.learnSwedish;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class StartMyLangFraq extends Fragment {
    
    
    public StartMyLangFraq() {
    }
    
    public static StartMyLangFraq newInstance() {
        
        return new StartMyLangFraq();
    }
    
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        
        return inflater.inflate(R.layout.start_my_lang_layout, container, false);
    }
    
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        
        final float font_size = MyApp.font_size;
        final Button btn_learn_lang = view.findViewById(R.id.btnButton1);
        final Button btn_display_lang = view.findViewById(R.id.btnButton2);
        final Button btn_ok = view.findViewById(R.id.btnButton3);
        final TextView textview1 = view.findViewById(R.id.textView1);
        final TextView textview2 = view.findViewById(R.id.textView2);
        
        Myclass.SetTextSize(btn_learn_lang,font_size);
        Myclass.SetTextSize(btn_display_lang,font_size);
        Myclass.SetTextSize(textview1,font_size);
        Myclass.SetTextSize(btn_ok,font_size);
        Myclass.SetTextSize(textview2,font_size);
        
        // Back is offered only outside the first-run case; the same choice is applied again below
        // together with the OK button.
        if(!MyApp.no_lang_t_n_f)
        {
            ((MainActivity) requireActivity()).EnableBackButton(true);
        }
        
        ((MainActivity) requireActivity()).Set_title(MyApp.Choose_your_language);
        
        // 1000 means no language chosen yet; English is the default
        int display_lang_id = Myclass.Get_display_lang_id(view.getContext());
        if(display_lang_id==1000) {
            display_lang_id = 28;
            // The default is stored through Myclass, not just used for this screen.
            Myclass.Set_display_lang_name_and_id(display_lang_id,"English",view.getContext());
        }
        
        int learn_lang_id = Myclass.Get_learn_lang_id(view.getContext());
        if(learn_lang_id==1000) {
            learn_lang_id = 28;
            Myclass.Set_learn_lang_name_and_id(learn_lang_id,"English",view.getContext());
        }
        
        // Table of language names indexed by language id; the button labels stay unset if it is
        // missing.
        String[] str_lang = Myclass.Get_s_hw_hp_lan(view.getContext(),3);
        
        textview1.setText(MyApp.I_want_to_learn);
        // The learned language can be changed only when ref_learn_lang is empty; otherwise its
        // button shows the name without the >> marker and gets no listener.
        if(view.getContext().getResources().getString(R.string.ref_learn_lang).equals(""))
        {
            if(str_lang!=null) {
                btn_learn_lang.setText(str_lang[learn_lang_id]+"    >>");
            }
            
            btn_learn_lang.setOnClickListener(v -> {
                try {
                    // false tells the list fragment it is picking the learned language; the
                    // display button sets true.
                    MyApp.display_t_learn_f=false;
                    // Added to the back stack so Back returns to this chooser.
                    requireActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new Lang_listFraq()).addToBackStack(null).commit();
                } catch (Exception e) {
                }
            });
        }
        else
        {
            if(str_lang!=null)
            {
                btn_learn_lang.setText(str_lang[learn_lang_id]);
            }
        }
        textview2.setText(MyApp.I_am_speaking);
        if(str_lang!=null)
        {
            btn_display_lang.setText(str_lang[display_lang_id]+"    >>");
        }
        
        if(MyApp.no_lang_t_n_f)
        {
            btn_ok.setText(MyApp.Ok);
            ((MainActivity) requireActivity()).EnableBackButton(false);
        }
        else
        {
            btn_ok.setVisibility(View.GONE);
            ((MainActivity) requireActivity()).EnableBackButton(true);
        }
        
        btn_ok.setOnClickListener(v -> {
            try {
                // Clearing the first-run flag first means a later visit shows the back button and
                // hides OK.
                MyApp.no_lang_t_n_f = false;
                // No back stack entry is added, so Back from the home screen does not return here.
                requireActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new HomeFraq()).commit();
            } catch (Exception e) {
            }
        });
        
        btn_display_lang.setOnClickListener(v -> {
            try {
                MyApp.display_t_learn_f=true;
                requireActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new Lang_listFraq()).addToBackStack(null).commit();
            } catch (Exception e) {
            }
            
        });
        
        
    }
}
