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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import java.lang.reflect.Field;
import java.util.Objects;

/**
 * Spelling quiz: a picture is shown and the word is built one letter at a time from up to ten
 * letter buttons.
 */
public class EnterWordFrag extends Fragment {
	/**
	 * arr[0] holds drawable resource names and arr[1] holds the words, with the same index for
	 * both.
	 */
	private String[][] arr;
	private int current_char_index,word_index,button_prevoius;

	public EnterWordFrag(){
		//initialize variables
		button_prevoius =-1;
		word_index=0;
		current_char_index=0;
	}

	public static EnterWordFrag newInstance() { return new EnterWordFrag(); }

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.enter_word_layout, container, false);
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view,savedInstanceState);

		ImageView imageview1=view.findViewById(R.id.imageView1);
		LinearLayout linearlayout_images=view.findViewById(R.id.linearlayout_images);

		// set image height
		ViewGroup.LayoutParams params =imageview1.getLayoutParams();
		// The picture takes the screen height divided by 2.3, and the row of images below it takes
		// one fourteenth of the screen height.
		params.height=(int)(MyApp.scr_height_pix/2.3);

		//set the height of the linearlayout
		ViewGroup.LayoutParams params1 =linearlayout_images.getLayoutParams();
		params1.height=(int)(MyApp.scr_height_pix/14.0);

		// Set title and back button
		((MainActivity)requireActivity()).Set_title(MyApp.view_title);
		((MainActivity)requireActivity()).EnableBackButton(true);
		float real_font_size= MyApp.font_size;

		// get references to the components
		TextView textview1= view.findViewById(R.id.textView1);
		ImageView imageview_choice= view.findViewById(R.id.imageview1);
		ImageView imageView_star= view.findViewById(R.id.imageview2);
		ImageView imageView_share= view.findViewById(R.id.imageview3);


		//Buttons code:
		Button button0= view.findViewById(R.id.btnButton0);
		Button button1= view.findViewById(R.id.btnButton1);
		Button button2= view.findViewById(R.id.btnButton2);
		Button button3= view.findViewById(R.id.btnButton3);
		Button button4= view.findViewById(R.id.btnButton4);
		Button button5= view.findViewById(R.id.btnButton5);
		Button button6= view.findViewById(R.id.btnButton6);
		Button button7= view.findViewById(R.id.btnButton7);
		Button button8= view.findViewById(R.id.btnButton8);
		Button button9= view.findViewById(R.id.btnButton9);

		final Button[] myButtons = { button0,button1,button2,button3,button4,button5,button6,button7,button8,button9};

		//set the text style and Sizes
		float fontSize =real_font_size*1.2F;
		for (int i=0;i<myButtons.length;i++)
			Myclass.SetTextSize(myButtons[i], fontSize);


		//Star
		imageView_star.setOnClickListener(v -> Myclass.request_stars(requireActivity(),true) );

		//Share
		imageView_share.setOnClickListener(v -> Myclass.request_share(requireActivity(),true) );

		//image view to change level
		imageview_choice.setOnClickListener(v -> {

			final AlertDialog dialog = new AlertDialog.Builder(requireActivity()).create();
			dialog.setMessage(MyApp.Choose_your_level);

			dialog.setButton(DialogInterface.BUTTON_POSITIVE, MyApp.Beginner, (dialog1, which) -> {
				// get words array
				arr = Myclass.Get_words_all(requireActivity(),false,6,true);
				Load_imageView(myButtons,imageview1,textview1);
			});

			dialog.setButton(DialogInterface.BUTTON_NEGATIVE, MyApp.Intermediate, (dialog12, which) -> {
				// get words array
				arr = Myclass.Get_words_all(requireActivity(),false,8,true);
				Load_imageView(myButtons,imageview1,textview1);
			});

			dialog.setButton(DialogInterface.BUTTON_NEUTRAL, MyApp.Advanced, (dialog13, which) -> {
				// get words array
				arr = Myclass.Get_words_all(requireActivity(),false,11,true);
				Load_imageView(myButtons,imageview1,textview1);
			});
			dialog.show();

			try {
				//set dialog text styles and sizes

				Myclass.SetTextSize(Objects.requireNonNull((TextView) dialog.findViewById(android.R.id.message)), real_font_size);
				Myclass.SetTextSize(Objects.requireNonNull((Button) dialog.findViewById(android.R.id.button1)), real_font_size);
				Myclass.SetTextSize(Objects.requireNonNull((Button) dialog.findViewById(android.R.id.button2)), real_font_size);
				Myclass.SetTextSize(Objects.requireNonNull((Button) dialog.findViewById(android.R.id.button3)), real_font_size);
				(Objects.requireNonNull((Button) dialog.findViewById(android.R.id.button1))).setTextColor(requireActivity().getResources().getColor(R.color.alert_text_color));
				(Objects.requireNonNull((Button) dialog.findViewById(android.R.id.button2))).setTextColor(requireActivity().getResources().getColor(R.color.alert_text_color));
				(Objects.requireNonNull((Button) dialog.findViewById(android.R.id.button3))).setTextColor(requireActivity().getResources().getColor(R.color.alert_text_color));

			}catch (Exception ignored){}

		});

		//On button 0 click
		button0.setOnClickListener(v -> Button_Click(0,myButtons,imageview1,textview1,real_font_size));
		//On Button 1 click
		button1.setOnClickListener(v -> Button_Click(1,myButtons,imageview1,textview1,real_font_size));
		//On Button 2 click
		button2.setOnClickListener(v -> Button_Click(2,myButtons,imageview1,textview1,real_font_size));
		//On Button 3 click
		button3.setOnClickListener(v -> Button_Click(3,myButtons,imageview1,textview1,real_font_size));

		//On Button 4 click
		button4.setOnClickListener(v -> Button_Click(4,myButtons,imageview1,textview1,real_font_size));

		//On Button 5 click
		button5.setOnClickListener(v -> Button_Click(5,myButtons,imageview1,textview1,real_font_size));

		//On Button 6 click
		button6.setOnClickListener(v -> Button_Click(6,myButtons,imageview1,textview1,real_font_size));

		//On Button 7 click
		button7.setOnClickListener(v -> Button_Click(7,myButtons,imageview1,textview1,real_font_size));

		//On Button 8 click
		button8.setOnClickListener(v -> Button_Click(8,myButtons,imageview1,textview1,real_font_size));

		//On Button 9 click
		button9.setOnClickListener(v -> Button_Click(9,myButtons,imageview1,textview1,real_font_size));


		try {
			// Set Text Sizes

			fontSize =real_font_size*1.2F;
			Myclass.SetTextSize(textview1, fontSize);
			//set the hint of the text box
			textview1.setHint(MyApp.Type_a_word);

			//get the array of words
			 arr=Myclass.Get_words_all(view.getContext(),false,6,true);

			// This word_index is replaced at once, because Load_imageView draws its own random
			// index.
			word_index=(int) (Math.random() * arr[1].length);
			Load_imageView(myButtons,imageview1,textview1);

		}catch (Exception ignored){ }

	}


	/**
	 * Handles a pick: the letter is correct only if it matches the next letter of the word.
	 * Correct letters are added to the text view.
	 */
	public void Button_Click(int selectedbutton, Button[] myButtons, ImageView imageview1, TextView textview1, float real_font_size ){
		try {

			if(button_prevoius!=-1)
				myButtons[button_prevoius].setBackgroundColor(getResources().getColor(R.color.mywhite));
			button_prevoius =selectedbutton;

			// if the currant character index is less than the word length then proceed
			if (current_char_index < arr[1][word_index].length() ) {

				String native_word =arr[1][word_index];

				// if it is a correct answer go on
				if (myButtons[selectedbutton].getText().equals(String.valueOf(native_word.charAt(current_char_index)))) {

					//Add the character in the word
					String value = "" + textview1.getText() + myButtons[selectedbutton].getText();
					textview1.setText(value);
					current_char_index++;
					myButtons[selectedbutton].setBackgroundColor(getResources().getColor(R.color.greenYellow));
					//play sound for correct answer
					if (!MyApp.voice_f_mute_t)
						((MainActivity)requireActivity()).Player1_play("correctanswer");

					//if it is the last character then ...
					if (current_char_index >= (native_word.length())) {

						//show the dialog to go on
						final AlertDialog dialog = new AlertDialog.Builder(requireActivity()).create();
						// The dialog can't be dismissed by tapping outside it or by Back, so the
						// only way on is OK, which loads the next word.
						dialog.setCanceledOnTouchOutside(false);
						dialog.setCancelable(false);
						dialog.setTitle(MyApp.The_correct_answer);
						dialog.setIcon(R.drawable.correct_answer);
						dialog.setMessage(native_word);
						dialog.setButton(DialogInterface.BUTTON_POSITIVE, MyApp.Ok, (dialog1, which) ->{
							Load_imageView(myButtons,imageview1,textview1);
							myButtons[selectedbutton].setBackgroundColor(getResources().getColor(R.color.mywhite));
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
				}

			}

		}
		catch (Exception ignored){}
	}


	/**
	 * Picks a random word, shows its picture, clears the typed text and puts its letters on the
	 * buttons, hiding the buttons that aren't used.
	 */
	protected void Load_imageView(Button[] myButtons,ImageView imageview1,TextView textview1) {

		try {

			//get  random word
			int index;
			index = (int) (Math.random() * arr[1].length);
			word_index=index;
			int id=0;
			try
			{
				//Get the id of the image resource
				Field field =R.drawable.class.getField(arr[0][index]);
				id=field.getInt(null);

			}
			catch(Exception ignored){}
			imageview1.setImageResource(id);
			textview1.setText(null);
			current_char_index=0;

			//put the characters in buttons
			String[] mywords=Myclass.Get_actual_array_of_characters(arr[1][word_index]);
			// put the characters in the buttons text and show them
			// set the buttons with the word character
			for (int k = 0; k < mywords.length; k++) {
				myButtons[k].setText(mywords[k]);
				myButtons[k].setVisibility(View.VISIBLE);
				myButtons[k].setBackgroundColor(getResources().getColor(R.color.mywhite));
			}
			// hide the extra buttons
			for (int k = 0; k < myButtons.length; k++) {
				if(k >= mywords.length)
					myButtons[k].setVisibility(View.GONE);
			}
		}
		catch (Exception ignored) {}
	}



	@Override
	public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
		inflater.inflate(R.menu.only_voice_menu, menu);
		MenuItem menuItem = menu.findItem(R.id.menu_voice);

		if(MyApp.voice_f_mute_t) menuItem.setIcon(R.drawable.ic_mute);
		else menuItem.setIcon(R.drawable.ic_voice);

		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(@NonNull MenuItem item) {
		if(item.getItemId()  ==  R.id.menu_voice){

			if(!MyApp.voice_f_mute_t){
				item.setIcon(R.drawable.ic_mute);
				MyApp.voice_f_mute_t=true;
			}else{
				item.setIcon(R.drawable.ic_voice);
				MyApp.voice_f_mute_t=false;
			}

			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onDestroyView() {
		((MainActivity)requireActivity()).killMediaPlayer();
		if(arr!=null){
			if(arr[0]!=null) arr[0]=null;
			if(arr[1]!=null) arr[1]=null;
			arr=null;
		}
		super.onDestroyView();
	}

}
