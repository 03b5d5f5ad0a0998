/*
 * Runs the game screen: it picks a portrait or landscape layout from the static
 * FullscreenActivity.level, shows the shared score, and handles the exit and statistics buttons.
 * In the free version it loads a banner and two interstitials. One interstitial is shown before
 * leaving and the other before opening StatisticActivity, at most once per two minutes as tracked
 * by the shared config.lastAdTime. When an interstitial is shown, the action it guards runs later
 * from the ad's dismiss or show-failure handler, not from the click. On resume the score is drawn
 * again, since the statistics screen can change it.
 */
package jalraRio;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class GameActivity extends Activity implements View.OnClickListener {

    /**
     * Bound in onCreate to the portrait ids exit00/stats00 or the landscape ids exit01/stats01,
     * and onClick accepts both pairs.
     */
    ImageButton exitButton, statsButton;
    TextView scoreText;
    mBackFrame backFrame;

    FrameLayout adContainer;
    private AdView adView;
    /**
     * Static, so it holds the image view of the game screen created most recently.
     */
    public static ImageView backgroundImage;
    private String tag ="GameActivity";
    /**
     * exitAd and statsAd are loaded separately from the same ad unit. Each stays null until its
     * load succeeds and becomes null again after it is dismissed or fails to show. A null ad makes
     * the matching click run its action directly.
     */
    private InterstitialAd exitAd;
    private InterstitialAd statsAd;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // state was lost: schedule a restart of the launcher activity and quit
        if (FullscreenActivity.level == 0){
            Intent mStartActivity = new Intent(this, FullscreenActivity.class);
            int mPendingIntentId = 123456;
            // FLAG_CANCEL_CURRENT drops any earlier pending intent with the same request id before
            // this one is made, and FLAG_IMMUTABLE keeps its contents from being changed when it
            // is sent.
            PendingIntent mPendingIntent = PendingIntent.getActivity(this, mPendingIntentId,    mStartActivity,
                    PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            // The RTC alarm fires 100 ms after the current wall-clock time. System.exit then ends
            // the process, so the rest of onCreate never runs and the launcher activity starts in
            // a new process.
            mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, mPendingIntent);
            this.finish();
            System.exit(0);
        }

        // Level 1 uses the portrait layout and level 2 the landscape one; the two layouts use
        // different button ids, so the ids are looked up inside each branch.
        if (FullscreenActivity.level == 1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            setContentView(R.layout.portrait_activity_game);

            exitButton = (ImageButton) findViewById(R.id.exit00);
            statsButton = (ImageButton) findViewById(R.id.stats00);
        }
        else {
            if (FullscreenActivity.level == 2) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                setContentView(R.layout.landscape_activity_game);

                exitButton = (ImageButton) findViewById(R.id.exit01);
                statsButton = (ImageButton) findViewById(R.id.stats01);
            }
        }
        backgroundImage = findViewById(R.id.backgroundImageView);

        exitButton.setOnClickListener(this);
        statsButton.setOnClickListener(this);

        scoreText = findViewById(R.id.score_num);
        // Concatenating with an empty string turns the int score into text; an int passed directly
        // to setText would be read as a string resource id.
        scoreText.setText(""+ FullscreenActivity.score);

        backFrame = findViewById(R.id.backFrame);

        adContainer = findViewById(R.id.frame_layout);
        // The banner container is shown only in the free version; GONE in the full version also
        // removes the space it would take.
        if (!FullscreenActivity.fullVersion) {
            adContainer.setVisibility(View.VISIBLE);
            this.adView = findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            adView.loadAd(adRequest);
        }
        else
            adContainer.setVisibility(View.GONE);

        if (!FullscreenActivity.fullVersion) {
            AdRequest exitAdRequest = new AdRequest.Builder().build();
            // Loaded once per onCreate. A failed load leaves exitAd null and nothing here retries,
            // so exits from this screen instance then skip the ad.
            InterstitialAd.load(this,
                    getString(R.string.interstitial_ad_unit_id),
                    exitAdRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {

                            exitAd = null;

                        }
                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                            exitAd = interstitialAd;

                            // The content callback is attached as soon as the ad arrives, before
                            // any show call, so the dismiss and failure handlers are in place
                            // whenever exitWithAd shows it.
                            exitAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    exitAd = null;

                                    // When the ad path is taken, exitWithAd does not finish; the
                                    // screen closes here instead, or when the ad fails to show.
                                    finish();
                                }
                                @Override
                                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                    exitAd = null;
                                    finish();
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                }
                            });
                        }
                    });

            AdRequest statsAdRequest = new AdRequest.Builder().build();
            // Mirrors the exit load, but its handlers open StatisticActivity. Because dismissal
            // nulls statsAd and nothing reloads it, one screen instance shows the stats ad at most
            // once.
            InterstitialAd.load(this,
                    getString(R.string.interstitial_ad_unit_id),
                    statsAdRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            statsAd = null;
                        }
                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                            statsAd = interstitialAd;
                            statsAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    statsAd = null;
                                    // When the ad path is taken, openStatisticWithAd does not open
                                    // the screen; it opens here instead, or when the ad fails to show.
                                    openStatistic();

                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                    statsAd = null;
                                    openStatistic();
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                }
                            });
                        }
                    });

            // Stamping the clock on the first free-version game screen, while lastAdTime is still
            // zero, makes the first interstitial wait two minutes from now instead of appearing on
            // the first click.
            if (FullscreenActivity.config.lastAdTime == 0) FullscreenActivity.config.lastAdTime = System.currentTimeMillis();
        }

        }


    /**
     * Leaves the screen, showing the exit ad first only if more than 120000 ms have passed since
     * config.lastAdTime. Example: 90 s after the stamp gives 90000, not above 120000, so the
     * screen finishes at once. At 130 s the stamp is renewed and a loaded ad is shown, and finish
     * then comes from its callback.
     */
    private void exitWithAd() {
      if ( System.currentTimeMillis() - FullscreenActivity.config.lastAdTime > 120*1000) {
          // The stamp is renewed before checking whether an ad is loaded, so a missing ad still
          // restarts the two-minute wait.
          FullscreenActivity.config.lastAdTime = System.currentTimeMillis();
          if (exitAd != null) {
              exitAd.show(GameActivity.this);
          } else {
            this.finish();
          }
      }
      else this.finish();
    }

    /**
     * Uses the same gate and the same lastAdTime as exitWithAd, so an ad shown from either button
     * starts the wait for both.
     */
    private void openStatisticWithAd(){
        if (System.currentTimeMillis() - FullscreenActivity.config.lastAdTime > 120 * 1000) {
            FullscreenActivity.config.lastAdTime = System.currentTimeMillis();
            if (statsAd != null) {
                statsAd.show(GameActivity.this);
            } else {
                openStatistic();
            }
        } else openStatistic();
    }

    /**
     * Starts StatisticActivity on top of this one without finishing it, so coming back runs
     * onResume, which redraws the score.
     */
    private void openStatistic() {
        Intent intent = new Intent(GameActivity.this, StatisticActivity.class);
        this.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        // In the full version no interstitial gating applies; each button's portrait and landscape
        // ids share a case.
        switch (view.getId()) {
            case R.id.exit00:
            case R.id.exit01: {
                if (!FullscreenActivity.fullVersion)
                    exitWithAd();
                else
                    finish();
                break;
            }
            case R.id.stats00:
            case R.id.stats01: {
                if (!FullscreenActivity.fullVersion)
                    openStatisticWithAd();
                else
                    openStatistic();
                break;
            }
            default:
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // From API level 27, the requested orientation for the level is set again on pause, resume
        // and restart. Levels other than 1 and 2 leave it unchanged.
        if (Build.VERSION.SDK_INT >= 27) {
            if (FullscreenActivity.level == 1) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                if (FullscreenActivity.level == 2)
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redrawn here because StatisticActivity can raise FullscreenActivity.score while this
        // screen is stopped.
        scoreText.setText(""+ FullscreenActivity.score);
        if (Build.VERSION.SDK_INT >= 27) {
            if (FullscreenActivity.level == 1) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                if (FullscreenActivity.level == 2)
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (Build.VERSION.SDK_INT >= 27) {
            if (FullscreenActivity.level == 1) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                if (FullscreenActivity.level == 2)
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
    }

}
