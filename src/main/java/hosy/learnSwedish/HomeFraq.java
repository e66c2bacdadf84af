/*
 * Builds the start screen: a fixed set of buttons whose labels and text size come from static
 * fields on MyApp, each opening another screen in R.id.content_frame or calling a Myclass helper.
 * Each time the view is created it clears the title, pops the whole fragment back stack and hides
 * the activity's back button, so this screen is the root that forward navigation returns to.
 * Forward moves replace the content frame and add to the back stack, so Back from any of them
 * comes here again. An options menu adds search and suggestion actions, and every action swallows
 * its own exceptions.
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

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

public class HomeFraq extends Fragment {

    public static HomeFraq newInstance() {
        return new HomeFraq();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this flag the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // called, so the search and suggestion items would not show.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater.inflate(R.layout.home_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ((MainActivity) requireActivity()).Set_title("");
        // Emptying the stack here means that however this screen is reached, including by Back, no
        // earlier screens remain to return to; the back arrow is hidden to match.
        EmptyBackStuck();
        ((MainActivity) requireActivity()).EnableBackButton(false);
        // The size is read once and applied to every button below, including the buy button when
        // it is shown.
        float f_size = MyApp.font_size;
        Button btn_buy=view.findViewById(R.id.btn_buy);

        Button btn_Alphabetbutton = view.findViewById(R.id.btn_chars);
        Button btn_words= view.findViewById(R.id.btnwords);
        Button btn_phrases= view.findViewById(R.id.btnphrases);
        Button btn_chooseLan= view.findViewById(R.id.btnlangs);
        Button btn_otherapps= view.findViewById(R.id.btnmoreapp);
        Button btn_sendapp= view.findViewById(R.id.btnsugg);

        btn_words.setText(MyApp.Words);
        btn_phrases.setText(MyApp.Phrases);
        btn_Alphabetbutton.setText(MyApp.Alphabet);
        btn_chooseLan.setText(MyApp.Choose_your_language);
        btn_otherapps.setText(MyApp.Other_useful_applications);
        btn_sendapp.setText(MyApp.Send_the_app_to_your_friends);

        Myclass.SetTextSize(btn_Alphabetbutton,f_size);
        Myclass.SetTextSize(btn_words,f_size);
        Myclass.SetTextSize(btn_phrases,f_size);
        Myclass.SetTextSize(btn_chooseLan,f_size);
        Myclass.SetTextSize(btn_otherapps,f_size);
        Myclass.SetTextSize(btn_sendapp,f_size);

        // The buy button is only labelled and wired while free_t_pro_f is true; otherwise GONE
        // removes it from the layout so it takes no space.
        if (MyApp.free_t_pro_f){
            try {
                btn_buy.setText(MyApp.Get_the_premium_version);
                Myclass.SetTextSize(btn_buy,f_size);
                btn_buy.setOnClickListener(v -> {
                    // Same pattern as the other buttons: replace the content frame and push the
                    // change onto the back stack, so Back returns here and onViewCreated clears
                    // the stack again.
                    requireActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new BuyFraq())
                            .addToBackStack(null).commit();
                });
            }
            catch (Exception ignored){}
        }else {
            btn_buy.setVisibility(View.GONE);
        }


        btn_Alphabetbutton.setOnClickListener(v -> {
            try {
                // Alphabet practice is started through a Myclass helper rather than a fragment
                // transaction; any exception from it is dropped.
                Myclass.learnSpelling(getActivity());
            } catch (Exception ignored) {

            }
        });


        btn_words.setOnClickListener(v -> {
            try {
                requireActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new Home_wrd())
                        .addToBackStack(null).commit();
            } catch (Exception ignored) {

            }
        });

        btn_phrases.setOnClickListener(v -> {
            try {
                requireActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new Home_phr())
                        .addToBackStack(null).commit();
            } catch (Exception ignored) {

            }
        });


        btn_chooseLan.setOnClickListener(v -> {
            try {
                requireActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new StartMyLangFraq())
                        .addToBackStack(null).commit();
            } catch (Exception ignored) {

            }
        });


        btn_otherapps.setOnClickListener(v -> {
            try {
                requireActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new More_Apps_fraq())
                        .addToBackStack(null).commit();
            } catch (Exception ignored) {

            }
        });

        btn_sendapp.setOnClickListener(v -> {
            try {
                // Sharing is delegated to Myclass; a failure leaves the screen unchanged with
                // nothing reported.
                Myclass.request_share(requireActivity(),false);
            } catch (Exception ignored) {

            }
        });

    }


    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // Menu items come from R.menu.search_menu; the two ids handled below, menu_search and
        // menu_sugg, are expected to be declared there.
        inflater.inflate(R.menu.search_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        if (item.getItemId() == R.id.menu_search){
            try {
                requireActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new SearchFrag())
                        .addToBackStack(null).commit();
            } catch (Exception ignored) {

            }

            // True is returned even if the transaction threw, so this id is always reported as
            // consumed.
            return true;
        }


        if (item.getItemId() == R.id.menu_sugg){
            try {
                Myclass.send_suggestion(requireActivity());
            }
            catch (Exception ignored){}

            return true;
        }

        // Any other item id falls through to the framework's default handling.
        return super.onOptionsItemSelected(item);
    }


    public void EmptyBackStuck(){
        // Any failure, such as requireActivity throwing when no activity is attached, ends the
        // loop silently, keeping whatever pops already happened.
        try {
            // Take the count once: each pop shrinks the back stack
            int count = requireActivity().getSupportFragmentManager().getBackStackEntryCount();
            // Worked case: with three entries count is 3 and three pops empty the stack; testing
            // the live count instead would stop after two, because i rises while the count falls.
            for (int i = 0; i < count; ++i) {
                requireActivity().getSupportFragmentManager().popBackStackImmediate();
            }
        }
        catch (Exception ignored){}
    }

}
