/*
 * Shows a list of other apps and opens the tapped one's store link. After the layout is inflated,
 * onViewCreated matches the running package name to a position in a fixed link table. It passes
 * that position and the names from Myclass.Get_app_list to app_list_Adapter. It also sets the host
 * activity's title and back button, so the host must be a MainActivity or the casts throw. A row
 * tap fires an ACTION_VIEW intent for the link at the same position.
 */
package hosy.learnSwedish;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

public class More_Apps_fraq extends Fragment {

    /**
     * Takes no arguments and puts nothing in a Bundle, so it yields the same fragment as the
     * public constructor.
     */
    public static More_Apps_fraq newInstance() {
        More_Apps_fraq fragment = new More_Apps_fraq();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment host adds the returned view to the container
        // itself.
        return inflater.inflate(R.layout.home_page1_layout, container, false);
    }

    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final ListView listView= view.findViewById(R.id.listView1);
        // The tapped row position indexes this array directly, so link n must belong to row n of
        // the adapter. The ninth and last entry is a developer page rather than a single app.
        final String[] app_links =
                {
                        "https://play.google.com/store/apps/details?id=hosy.IQTestTraining",
                        "https://play.google.com/store/apps/details?id=hosy.learnNewLanguage",
                        "https://play.google.com/store/apps/details?id=com.company.spellingLearning",
                        "https://play.google.com/store/apps/details?id=hosy.learnMath",
                        "https://play.google.com/store/apps/details?id=hosy.kidsMath",
                        "https://play.google.com/store/apps/details?id=com.hosy.wordSearch",
                        "https://play.google.com/store/apps/details?id=hosy.looper",
                        "https://play.google.com/store/apps/details?id=com.hosy.moviesRecaps",
                        "https://play.google.com/store/apps/developer?id=Hosy_developer"
                };

        // Position of the running app in the list
        int i=0;
        // Picks the index handed to the adapter by comparing the package name against known ones.
        // Some indexes accept two package names, and any package not listed falls through to 8,
        // the last index.
        if (view.getContext().getPackageName().equals("hosy.IQTestTraining") || view.getContext().getPackageName().equals("hosy.brainTest"))
        {
            i=0;
        }
        else if (view.getContext().getPackageName().equals("hosy.learnNewLanguage") || view.getContext().getPackageName().equals("hosy.learnNewLanguagePro"))
        {
            i=1;
        }
        else if (view.getContext().getPackageName().equals("com.company.spellingLearning"))
        {
            i=2;
        }
        else if (view.getContext().getPackageName().equals("hosy.learnMath") || view.getContext().getPackageName().equals("hosy.learnMathPro"))
        {
            i=3;
        }
        else if (view.getContext().getPackageName().equals("hosy.kidsMath"))
        {
            i=4;
        }
        else if (view.getContext().getPackageName().equals("com.hosy.wordSearch"))
        {
            i=5;
        }
        else if (view.getContext().getPackageName().equals("hosy.looper"))
        {
            i=6;
        }
        else if (view.getContext().getPackageName().equals("com.hosy.moviesRecaps"))
        {
            i=7;
        }
        else
        {
            i=8;
        }

        String[] app_names = Myclass.Get_app_list(view.getContext());

        // The adapter gets the names plus the chosen index. The title set below comes from
        // MyApp.Other_useful_applications, so it shows English unless MyApp.Set_strings has
        // already run.
        app_list_Adapter custom_listView_Adapter = new app_list_Adapter(requireActivity(), app_names, i);
        listView.setAdapter(custom_listView_Adapter);

        ((MainActivity)requireActivity()).Set_title(MyApp.Other_useful_applications);
        ((MainActivity)requireActivity()).EnableBackButton(true);
        listView.setOnItemClickListener((parent, view1, position, id) ->
        {
            // Any exception is caught and ignored, so such a tap does nothing visible. Examples
            // are no installed app being able to open the link, or a position beyond the nine
            // links.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(app_links[position]));
                requireActivity().startActivity(intent);
            } catch (Exception e) {
            }
        });

    }

}
