/*
 * Shows the phrase menu: a list whose labels come from Myclass.Get_s_hw_hp_lan with argument 2,
 * paired by index with the English group names cloned from MyApp.Eng_Home_List_phr. When
 * Myclass.Get_lang_talk_t_no_f reports false for the language being learnt, both arrays go through
 * removeItems_from_array with 2 and 4, and clicks use a second switch table that has no listening
 * exercises. A click writes the row label, the English group name and a group_name into static
 * MyApp fields, may call the activity's interstitial, then replaces the content frame with the
 * screen for that position. Each click runs in one try, so any failure during it is ignored.
 */
package hosy.learnSwedish;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import java.util.Objects;

public class Home_phr extends Fragment {
    public Home_phr() {
        // Required empty public constructor
    }


    /**
     * Nothing is passed in a Bundle; the fragment takes its data from MyApp and Myclass when its
     * view is created.
     */
    public static  Home_phr newInstance() {
        return new Home_phr();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Same layout as Home_wrd; only the list view listView1 is used here.
        return inflater.inflate(R.layout.home_page1_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final ListView lv = view.findViewById(R.id.listView1);

        // Captured once and reused on every click to choose the switch table, so setup and clicks
        // agree on which position layout is in force.
        final String lang=Myclass.Get_eng_learn_lang_name(view.getContext());
        // Home_wrd sets the same flag true, so it records which of the two menus was opened most
        // recently.
        MyApp.w_t_p_f=false;

        String[] modelList=Myclass.Get_s_hw_hp_lan(view.getContext(),2);

        // A clone, so any change made while trimming stays local and the shared MyApp array keeps
        // all its entries for the next visit.
        String[] groupNames_list= MyApp.Eng_Home_List_phr.clone();

        // Labels and group names are trimmed with the same indices so that position i still names
        // the same row in both; out of step, group_name would point at the wrong group.
        if (!Myclass.Get_lang_talk_t_no_f(lang)){
            // requireNonNull turns a null label array into a NullPointerException at this point.
            modelList=Myclass.removeItems_from_array(Objects.requireNonNull(modelList),2,4);
            groupNames_list=Myclass.removeItems_from_array(groupNames_list,2,4);
        }
        // The adapter shows the possibly trimmed labels, so a clicked position indexes both final
        // arrays directly.
        ServiceItemsAdapter adapter = new ServiceItemsAdapter(requireActivity(), modelList);
        lv.setAdapter(adapter);
        ((MainActivity)requireActivity()).Set_title(MyApp.Main_menu);
        ((MainActivity)requireActivity()).EnableBackButton(true);
        // modelList and groupNames_list are reassigned above, so these effectively final copies
        // are what the click lambda is allowed to capture.
        final String[] finalModelList = modelList;
        final String[] finalGroupNames_list = groupNames_list;
        lv.setOnItemClickListener((parent, view1, position, id) -> {
            try {
                // Title and English group name are written before the switch, so they change even
                // for a position the switch has no case for.
                String item = Objects.requireNonNull(finalModelList)[position];
                MyApp.view_title=item;
                MyApp.eng_group_name=finalGroupNames_list[position];
                // The interstitial is requested on every click while free_t_pro_f is true, before
                // any navigation.
                if (MyApp.free_t_pro_f){
                    ((MainActivity)requireActivity()).showInterstitial();
                }
                // Talking table: 0 opens CommWordFrag for all phrases, 1 to 4 are the image and
                // word choice exercises including the two listening ones at 2 and 4, 5 to 7 are
                // further exercises, 8 is the translation test, and 9 to 26 open CommWordFrag for
                // one group each.
                if (Myclass.Get_lang_talk_t_no_f(lang)){
                    switch (position) {
                        case 0:
                            // The fixed group "all" is used for every row up to 8; rows from 9 on
                            // take their group from the names array instead.
                            MyApp.group_name="all";
                            requireActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new CommWordFrag())
                                    .addToBackStack(null)
                                    .commit();
                            break;
                        case 1:
                            MyApp.group_name="all";
                            requireActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new Choose_image_fraq())
                                    .addToBackStack(null)
                                    .commit();
                            break;
                        case 2:
                            MyApp.group_name="all";
                            requireActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new Listen_to_choose_image_fraq())
                                    .addToBackStack(null)
                                    .commit();
                            break;
                        case 3:
                            MyApp.group_name="all";
                            requireActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new Choose_word_fraq())
                                    .addToBackStack(null)
                                    .commit();
                            break;
                        case 4:
                            MyApp.group_name="all";
                            requireActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new Listen_to_choose_word_fraq())
                                    .addToBackStack(null)
                                    .commit();
                            break;
                        case 5:
                            // A language whose English name equals "Japanese" or contains
                            // "Chinese" gets a message instead of the exercises at 5, 6 and 7; the
                            // name is fetched again from the activity rather than read from lang.
                            if (Myclass.Get_eng_learn_lang_name(requireActivity()).equals("Japanese")
                                    ||Myclass.Get_eng_learn_lang_name(requireActivity()).contains("Chinese"))
                                Myclass.Show_message(requireActivity(), null, MyApp.This_feature_is_not_available_for_this_language);
                            else{
                                MyApp.group_name="all";
                                requireActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new Choose_miss_word_fraq())
                                        .addToBackStack(null)
                                        .commit();
                            }
                            break;
                        case 6:
                            if (Myclass.Get_eng_learn_lang_name(requireActivity()).equals("Japanese")
                                    ||Myclass.Get_eng_learn_lang_name(requireActivity()).contains("Chinese"))
                                Myclass.Show_message(requireActivity(), null, MyApp.This_feature_is_not_available_for_this_language);
                            else{
                                MyApp.group_name="all";
                                requireActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new WordsOrderFrag2())
                                        .addToBackStack(null)
                                        .commit();
                            }
                            break;
                        case 7:
                            if (Myclass.Get_eng_learn_lang_name(requireActivity()).equals("Japanese")
                                    ||Myclass.Get_eng_learn_lang_name(requireActivity()).contains("Chinese"))
                                Myclass.Show_message(requireActivity(), null, MyApp.This_feature_is_not_available_for_this_language);
                            else{
                                MyApp.group_name="all";
                                requireActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new EnterCharFrag2())
                                        .addToBackStack(null)
                                        .commit();
                            }

                            break;
                        case 8:
                            MyApp.group_name="all";
                            requireActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new Translation_test_fraq())
                                    .addToBackStack(null)
                                    .commit();
                            break;
                        case 9:
                        case 10:
                        case 11:
                        case 12:
                        case 13:
                        case 14:
                        case 15:
                        case 16:
                        case 17:
                        case 18:
                        case 19:
                        case 20:
                        case 21:
                        case 22:
                        case 23:
                        case 24:
                        case 25:
                        case 26:
                        // A group row copies the English name at the same position, so position 9
                        // opens CommWordFrag with finalGroupNames_list[9]; if that array were
                        // shorter, the index error would be swallowed and no screen would open.
                        MyApp.group_name=finalGroupNames_list[position];
                        requireActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new CommWordFrag())
                                .addToBackStack(null)
                                .commit();
                            break;
                    }

                }
                else {
                    // Non-talking table: rows after the first listening exercise move up one and
                    // rows after the second move up two, so Choose_word_fraq goes from 3 to 2,
                    // Choose_miss_word_fraq from 5 to 3, and the group rows run 7 to 24 instead of
                    // 9 to 26.
                    switch (position) {
                        case 0:
                            MyApp.group_name="all";
                            requireActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new CommWordFrag())
                                    .addToBackStack(null)
                                    .commit();
                            break;
                        case 1:
                            MyApp.group_name="all";
                            requireActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new Choose_image_fraq())
                                    .addToBackStack(null)
                                    .commit();
                            break;
                        case 2:
                            MyApp.group_name="all";
                            requireActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new Choose_word_fraq())
                                    .addToBackStack(null)
                                    .commit();
                            break;
                        case 3:
                            MyApp.group_name="all";
                            requireActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new Choose_miss_word_fraq())
                                    .addToBackStack(null)
                                    .commit();
                            break;
                        case 4:
                            MyApp.group_name="all";
                            requireActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new WordsOrderFrag2())
                                    .addToBackStack(null)
                                    .commit();
                            break;
                        case 5:
                                // The Japanese and Chinese message check in the talking table is
                                // not made in this table.
                                MyApp.group_name="all";
                                requireActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new EnterCharFrag2())
                                        .addToBackStack(null)
                                        .commit();
                            break;


                        case 6:
                            MyApp.group_name="all";
                            requireActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new Translation_test_fraq())
                                    .addToBackStack(null)
                                    .commit();
                            break;
                        case 7:
                        case 8:
                        case 9:
                        case 10:
                        case 11:
                        case 12:
                        case 13:
                        case 14:
                        case 15:
                        case 16:
                        case 17:
                        case 18:
                        case 19:
                        case 20:
                        case 21:
                        case 22:
                        case 23:
                        case 24:
                            // Position 7 reads finalGroupNames_list[7], which after the two
                            // trimmed entries is the name that sat at 9 in the full array,
                            // matching group row 9 of the talking table.
                            MyApp.group_name=finalGroupNames_list[position];
                            requireActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new CommWordFrag())
                                    .addToBackStack(null)
                                    .commit();
                            break;
                    }
                }

            } catch (Exception ignored) {
            }
        });

    }

}
