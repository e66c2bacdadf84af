/*
 * Checks which screen the app opens with. When no display language has been chosen, it shows
 * StartMyLangFraq, and tapping Ok moves on to HomeFraq. After AppRun.chooseDisplayLanguage it
 * opens HomeFraq directly. Native graphics mode lets the first test render the window into a PNG
 * picture.
 */
package hosy.learnSwedish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void firstStartAsksForTheLanguageThenOkOpensHome() throws Exception {
        MainActivity activity = AppRun.start();
        assertTrue(AppRun.shown(activity) instanceof StartMyLangFraq);
        assertEquals("Choose your language", activity.getTitle().toString());
        // The picture is taken before Ok is tapped, so it shows the language screen.
        saveFirstScreen(activity);

        Button ok = activity.findViewById(R.id.btnButton3);
        assertEquals("Ok", ok.getText().toString());
        ok.performClick();
        assertTrue(AppRun.shown(activity) instanceof HomeFraq);
        assertEquals("Words", ((Button) activity.findViewById(R.id.btnwords)).getText().toString());
    }

    @Test
    public void laterStartOpensHome() throws Exception {
        AppRun.chooseDisplayLanguage("English");
        MainActivity activity = AppRun.start();
        assertTrue(AppRun.shown(activity) instanceof HomeFraq);
    }

    /** The README's start command: a picture of the first screen, under target/. */
    private static void saveFirstScreen(MainActivity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The decor view must already have a size, because createBitmap throws on a zero width or
        // height.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        // The target folder must already exist; FileOutputStream does not create it and throws
        // FileNotFoundException.
        try (FileOutputStream out = new FileOutputStream(new File("target", "first-screen.png"))) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
