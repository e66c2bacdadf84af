package hosy.learnSwedish;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * A quiz with one word played and four images, one of them correct; a result is shown after every
 * ten answers.
 */
public class Listen_to_choose_image_fraq extends Fragment {

	private String[][] arr;//arr[0]=media name, arr[1]=the word
	private String previous_word ="";

	private int word_index=0;//used to carry the random index to use after word played is complete
	/**
	 * 0 means the player is idle, 1 means it is loading or playing, and 2 means the view was
	 * destroyed while loading, so the buffering listener releases the player instead.
	 */
	private int inital_0_busy_1=0;

	private String lang_locale;
	private int correctanswer=0,wronganswer=0;//count correct & wrong before show the result
	private int selectstate=0;//0 means the user did not select for the current word yet, 1 means the user already selected
	private MenuItem item_result=null;
	private MediaPlayer player1=null;

	public static Listen_to_choose_image_fraq newInstance() {
		Listen_to_choose_image_fraq fragment = new Listen_to_choose_image_fraq();
		return fragment;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setHasOptionsMenu(true);

	}
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		return inflater.inflate(R.layout.listen_choose_img_layout, container, false);


	}

	@Override
	public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Free again for a view rebuilt from the back stack: onDestroyView may have left the state
		// busy, and the old player's buffering listener need not reset it.
		inital_0_busy_1=0;

		LinearLayout layoutimages=view.findViewById(R.id.linearlayout_images);
		LinearLayout layoutimages2=view.findViewById(R.id.linearlayout_images2);
		ImageView Player=view.findViewById(R.id.imageView0);
		ViewGroup.LayoutParams params= layoutimages.getLayoutParams();
		// Each image row takes a third of the screen height, and the play button a twelfth; on a
		// 1920 pixel screen that is 640 and 160.
		params.height=(int) (MyApp.scr_height_pix/3.0);
		params= layoutimages2.getLayoutParams();
		params.height=(int) (MyApp.scr_height_pix/3.0);
		params= Player.getLayoutParams();
		params.height=MyApp.scr_height_pix/12;

		((MainActivity) requireActivity()).Set_title("");
		((MainActivity) requireActivity()).EnableBackButton(true);


		final ImageView image1=view.findViewById(R.id.imageView1);
		final ImageView image2=view.findViewById(R.id.imageView2);
		final ImageView image3=view.findViewById(R.id.imageView3);
		final ImageView image4=view.findViewById(R.id.imageView4);
		final ProgressBar progress=view.findViewById(R.id.progressBar1);

		image1.setOnClickListener(v -> Images_click(image1, Player, image1, image2, image3, image4));

		image2.setOnClickListener(v -> Images_click(image2, Player, image1, image2, image3, image4));

		image3.setOnClickListener(v -> Images_click(image3, Player, image1, image2, image3, image4));

		image4.setOnClickListener(v -> Images_click(image4, Player, image1, image2, image3, image4));

		Player.setOnClickListener(v -> {

					// Player tag 1 means the correct image was found and the button now means
					// "next"; tag 0 means play the word.
					if((Integer)Player.getTag()==1) {
						Load_image_views(image1, image2, image3, image4, Player);

					}
					else if(inital_0_busy_1 == 0) {

						// An empty ref_learn_lang means the audio comes from online speech;
						// otherwise MainActivity plays the local media by name.
						if (view.getResources().getString(R.string.ref_learn_lang).equals("")) {

							if(!Myclass.Myconnected(requireActivity())){
								Myclass.Show_message(requireActivity(), "", MyApp.No_Internet_connection);
								return;
							}
							Player1_play_online(progress);
						} else {

							if(MyApp.free_t_pro_f &&  !Myclass.Myconnected(requireActivity())){
								Myclass.ask_user_to_buy(requireActivity(), requireActivity().getSupportFragmentManager());
								return;
							}

							((MainActivity) requireActivity()).Player1_play(arr[0][word_index]);

						}
					}
			});


		try {
			if(MyApp.w_t_p_f)
				arr=Myclass.Get_words_all(view.getContext(),false,1000,true);
			else
				arr=Myclass.Get_words_all(view.getContext(),false,1000,false);

			if(view.getContext().getResources().getString(R.string.ref_learn_lang).equals(""))
			{
				String CurrentLang_eng = Myclass.Get_eng_learn_lang_name(view.getContext());
				lang_locale=Myclass.Get_lang_code(CurrentLang_eng);
			}

			// Null here makes sure the first play fetches new audio instead of replaying.
			previous_word =null;
			Load_image_views(image1, image2, image3, image4, Player);



		}
		catch (Exception ignored)
		{

		}
	}


public void Load_image_views(ImageView img1,ImageView img2,ImageView img3,ImageView img4,ImageView Player){
	ImageView [] imgview=null;
	try{
		FragmentActivity mActivity=requireActivity();
		// After ten answers the totals are offered for sharing and both counts start again.
		if(wronganswer+correctanswer==10)
		{

			Myclass.show_share_dialog(mActivity,MyApp.Share_your_results_with_friends, MyApp.Correct_answers+"="+correctanswer+"\n"+
					MyApp.Wrong_answers+"="+wronganswer+"\n"+
					MyApp.Total_answers+"="+(wronganswer+correctanswer));

			wronganswer=0;
			correctanswer=0;
		}



		//item_result is null before the menu is created or after the view is destroyed
		if(item_result!=null){



			// Icons ic_1 to ic_10 show the number of the current question, so count 0 shows ic_1.
			switch(wronganswer+correctanswer){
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



		Player.setImageResource(R.drawable.ic_play);
		Player.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
		Player.setTag(0);

		imgview=new ImageView[]{img1,img2,img3,img4};

		for(int i=0;i<4;i++)
		{
			imgview[i].setTag(0);//0 the choose image is unpressed yet
		}

		String [] arrstring={"","","",""};
		// word_index is kept so the play button and the online request use the word picked here.
		word_index = (int) (Math.random() * arr[0].length);
		int mrand=(int) (Math.random() * 4.0);
		// Tag 1 marks the one correct image; the other three keep tag 0.
		imgview[mrand].setTag(1);




		arrstring[mrand]=arr[1][word_index];


		for(int i=0;i<4;i++){
			if(i==mrand){
				Myclass.Image_source(imgview[i],arr[0][word_index]);

			}
			else{

				//pick a random word that is not shown yet
				int index = (int) (Math.random() * arr[0].length);

				// The distractors are picked again until their words differ from every word shown;
				// this never ends unless the list has at least four different words.
				while (Myclass.str_in_array(arrstring, arr[1][index])) {
					index = (int) (Math.random() * arr[0].length);
				}
				arrstring[i]=arr[1][index];
				Myclass.Image_source(imgview[i],arr[0][index]);
			}
		}
		// Only the first click on each word counts as right or wrong; later clicks just mark the
		// images.
		selectstate=0;//before you select any image allow to count the result
		// An empty previous_word forces the new word to be fetched before it is played.
		previous_word ="";





	}
	catch(Exception ignored){
	}

}

/**
 * Tag 2 means the image has been answered and can't be clicked again; after a right answer all
 * four get it.
 */
public void Images_click(ImageView currImage,ImageView PlayTrun, ImageView img1,ImageView img2,ImageView img3,ImageView img4){

	try{
		//after the correct answer is shown all images have tag 2 and clicking them does nothing
		if((Integer)currImage.getTag() !=2){
			if(currImage.getTag().equals(1))
			{
				if(selectstate==0)//means no trial yet
					correctanswer++;



				Myclass.Compine_two_Images(currImage,"correct_answer");
				PlayTrun.setImageResource(R.drawable.ic_next);
				PlayTrun.setTag(1);//now it'll go to load next word cause the clicked trun_btn is next
				PlayTrun.setBackgroundColor(getResources().getColor(R.color.green));


				//make all images cant be selected to move to the next word
				img1.setTag(2);
				img2.setTag(2);
				img3.setTag(2);
				img4.setTag(2);

			}


			else {
				if(selectstate==0)//means no trial yet
					wronganswer++;


				Myclass.Compine_two_Images(currImage,"wrong_answer");

				// Only the wrong image is locked, so the user can keep trying the rest.
				currImage.setTag(2);//to not select this image again
			}

			selectstate=1;
		}
	}
	catch(Exception e){}

}


/**
 * Plays the current word through online speech, reusing the player when the same word was fetched
 * before.
 */
public void Player1_play_online(final ProgressBar progress) {
	try {
		//the same word was loaded already, just play it again
		if (arr[1][word_index].equals(previous_word)) {

			player1.start();

			if (progress != null)
					progress.setVisibility(View.GONE);

			inital_0_busy_1 = 1;
			return;
		}
		else
			progress.setVisibility(View.VISIBLE);

		// This is set before preparing so that taps during loading are ignored by the play button.
		inital_0_busy_1 = 1;

		killMediaPlayer();
		player1 = new MediaPlayer();

		// tl = to language
		// q = the word
		final String url = "https://translate.googleapis.com/translate_tts?ie=UTF-8&q="
									+ Myclass.GetURLEncoder(arr[1][word_index])
									+ "&tl=" +lang_locale+ "&total=1&idx=0&textlen=" + arr[1][word_index].length() + "&client=gtx";

		player1.setDataSource(requireActivity(), Myclass.getURI(url));

		player1.prepareAsync();


		// Playback starts only if the progress bar is still showing, which the error path hides.
		player1.setOnPreparedListener(player -> {
			try {
				//start only if loading was not cancelled meanwhile
				if (progress.getVisibility() == View.VISIBLE) {
					 player1.start();
				}


                 progress.setVisibility(View.GONE);


			} catch (Exception ignored) {
			}


        });

		// The word is stored only after a full playback, so the next tap replays it without
		// fetching.
		player1.setOnCompletionListener(player -> {
			try {
				previous_word = arr[1][word_index];
				inital_0_busy_1 = 0;
			} catch (Exception ignored) {
			}
		});

		player1.setOnErrorListener((player, what, extra) -> {
			try {
				if (!Myclass.Myconnected(requireActivity())) {
					Myclass.Show_message(requireActivity(), "", MyApp.No_Internet_connection);
				}
				inital_0_busy_1 = 0;
				previous_word = null;
				progress.setVisibility(View.GONE);
				killMediaPlayer();
			} catch (Exception ignored) {
			}
			// Returning false also makes MediaPlayer call the completion listener.
			return false;
		});

		player1.setOnBufferingUpdateListener((player, percent) -> {
			try {
				//the view was destroyed while loading, release the player here
				if (inital_0_busy_1 == 2) {
					inital_0_busy_1 = 0;
					player.release();
				}
			} catch (Exception ignored) {
			}
		});
	} catch (Exception ex) {
		//thrown on network errors or when the player is in an illegal state
		inital_0_busy_1 = 0;
		previous_word = null;
		if (progress != null)
			progress.setVisibility(View.GONE);

		killMediaPlayer();
	}
}


	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.without_sound_menu, menu);
		item_result=menu.findItem(R.id.menu_resultImg);
		super.onCreateOptionsMenu (menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(@NonNull MenuItem item) {
		try {

			if (item.getItemId() == R.id.menu_resultImg)
			{

				Myclass.Show_message(requireActivity(), "", MyApp.Correct_answers + "=" + correctanswer + "\n" +
						MyApp.Wrong_answers + "=" + wronganswer + "\n" +
						MyApp.Total_answers + "=" + (wronganswer + correctanswer));
				return true;
			}
			else if (item.getItemId() == R.id.menu_star) {
				Myclass.request_stars(requireActivity(), true);
				return true;
			} else if (item.getItemId() == R.id.menu_share) {
				Myclass.request_share(requireActivity(), true);
				return true;
			} else {
				return super.onOptionsItemSelected(item);
			}
		}catch (Exception ex)
		{
			return super.onOptionsItemSelected(item);
		}
	}

	private void killMediaPlayer() {
		try {
			if (player1!= null) {
				if (player1.isPlaying()) {
					player1.stop();
				}
				// While the view is being destroyed (state 2) the player is only stopped, not
				// released.
				if (inital_0_busy_1 != 2) {
					player1.release();
					player1 = null;
				}
			}
		} catch (final Exception ignored) {
		}
	}

	@Override
	public void onDestroyView() {

		//2 keeps a player still loading (busy, not yet playing) from being released here, the
		//buffering listener releases it; the hidden bar keeps it from starting once prepared
		if (inital_0_busy_1 == 1 && player1 != null && !player1.isPlaying()) inital_0_busy_1 = 2;
		requireView().findViewById(R.id.progressBar1).setVisibility(View.GONE);

		// This runs after state 2 is set, so a loading player is stopped but left to the buffering
		// listener to release. Any other player gets no more buffering updates and is released.
		killMediaPlayer();
		((MainActivity) requireActivity()).killMediaPlayer();

		lang_locale=null;


		previous_word =null;


		if(arr !=null){
			if(arr[0] !=null)
				arr[0]=null;
			if(arr[1] !=null)
				arr[1] = null;
			
			arr = null;
        }
		if(item_result!=null){
			item_result=null;
		}


		super.onDestroyView();
	}


}
