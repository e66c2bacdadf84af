/*
 * Runs a quiz in which a long word from Myclass.Get_miss_words_all is shown with six letters
 * replaced by '-', and the user restores them by tapping six buttons that carry the removed
 * letters. onViewCreated sizes the views, loads the word list and calls Load_imageView, which
 * picks the word, fills the buttons and resets per-word state. Each tap goes to Button_Click,
 * which checks it against the next blank and fills it in; after the last blank it shows a dialog
 * whose OK button calls Load_imageView again. The counters correctanswer and wronganswer persist
 * across words, are shown through the options menu, and are reset after every ten scored words.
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

public class EnterCharFrag2 extends Fragment {

	/**
	 * The displayed word: native_word with each still-missing letter replaced by '-'; Button_Click
	 * writes letters back into it one at a time.
	 */
	private String modified_word;
	/**
	 * The chosen word, trimmed; the source of the correct letters.
	 */
	private String native_word;
	private String[] arr;
	/**
	 * Index of the last tapped button, or -1 before any tap; its color is reset on the next tap so
	 * only the latest button stays marked.
	 */
	private  int button_prevoius =-1 ;
	/**
	 * selectstate is 0 until the first wrong tap on the current word and 1 after it, so a word
	 * adds at most one to wronganswer and, if any tap was wrong, nothing to correctanswer.
	 * current_char_index counts the blanks already filled and indexes chars_index; word_index is
	 * the position of the current word in arr, -1 before the first load.
	 */
	private int correctanswer =0,wronganswer=0,selectstate=0, word_index =-1,current_char_index =0;
	/**
	 * Letters taken out of the word, one per button, in the order they were picked; empty strings
	 * while being refilled.
	 */
	private String[] mywords = new String[6];
	/**
	 * Positions in native_word of the removed letters, -1 while being refilled; reordered by
	 * Myclass.sort_array after picking while mywords is not, so button order need not match blank
	 * order.
	 */
	private int[] chars_index = new int[6];
	/**
	 * Progress icon in the options menu; null until onCreateOptionsMenu runs, which is why
	 * Load_imageView checks it.
	 */
	private MenuItem item_result=null;

	public EnterCharFrag2() { }

	public static EnterCharFrag2 newInstance() { return new EnterCharFrag2(); }

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without this, onCreateOptionsMenu is not called and item_result never gets set.
		setHasOptionsMenu(true);
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.enter_char_layout, container, false);
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view,savedInstanceState);

		TextView textview1= view.findViewById(R.id.textview1);
		// set textview height
		ViewGroup.LayoutParams params =textview1.getLayoutParams();
		// A third of the screen height, e.g. 1920 px gives 640.
		params.height=(int)(MyApp.scr_height_pix/3.0);

		((MainActivity)requireActivity()).Set_title("");
		((MainActivity)requireActivity()).EnableBackButton(true);

		float real_font_size =MyApp.font_size;
		Button button0= view.findViewById(R.id.button0);
		Button button1= view.findViewById(R.id.button1);
		Button button2= view.findViewById(R.id.button2);
		Button button3= view.findViewById(R.id.button3);
		Button button4= view.findViewById(R.id.button4);
		Button button5= view.findViewById(R.id.button5);

		final Button[] myButtons = { button0,button1,button2,button3,button4,button5};


		button0.setOnClickListener(v -> Button_Click(0,myButtons,textview1,real_font_size));

		button1.setOnClickListener(v -> Button_Click(1,myButtons,textview1,real_font_size));

		button2.setOnClickListener(v -> Button_Click(2,myButtons,textview1,real_font_size));

		button3.setOnClickListener(v -> Button_Click(3,myButtons,textview1,real_font_size));

		button4.setOnClickListener(v -> Button_Click(4,myButtons,textview1,real_font_size));

		button5.setOnClickListener(v -> Button_Click(5,myButtons,textview1,real_font_size));


		// The word text is 1.1 times the base font size and the buttons 1.2 times.
		float fontSize =real_font_size*1.1F;
		try {
			// Set Text Sizes
			Myclass.SetTextSize(textview1,fontSize);
			fontSize =real_font_size*1.2F;
			Myclass.SetTextSize(button0, fontSize);
			Myclass.SetTextSize(button1, fontSize);
			Myclass.SetTextSize(button2, fontSize);
			Myclass.SetTextSize(button3, fontSize);
			Myclass.SetTextSize(button4, fontSize);
			Myclass.SetTextSize(button5, fontSize);

			//get the array of words
			arr=Myclass.Get_miss_words_all(view.getContext());
			// Loads the first word; any exception here, including from reading the word list, is
			// swallowed and leaves the buttons as inflated.
			Load_imageView(myButtons,textview1);

		}catch (Exception ignored){}
	}

	public void Button_Click(int selectedbutton,Button[] myButtons,TextView textview1,float real_font_size ){
		try {

			// Restores the default color of the previously tapped button before this tap colors
			// its own.
			if(button_prevoius!=-1)
				myButtons[button_prevoius].setBackgroundColor(getResources().getColor(R.color.alert_text_color));
			button_prevoius =selectedbutton;

			// if there are still missing characters then proceed
			if (current_char_index < chars_index.length ) {



				// if it is a correct answer go on
				if (myButtons[selectedbutton].getText().equals(String.valueOf(native_word.charAt(chars_index[current_char_index])))) {

					//Add the character in the word

					StringBuilder replaceValue = new StringBuilder(modified_word);
					// Writes the real letter at the position of the next blank; blanks must be
					// filled in chars_index order, so a letter matching a later blank but not the
					// next one counts as wrong.
					replaceValue.setCharAt(chars_index[current_char_index], native_word.charAt(chars_index[current_char_index]));
					modified_word = replaceValue.toString();
					textview1.setText(modified_word);
					// Moves to the next blank; when it reaches chars_index.length, which is 6, the
					// word is complete.
					current_char_index++;
					myButtons[selectedbutton].setBackgroundColor(getResources().getColor(R.color.medium_sea_green));
					//play sound for correct answer
					if(!MyApp.voice_f_mute_t)
						((MainActivity)requireActivity()).Player1_play("correctanswer");

					//if it is the last character then ...
					if (current_char_index >= chars_index.length) {

						// add the number of answers
						if(selectstate==0) correctanswer++;

						//show the dialog to go on
						final AlertDialog dialog = new AlertDialog.Builder(requireActivity()).create();
						// The dialog can't be dismissed by tapping outside it or by Back, so the
						// next word is only loaded through the OK button.
						dialog.setCanceledOnTouchOutside(false);
						dialog.setCancelable(false);
						dialog.setTitle(MyApp.The_correct_answer);
						dialog.setIcon(R.drawable.correct_answer);
						dialog.setMessage(arr[word_index]);
						// OK loads the next word first and then resets the tapped button, which
						// Load_imageView has already set to the same default color.
						dialog.setButton(DialogInterface.BUTTON_POSITIVE, MyApp.Ok, (dialog1, which) ->{
							Load_imageView(myButtons,textview1);
							myButtons[selectedbutton].setBackgroundColor(getResources().getColor(R.color.alert_text_color));
						});
						dialog.show();
						// Set text properties in the dialog
						Button button1 = Objects.requireNonNull(dialog.findViewById (android.R.id.button1));
						Myclass.SetTextSize(button1,real_font_size);
						TextView message=Objects.requireNonNull(dialog.findViewById(android.R.id.message));
						Myclass.SetTextSize(message,real_font_size);
						(Objects.requireNonNull((Button) dialog.findViewById(android.R.id.button1))).setTextColor(requireActivity().getResources().getColor(R.color.alert_text_color));
					}
				}
				else{ //wrong answer
					//mark the button with red color
					myButtons[selectedbutton].setBackgroundColor(getResources().getColor(R.color.myred));
					//play sound for wrong answer
					if(!MyApp.voice_f_mute_t)
						((MainActivity)requireActivity()).Player1_play("wronganwser");
					//add the number of false
					if(selectstate==0)	wronganswer++;
					// Marks the word as failed so later wrong taps are not counted again and
					// finishing it does not add a correct answer.
					selectstate=1;
				}

			}

		}
		catch (Exception ignored){}
	}


	protected void Load_imageView(Button[] myButtons,TextView textview1) {

		try {
			//Check the number of correct and wrong answers = 10 then show the result
			if ((wronganswer + correctanswer) == 10) {
				// After ten scored words the totals are offered for sharing and both counters
				// reset, so the progress icon starts again at ic_1.
				String msg =MyApp.Correct_answers+"=" + correctanswer + "\n"+
						MyApp.Wrong_answers+"=" + wronganswer + "\n"+
						MyApp.Total_answers+"=" + (wronganswer + correctanswer);
				Myclass.show_share_dialog(requireActivity(),MyApp.Share_your_results_with_friends,msg);
				wronganswer=0;
				correctanswer=0;
			}

			//change the icon of the result dial
			if(item_result!=null){
				// A total of n scored words shows ic_(n+1), e.g. 3 answers so far shows ic_4;
				// totals outside 0..9 leave the icon unchanged.
				switch (wronganswer+correctanswer){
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
				}
			}


			//initialize the variables
			for (int i = 0; i < mywords.length; i++) {
				mywords[i] = "";
				chars_index[i] = -1;
			}


			//get  random word
			int index = (int) (Math.random() * arr.length);
			word_index = index;
			// Walks forward from the random start, wrapping to 0 after the last entry, until it
			// finds a word of at least 15 characters without '-', since '-' is the blank marker.
			// E.g. with 100 words and a failing start of 99, the next candidate is 0.
			while (arr[word_index].length() < 15 || arr[word_index].contains("-") ) {
				if ((word_index + 1) < arr.length)
					word_index++;
				else
					word_index = 0;

			}

			native_word = arr[word_index].trim();
			// Starts as a copy of the word; the loop below replaces the six chosen positions with
			// '-'.
			modified_word = (native_word).trim();
			current_char_index = 0;

			// get 6 characters to be the answers
			for (int j = 0; j < 6; j++) {
				while (true) {
					// Retries random positions until it hits a non-space letter not already
					// chosen; rejecting repeated letters also keeps the six positions distinct.
					index =(int) (Math.random() * native_word.length());
					// search for the character in the old ones
					if (!Myclass.str_in_array(mywords,String.valueOf(native_word.charAt(index))) &&
							native_word.charAt(index)!=' '){
						mywords[j] = String.valueOf(native_word.charAt(index));
						chars_index[j] = index;
						// The blank goes at the same index because native_word and modified_word
						// begin as the same trimmed string.
						modified_word=modified_word.substring(0,index)+"-"+modified_word.substring(index+1);
						break;
					}
				}
			}

			// Sort the characters by their occurrence in the word
			Myclass.sort_array(chars_index);
			// put the characters in the buttons text and show them
			for (int k = 0; k < 6; k++) {
				// Buttons get letters in pick order, independent of the blank order the user must
				// follow.
				myButtons[k].setText(mywords[k]);
				myButtons[k].setBackgroundColor(getResources().getColor(R.color.alert_text_color));

			}

			//put the word in the textview
			textview1.setText(modified_word);

			// A fresh word starts with no wrong taps.
			selectstate=0;

		}
		catch (Exception ignored) {}
	}



	@Override
	public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
		inflater.inflate(R.menu.result_meneimg, menu);
		// Kept for Load_imageView to update the progress icon.
		item_result= menu.findItem(R.id.menu_resultImg);

		MenuItem menuItem = menu.findItem(R.id.menu_voice);

		// The voice icon reflects the shared mute flag that Button_Click checks before playing
		// sounds.
		if(MyApp.voice_f_mute_t) menuItem.setIcon(R.drawable.ic_mute);
		else menuItem.setIcon(R.drawable.ic_voice);

		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(@NonNull MenuItem item) {
		try {
			int id = item.getItemId();

			if (id == R.id.menu_resultImg) {
				// Shows the running totals, which reset every ten scored words.
				Myclass.Show_message(requireActivity(),"",
						MyApp.Correct_answers+"=" + correctanswer + "\n"+
								MyApp.Wrong_answers+"=" + wronganswer + "\n"+
								MyApp.Total_answers+ "=" + (wronganswer + correctanswer));
				return true;
			}
			else if (id==R.id.menu_voice){

				// Flips the app-wide mute flag and its icon together.
				if(!MyApp.voice_f_mute_t){
					item.setIcon(R.drawable.ic_mute);
					MyApp.voice_f_mute_t=true;
				}else{
					item.setIcon(R.drawable.ic_voice);
					MyApp.voice_f_mute_t=false;
				}

				return true;
			}else if (id==R.id.menu_star){
				Myclass.request_stars(requireActivity(),true);
				return true;
			}
			else if (id==R.id.menu_share){
				Myclass.request_share(requireActivity(),true);
				return true;
			}

			return super.onOptionsItemSelected(item);

		}catch (Exception e) { return super.onOptionsItemSelected(item); }

	}

	@Override
	public void onDestroyView() {
		((MainActivity)requireActivity()).killMediaPlayer();
		arr=null;
		mywords=null;
		chars_index=null;
		modified_word=null;
		item_result=null;
		super.onDestroyView();
	}

}
