/*
 * Shows a home menu of exercise types and phrase groups for the language being learned, then opens
 * the chosen screen in the activity's content frame. onCreateView only inflates the layout.
 * onActivityCreated fills the list, sets the activity title and back button, and installs the
 * click handler. The list takes one of two forms, chosen by Myclass.Get_lang_talk_t_no_f for the
 * learned language: the full array, or one passed through Myclass.removeItems_from_array with 2
 * and 4. The click handler checks the same flag, so its switch and its English-name lookup follow
 * the form the adapter was given, and it passes selections on through static fields of MyApp.
 */
package hosy.learnSwedish;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

/**
 * The host activity must be a MainActivity, because the list setup casts getActivity() to it for
 * the title, the back button and the interstitial.
 */
public class HomePage1_fraq2 extends Fragment {

    public static HomePage1_fraq2 newInstance(String arg1, String arg2) {
        return new HomePage1_fraq2();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Passing false leaves the view unattached, so the fragment manager can add the returned view
     * to the container itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.home_page1_layout, container, false);
    }

    /**
     * List contents come from shared MyApp state that is rebuilt on each call, so they follow the
     * learned language current at that moment.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Looked up through the activity's view hierarchy rather than the fragment's own view, so
        // it finds the list from home_page1_layout only once that layout is in the activity.
        final ListView listView = getActivity().findViewById(R.id.listView1);
        // Reset to false every time this menu is built.
        MyApp.w_t_p_f = false;

        // Refreshes the shared displayed array before either adapter below reads
        // MyApp.Home_list_phr, so these two steps must stay in this order.
        MyApp.Set_home_list_phr(Myclass.Get_s_hw_hp_lan(getActivity(), 2));

        // Read once and captured as final, so every tap uses the language that was in effect when
        // the list was built.
        final String learn_lang = Myclass.Get_eng_learn_lang_name(getActivity());

        // In the shortened form, the second switch has no case for Listen_to_choose_image_fraq or
        // Listen_to_choose_word_fraq, and the later rows sit lower: full position 3 becomes 2,
        // positions 5 to 8 become 3 to 6, and positions 9 to 26 become 7 to 24.
        if (!Myclass.Get_lang_talk_t_no_f(learn_lang)) {
            listView.setAdapter(new ServiceItemsAdapter(getActivity(), Myclass.removeItems_from_array(MyApp.Home_list_phr, 2, 4)));
        } else {
            // In the full form the shared array is used as it is, so positions match the first
            // switch and Eng_Home_List_phr directly.
            listView.setAdapter(new ServiceItemsAdapter(getActivity(), MyApp.Home_list_phr));
        }


        ((MainActivity) getActivity()).Set_title(MyApp.Main_menu);
        ((MainActivity) getActivity()).EnableBackButton(true);

        // Each tap records the row's title and English name in MyApp and may show an interstitial.
        // It then replaces content_frame with the matching screen and adds the transaction to the
        // back stack, so Back returns to this menu.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                try {

                    // The position indexes the rows shown, so both phrase arrays lose the same
                    // entries as the adapter's list when it was reduced.
                    String[] eng_rows = Myclass.Get_lang_talk_t_no_f(learn_lang) ? MyApp.Eng_Home_List_phr : Myclass.removeItems_from_array(MyApp.Eng_Home_List_phr, 2, 4);
                    // Taken from the adapter rather than from an array, so the title matches
                    // whichever form of the list is on screen.
                    MyApp.view_title = (String) parent.getItemAtPosition(i);
                    // Indexed by the position on screen, so this lookup needs eng_rows to be at
                    // least as long as the displayed list.
                    MyApp.eng_group_name = eng_rows[i];
                    // Only the exact resource value "free" triggers showInterstitial, and that
                    // call happens before the new screen is committed.
                    String free_or_pro = getResources().getString(R.string.pro_or_free);

                    if (free_or_pro.equals("free"))
                        ((MainActivity) getActivity()).showInterstitial();

                    // Uses the same flag as the list setup, so the switch taken here lines up with
                    // the form of the list that was shown.
                    if (Myclass.Get_lang_talk_t_no_f(learn_lang)) {
                        // In the full list, positions 0 to 8 are exercise screens over every group
                        // ("all"), and positions 9 to 26 open CommWordFrag for a single group.
                        switch (i) {
                            // Position 0 and positions 9 to 26 all open CommWordFrag; only
                            // group_name tells them apart, with "all" here and the row's English
                            // name for the others.
                            case 0:
                                MyApp.group_name = "all";
                                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new CommWordFrag()).addToBackStack(null).commit();
                                break;

                            case 1:
                                MyApp.group_name = "all";
                                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new Choose_image_fraq()).addToBackStack(null).commit();
                                break;

                            case 2:
                                MyApp.group_name = "all";
                                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new Listen_to_choose_image_fraq()).addToBackStack(null).commit();
                                break;

                            case 3:
                                MyApp.group_name = "all";
                                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new Choose_word_fraq()).addToBackStack(null).commit();
                                break;

                            case 4:
                                MyApp.group_name = "all";
                                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new Listen_to_choose_word_fraq()).addToBackStack(null).commit();
                                break;

                            // Cases 5 to 7 are refused with a message when the learned language's
                            // English name equals "Japanese" or contains "Chinese". In that case
                            // group_name stays unchanged and no screen is opened; the shortened
                            // switch has no such check.
                            case 5:

                                if (Myclass.Get_eng_learn_lang_name(getActivity()).equals("Japanese") || Myclass.Get_eng_learn_lang_name(getActivity()).contains("Chinese"))
                                    Myclass.Show_message(getActivity(), null, MyApp.This_feature_is_not_available_for_this_language);
                                else {
                                    MyApp.group_name = "all";
                                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new Choose_miss_word_fraq()).addToBackStack(null).commit();
                                }
                                break;

                            case 6:
                                if (Myclass.Get_eng_learn_lang_name(getActivity()).equals("Japanese") || Myclass.Get_eng_learn_lang_name(getActivity()).contains("Chinese"))
                                    Myclass.Show_message(getActivity(), null, MyApp.This_feature_is_not_available_for_this_language);
                                else {
                                    MyApp.group_name = "all";
                                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new WordsOrderFrag2()).addToBackStack(null).commit();
                                }
                                break;

                            case 7:
                                if (Myclass.Get_eng_learn_lang_name(getActivity()).equals("Japanese") || Myclass.Get_eng_learn_lang_name(getActivity()).contains("Chinese"))
                                    Myclass.Show_message(getActivity(), null, MyApp.This_feature_is_not_available_for_this_language);
                                else {
                                    MyApp.group_name = "all";
                                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new EnterCharFrag2()).addToBackStack(null).commit();
                                }
                                break;

                            case 8:
                                MyApp.group_name = "all";
                                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new Translation_test_fraq()).addToBackStack(null).commit();
                                break;

                            // A position past 26 matches no case, so the tap only sets view_title
                            // and eng_group_name and opens nothing.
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
                                // In this branch eng_rows is Eng_Home_List_phr itself, so this
                                // value equals the eng_group_name stored above.
                                MyApp.group_name = MyApp.Eng_Home_List_phr[i];
                                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new CommWordFrag()).addToBackStack(null).commit();
                                break;
                        }
                    } else {
                        // The shortened list opens the same screens as the full switch without the
                        // two listening ones, with later positions moved down. For example,
                        // tapping position 3 opens Choose_miss_word_fraq, which is position 5 in
                        // the full switch.
                        switch (i) {
                            case 0:
                                MyApp.group_name = "all";
                                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new CommWordFrag()).addToBackStack(null).commit();
                                break;

                            case 1:
                                MyApp.group_name = "all";
                                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new Choose_image_fraq()).addToBackStack(null).commit();
                                break;

                            case 2:
                                MyApp.group_name = "all";
                                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new Choose_word_fraq()).addToBackStack(null).commit();
                                break;

                            case 3:
                                MyApp.group_name = "all";
                                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new Choose_miss_word_fraq()).addToBackStack(null).commit();
                                break;

                            case 4:

                                MyApp.group_name = "all";
                                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new WordsOrderFrag2()).addToBackStack(null).commit();
                                break;

                            case 5:
                                MyApp.group_name = "all";
                                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new EnterCharFrag2()).addToBackStack(null).commit();
                                break;

                            case 6:
                                MyApp.group_name = "all";
                                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new Translation_test_fraq()).addToBackStack(null).commit();
                                break;

                            // Group rows here start at 7 instead of 9 and end at 24, which still
                            // covers eighteen groups.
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
                                // Reads the reduced array at the position on screen. For example,
                                // a tap at 7 gives eng_rows[7], the same value already stored in
                                // eng_group_name.
                                MyApp.group_name = eng_rows[i];
                                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new CommWordFrag()).addToBackStack(null).commit();
                                break;
                        }
                    }
                } catch (Exception e) {

                }
            }

        });
    }
}
