/*
 * Carries three string values as public fields for Firebase Realtime Database mapping, which
 * ignores stored properties lacking a matching field.
 */
package hosy.learnSwedish;

import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
public class User {

    public String learn_id;
    public String learn_word;
    public String dis_word;

    public User(String learn_id, String learn_word, String dis_word) {
        this.learn_id = learn_id;
        this.learn_word = learn_word;
        this.dis_word = dis_word;
        
    }

}
