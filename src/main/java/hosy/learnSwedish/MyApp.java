/*
 * Holds the app's shared settings and display text in static fields that any class reads and
 * writes directly, not through an Application instance. Language choices, sound and mode flags,
 * and screen metrics start at fixed defaults. The UI strings start in English: Set_strings
 * overwrites them by fixed array position, and Set_home_list_phr installs the phrase-menu labels.
 * Being static, the values last only as long as the process and return to these defaults when it
 * restarts, so callers must set them again before relying on translated text.
 */
package hosy.learnSwedish;

import android.app.Application;

public class MyApp extends Application {

    /**
     * Starts as "all". It is a plain mutable static with no synchronisation, so the last write
     * from any thread wins.
     */
    public static String group_name = "all";
    public static String view_title ="";
    /**
     * These English names begin empty, so a read before assignment sees an empty string rather
     * than null.
     */
    public static String eng_learn_lang="";
    public static String eng_dis_lang="";
    public static String eng_group_name="";

    /**
     * Both ids share the same starting value, so comparing them before either is assigned finds
     * them equal.
     */
    public static int dis_lang_id = 1000;
    public static int learn_lang_id = 1000;

    /**
     * Flags with these starting values. Because they are static, a change made on one screen is
     * seen by every other screen in the same process.
     */
    public static boolean voice_low_f_high_t = true;
    public static boolean voice_f_mute_t = false;
    public static boolean music_t_mute_f = true;
    public static boolean free_t_pro_f = true;
    public static boolean rate_t_no_f = false;
    public static boolean display_t_learn_f = true;
    public static boolean no_lang_t_n_f = false;
    public static boolean w_t_p_f = true;

    /**
     * Screen metrics stay 0 until assigned. Float division by density or font_size at 0 gives
     * Infinity rather than an exception, while int division by the pixel sizes at 0 throws
     * ArithmeticException.
     */
    public static float font_size = 0;
    public static int scr_width_pix = 0;
    public static int scr_height_pix = 0;
    public static float density = 0;

    /**
     * English word-menu labels, 33 in all. The first nine name word lists and test types, and the
     * remaining 24 name topics.
     */
    public static String[] Eng_Home_List = {"Most common words","Most common verbs","Most common adjectives","Choose an image", "Listen and choose an image", "Choose a word", "Listen and choose a word", "Writing test", "Translation test",
            "Body parts", "Clothes and accessories", "Communications and technology", "Devices and tools", "Education", "Entertainment and media", "Feelings and experiences", "Food and drink", "Fruits and vegetable", "Health and exercise", "House and home",
            "Kitchen", "Places and buildings", "Sport", "Travel and transport", "Work and jobs","Animals","Birds","Numbers","Colors","Shapes","Planets","Insects","Days"};

    /**
     * Phrase-menu counterpart with 27 labels: nine lists and test types, followed by 18 topics.
     */
    public static String[] Eng_Home_List_phr = {"Most common phrases","Choose an image", "Listen and choose an image", "Choose a phrase", "Listen and choose a phrase", "Choose a missing word", "Choose words order", "Writing test", "Translation test",
            "Accommodations", "General expressions", "Communication difficulties", "Dining", "Emergency and health", "Entertainment", "General questions", "Greetings", "Location", "Making friends", "Miscellaneous", "Numbers and money", "Phone internet mail",
            "Shopping", "Time and dates", "Travel and directions", "Weather", "Work"};

    /**
     * Phrase-menu labels in the display language, filled by Set_home_list_phr.
     */
    public static String[] Home_list_phr;

    /**
     * Stores the caller's array reference without copying it, so later edits to that array show
     * through Home_list_phr. Passing null returns the field to its unset state.
     */
    public static void Set_home_list_phr(String[] str)
    {
        Home_list_phr = str;
    }

    /**
     * Listed alphabetically, so adding a language in the middle shifts the position of every later
     * name.
     */
    public static String[] Eng_lang_array = {"Afrikaans","Albanian","Amharic","Arabic","Armenian","Assamese","Aymara","Azerbaijani","Bambara","Basque","Belarusian","Bengali","Bhojpuri","Bosnian","Bulgarian","Burmese","Catalan",
            "Cebuano","Chichewa","Chinese Simplified","Chinese Traditional","Corsican","Croatian","Czech","Danish","Dhivehi","Dogri","Dutch","English","Esperanto","Estonian","Ewe","Filipino","Finnish","French","Frisian","Galician",
            "Georgian","German","Greek","Guarani","Gujarati","Haitian Creole","Hawaiian","Hebrew","Hindi","Hmong","Hungarian","Icelandic","Igbo","Ilocano","Indonesian","Irish","Italian","Japanese","Javanese","Kannada","Kazakh","Khmer",
            "Kinyarwanda","Konkani","Korean","Krio","Kurdish Kurmanji","Kurdish Sorani","Kyrgyz","Lao","Latin","Latvian","Lingala","Lithuanian","Luganda","Luxembourgish","Macedonian","Maithili","Malagasy","Malay","Malayalam","Maltese",
            "Maori","Marathi","Mizo","Mongolian","Nepali","Norwegian","Oromo","Pashto","Persian","Polish","Portuguese","Punjabi","Quechua","Romanian","Russian","Samoan","Sanskrit","Scots Gaelic","Sepedi","Serbian","Sesotho","Shona","Sindhi",
            "Sinhala","Slovak","Slovenian","Somali","Spanish","Sundanese","Swahili","Swedish","Tajik","Tamil","Tatar","Telugu","Thai","Tigrinya","Tsonga","Turkish","Turkmen","Twi","Ukrainian","Urdu","Uyghur","Uzbek",
            "Vietnamese","Welsh","Xhosa","Yiddish","Yoruba","Zulu"};

    /**
     * The display strings below begin in English and are replaced in place by Set_strings. A
     * screen that read a value earlier keeps the old text until it reads the field again.
     */
    public static String Ok ="Ok";
    public static String Not_agree ="Not agree";
    public static String Cancellation ="Cancellation";

    public static String Beginner = "Beginner";
    public static String Intermediate ="Intermediate";
    public static String Advanced = "Advanced";
    public static String Well_done ="Well done";
    public static String Correct_answers = "Correct answers";
    public static String Wrong_answers="Wrong answers";
    public static String Total_answers ="Total answers";
    public static String The_correct_answer="The correct answer";

    public static String No_Internet_connection ="No Internet connection";
    public static String Choose_your_level="Choose your level";
    public static String Choose_your_language="Choose your language";
    public static String I_want_to_learn="I want to learn";
    public static String I_am_speaking="I am speaking";
    public static String Current_language="Current language";

    public static String Type_a_word ="Type a word";
    public static String Type_a_phrase="Type a phrase";
    public static String Type_missing_characters ="Type missing characters";
    public static String Other_useful_applications = "Other useful applications";
    public static String Main_menu ="Main menu";
    public static String Yes_I_will_help="Yes I will help";

    public static String Change_numeral_system ="Change numeral system";
    public static String Alphabet ="Alphabet";
    public static String Words = "Words";
    public static String Phrases="Phrases";
    public static String Verbs ="Verbs";
    public static String Adjectives ="Adjectives";

    public static String Get_the_premium_version = "Get the premium version";
    public static String No_Ads = "No Ads";
    public static String Support_us_to_improve_the_app = "Support us to improve the app";
    public static String Get_additional_words ="Get additional words";
    public static String Work_without_internet ="Work without internet";
    public static String Share_your_results_with_friends = "Share your results with friends";
    public static String Start_again ="Start again";
    public static String Send_the_app_to_your_friends = "Send the app to your friends";

    /**
     * The long prompts from here down are filled from str[37] onward.
     */
    public static String If_the_app_is_useful_would_you_mind_taking_moments_to_rate_it_5_stars = "If the app is useful, would you mind taking moments to rate it 5 stars?";
    public static String Help_others_to_benefit_from_the_app_by_sharing_it_with_your_friends ="Help others to benefit from the app by sharing it with your friends?";
    public static String Would_you_like_to_send_a_suggestion="Would you like to send a suggestion?";
    public static String Suggestion="Suggestion";
    public static String Do_you_want_to_save_the_current_session ="Do you want to save the current session?";
    public static String Search ="Search";
    public static String No_results_found ="No results found";
    public static String Report_translation_error="Report translation error";
    public static String Please_correct_the_below_words_if_there_is_a_wrong_translation = "Please correct the below words if there is a wrong translation";
    public static String Would_you_like_to_download_this_application = "Would you like to download this application?";
    public static String Would_you_like_to_download_a_free_app_to_learn_how_to_spell_and_pronounce_letters = "Would you like to download a free app to learn how to spell and pronounce letters?";
    public static String The_sound_volume_is_low_do_you_want_to_increase_it = "The sound volume is low, do you want to increase it?";
    public static String This_feature_is_not_available_for_this_language = "This feature is not available for this language";
    public static String Do_you_want_to_download_audio_data_for_better_performance = "Do you want to download audio data for better performance?";
    public static String Try_again ="Try again";
    public static String An_error_has_occurred_please_can_you_try_again_later = "An error has occurred, please can you try again later";
    public static String Loading_please_wait ="Loading, please wait";
    public static String Thank_you_your_order_is_complete_Enjoy_the_premium_version ="Thank you, your order is complete. Enjoy the premium version";
    /**
     * Set_strings does not assign this field, so it keeps this English text whatever array is
     * passed.
     */
    public static String The_error_will_be_corrected_in_the_near_future ="The error will be corrected in the near future";

    /**
     * Copies str[0] through str[54] into the fields in declaration order. The translated array
     * must list the strings in exactly that order and hold at least 55 entries; extra entries are
     * ignored. A shorter array throws ArrayIndexOutOfBoundsException part way, leaving earlier
     * fields already replaced. For example, a 30-entry array updates Ok through
     * Get_the_premium_version and then fails on str[30]. A null array throws before any field
     * changes.
     */
    public static void Set_strings(String[] str)
    {
        Ok = str[0];
        Not_agree = str[1];
        Cancellation = str[2];

        Beginner = str[3];
        Intermediate = str[4];
        Advanced = str[5];
        Well_done = str[6];
        Correct_answers = str[7];
        Wrong_answers = str[8];
        Total_answers = str[9];
        The_correct_answer = str[10];

        No_Internet_connection = str[11];
        Choose_your_level = str[12];
        Choose_your_language = str[13];
        I_want_to_learn = str[14];
        I_am_speaking = str[15];
        Current_language = str[16];

        Type_a_word = str[17];
        Type_a_phrase = str[18];
        Type_missing_characters = str[19];
        // Index 20 supplies the screen title that More_Apps_fraq sets, so a misordered array puts
        // the wrong text there.
        Other_useful_applications = str[20];
        Main_menu = str[21];
        Yes_I_will_help = str[22];

        Change_numeral_system = str[23];
        Alphabet = str[24];
        Words = str[25];
        Phrases = str[26];
        Verbs = str[27];
        Adjectives = str[28];

        Get_the_premium_version = str[29];
        No_Ads = str[30];
        Support_us_to_improve_the_app = str[31];
        Get_additional_words = str[32];
        Work_without_internet = str[33];
        Share_your_results_with_friends = str[34];
        Start_again = str[35];
        Send_the_app_to_your_friends = str[36];

        If_the_app_is_useful_would_you_mind_taking_moments_to_rate_it_5_stars = str[37];
        Help_others_to_benefit_from_the_app_by_sharing_it_with_your_friends = str[38];
        Would_you_like_to_send_a_suggestion = str[39];
        Suggestion = str[40];
        Do_you_want_to_save_the_current_session = str[41];
        Search = str[42];
        No_results_found = str[43];
        Report_translation_error = str[44];
        Please_correct_the_below_words_if_there_is_a_wrong_translation = str[45];

        // The last block runs from 46 to 54. Index 54 is the highest one read, which is why the
        // array needs at least 55 entries.
        Would_you_like_to_download_this_application = str[46];
        Would_you_like_to_download_a_free_app_to_learn_how_to_spell_and_pronounce_letters = str[47];
        The_sound_volume_is_low_do_you_want_to_increase_it  = str[48];
        This_feature_is_not_available_for_this_language = str[49];
        Do_you_want_to_download_audio_data_for_better_performance = str[50];
        Try_again = str[51];
        An_error_has_occurred_please_can_you_try_again_later  = str[52];
        Loading_please_wait = str[53];
        Thank_you_your_order_is_complete_Enjoy_the_premium_version = str[54];
    }
}
