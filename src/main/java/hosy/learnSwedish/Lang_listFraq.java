/*
 * Shows a single-choice list of languages and saves the tapped row as either the display language
 * or the learning language, depending on MyApp.display_t_learn_f. The stored id is read back as a
 * row index to preselect a row. The row's label is built from MyApp.Eng_lang_array and the names
 * returned by Myclass.Get_s_hw_hp_lan(..., 3). Choosing a display language also reloads the app
 * strings through MyApp.Set_strings.
 */
package hosy.learnSwedish;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.util.Objects;

public class Lang_listFraq extends Fragment {

	String[] arr_lang=null;
	String[] lang_list_in_native=null;


	public static Lang_listFraq newInstance() {
		return new Lang_listFraq();
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		return inflater.inflate(R.layout.change_lang_layout, container, false);

	}

	@Override
	public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);


		final ListView lvItems = view.findViewById(R.id.listView1);
		lvItems.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		int lang_list_selected;

		if(MyApp.display_t_learn_f)
		{
			lang_list_selected = Myclass.Get_display_lang_id(requireActivity());
		}
		else {
			lang_list_selected = Myclass.Get_learn_lang_id(requireActivity());
		}

		// A stored id of 1000 would be past the list, so row 28 is checked instead.
		if(lang_list_selected == 1000)
		{
			lang_list_selected = 28;
		}



		lang_list_in_native = Myclass.Get_s_hw_hp_lan(requireActivity(),3);
		arr_lang = new String[MyApp.Eng_lang_array.length];
		// Row i pairs Eng_lang_array[i] with lang_list_in_native[i], so the second array must be
		// at least as long as the first.
		for (int i=0;i<MyApp.Eng_lang_array.length;i++)
		{
			// With an English display language, or when both names match, the label is just the
			// English name; otherwise it becomes "native (English)".
			if(Myclass.Get_eng_display_lang_name(view.getContext()).equals("English") || MyApp.Eng_lang_array[i].equals(lang_list_in_native[i]))
				arr_lang[i]= MyApp.Eng_lang_array[i];
			else
			{
				//show the language name in native only if: display language is not english and language name in eng is not equal to language name in native
				arr_lang[i]= lang_list_in_native[i] +" ("+MyApp.Eng_lang_array[i]+")";
			}
		}



		ArrayAdapter<String> adapter = new ArrayAdapter<String>(view.getContext(),android.R.layout.simple_list_item_single_choice, arr_lang)
		{
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView view = (TextView)super.getView(position, convertView, parent);

				// Rows use 90% of the app font size, so a font_size of 20 gives 18.
				Myclass.SetTextSize(view, MyApp.font_size*0.9f);

				return view;
			}
		};
		lvItems.setAdapter(adapter);
		// The stored id is used directly as a row index, matching the click handler, which saves
		// the row position as the id.
		lvItems.setItemChecked(lang_list_selected,true);

		lvItems.setOnItemClickListener((parent, item, position, id) -> {
            lvItems.setItemChecked(position,true);
            if(MyApp.display_t_learn_f)
            {
                Myclass.Set_display_lang_name_and_id(position,MyApp.Eng_lang_array[position],requireActivity());
                // requireNonNull throws before Set_strings runs if the string lookup returns null.
                MyApp.Set_strings(Objects.requireNonNull(Myclass.Get_s_hw_hp_lan(requireActivity(),0)));
            }
            else
                Myclass.Set_learn_lang_name_and_id(position,MyApp.Eng_lang_array[position],requireActivity());
        });

		((MainActivity) requireActivity()).Set_title(MyApp.Choose_your_language);
		((MainActivity) requireActivity()).EnableBackButton(true);


	}
    @Override
	public void onDestroyView() {


		if(lang_list_in_native!=null){
			lang_list_in_native =null;
		}
		if(arr_lang !=null){
			arr_lang =null;
		}

		super.onDestroyView();
	}
}
