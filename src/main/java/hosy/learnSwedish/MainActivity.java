/*
 * Sets up the app's single screen. On create it loads the app strings and font size, then runs
 * billing, a volume check and action bar setup on a background task, adds a banner when
 * free_t_pro_f is set, and places the first fragment. It also owns one MediaPlayer for bundled
 * clips: fragments start a clip with Player1_play and stop it with killMediaPlayer, and each new
 * clip releases the one before. Lifecycle callbacks pause and resume the ads and that player. The
 * back arrow pops the back stack only after a fragment enables it through EnableBackButton.
 */
package hosy.learnSwedish;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.Objects;

public class MainActivity extends AppCompatActivity{
    public AdView adView;
    private InterstitialAd AdInterstitial;
    private MediaPlayer player1=null;
    private static boolean backButtonEnabled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Switch from SPLASH screen to Main
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_layout);

        // Objects.requireNonNull throws out of onCreate if Get_s_hw_hp_lan returns null, so no
        // fragment is placed in that case.
        MyApp.Set_strings(Objects.requireNonNull(Myclass.Get_s_hw_hp_lan(this,0)));//0= for application language
        MyApp.font_size=Myclass.CalculateTextSize(this);
        Myclass.Get_free_pro(this);
        // AsyncTask.execute runs this on a background thread and onCreate goes on at once, so the
        // banner and first fragment are set up before billing or the volume flag are known.
        AsyncTask.execute(() -> {//instead of run separate thread, but it wont wait to finish
            try {
                if (Myclass.Myconnected(this)) {
                    // The billing client is set only when connected and free_t_pro_f is false.
                    if (!MyApp.free_t_pro_f) BillingHelper.setBillingClient(this, false);
                }
            }catch (Exception ignored){}


            try {
                AudioManager audioManager =  (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                int actualVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                // With a maximum of 15, the limit is 0.7 × 15 = 10.5, so a volume of 11 sets true
                // and 10 sets false.
                MyApp.voice_low_f_high_t = (actualVolume > 0.7 * maxVolume);
            }catch (Exception ignored){}

            // The action bar is a view, so it is set up on the main thread.
            runOnUiThread(() -> {
                try {
                    Objects.requireNonNull(getSupportActionBar()).setHomeButtonEnabled(true);
                    getSupportActionBar().setElevation(0);//for no divider bor line
                } catch (Exception ignored) {}
            });

        });

        if (MyApp.free_t_pro_f)Add_Banner();

        try {
            // replace is not added to the back stack, so popBackStack from the back arrow cannot
            // remove this first screen.
            if (MyApp.no_lang_t_n_f)getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new StartMyLangFraq()).commit();
            else          getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new HomeFraq()).commit();////learn words
        } catch (Exception ignored) {
        }
    }

    public void Add_Banner(){
        try {
            MobileAds.initialize(MainActivity.this, initializationStatus -> {   });
        } catch (Exception ignored) {}
        try {
            // The null check means repeated calls add only one banner view.
            if (adView==null) {
                adView = new AdView(this);
                // The width is passed in dp: pixels divided by density, so 1080 px at density 3.0
                // gives 360.
                adView.setAdSize(AdSize.getPortraitAnchoredAdaptiveBannerAdSize(this, (int) (MyApp.scr_width_pix / MyApp.density)));
                adView.setAdUnitId(getString(R.string.banner_ad_id));
                FrameLayout layout = findViewById(R.id.ad_framelayout);
                layout.addView(adView);

                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
            }
        }catch (Exception ignored){}
    }

    public void showInterstitial() {
        try {
            // A stored interstitial is shown and the method returns. Otherwise a load is started,
            // so an ad shows only on a later call, after onAdLoaded has stored it.
            if (AdInterstitial != null) {
                AdInterstitial.show(this);
                return;
            }
            InterstitialAd.load(this, getString(R.string.Interstitial_ad_id), new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        AdInterstitial = interstitialAd;
                    }
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        AdInterstitial = null;
                    }

            });
        AdInterstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override public void onAdShowedFullScreenContent() {
                    // Clearing the ad once it shows means each loaded ad is shown at most once,
                    // and the next call loads a new one.
                    AdInterstitial=null;
                }

                // Called when ad is dismissed.
                @Override public void onAdDismissedFullScreenContent() {}

                // Called when ad fails to show.
                @Override public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {}
            });
        } catch (Exception ignored) {}
    }

    public void Player1_play(String mystr) {
        try{
            killMediaPlayer();
            // MediaPlayer.create returns an already prepared player. If it returns null, start
            // throws and the catch calls killMediaPlayer.
            player1 = MediaPlayer.create(this, Myclass.mp3_source(mystr));
            player1.start();// no need to call prepare(); create() did this for you
            // Releasing on completion sets player1 to null, so onResume does not restart a clip
            // that has finished.
            player1.setOnCompletionListener(mediaPlayer -> killMediaPlayer());
            player1.setOnErrorListener((mp, what, extra) -> {
                 killMediaPlayer();
                 return false;
            });
        } catch (Exception e) {
            killMediaPlayer();
        }
    }

    public void killMediaPlayer() {
        // Stop and release MediaPlayer
        try {
            if (player1 != null) {
                if (player1.isPlaying()) {
                    player1.stop(); // Stop playback
                }
                // The player is released even when it is not playing. The null that follows is
                // what Player1_play, onPause and onResume check for.
                player1.release(); // Release resources
                player1 = null;
            }

        } catch (Exception ignored) {}
    }

    public void Set_title(String title) {
        setTitle(title);
    }

    @Override
    // When user gives application to back ground or navigate to another app
    protected void onPause() {
        if (adView!=null)adView.pause();//onPause
        // A stored interstitial is dropped on pause, so showInterstitial loads a fresh one after
        // the app returns.
        if (AdInterstitial!=null)AdInterstitial=null;//onPause

        // Pausing rather than releasing keeps the player, so onResume can continue the clip.
        if (player1 != null && player1.isPlaying()) player1.pause();

        super.onPause();
    }

    @Override
// When user returns to application again
    protected void onResume() {
        super.onResume();
        if (adView !=null)adView.resume();//onResume
        if (player1 != null && MyApp.music_t_mute_f)  player1.start();//onResume //if no music_t_mute_f can't play again
    }

    @Override
    // When application destroyed
    protected void onDestroy() {
        if (adView !=null)adView.destroy();//onDestroy
        killMediaPlayer();
        super.onDestroy();
    }

    //this method should be used with onOptionsItemSelected
    public void EnableBackButton(Boolean enableback) {
        try {
            // The static flag is read by onOptionsItemSelected to decide whether the home arrow
            // pops the back stack.
            backButtonEnabled=enableback;
            Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(enableback);
        }catch(Exception ignored){}
    }


    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            try {
                if (backButtonEnabled) {
                    getSupportFragmentManager().popBackStack();
                }
            } catch (Exception ignored) {}
            // Home is reported as handled even when the flag is false, so the event is not passed
            // on.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
