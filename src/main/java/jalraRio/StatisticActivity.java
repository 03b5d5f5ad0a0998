/*
 * Shows the score, a grid of levels from LevelAdapter, and a reward button. The reward adds 50
 * points to the shared FullscreenActivity.score, capped at 99, and saves it under "Score" in
 * FullscreenActivity.preferences. In the free version the reward comes from a rewarded ad, which
 * is loaded only while the score is 49 or less and enables the button when it arrives. In the full
 * version a countdown of FullscreenActivity.sessionStart milliseconds gates the button; each
 * reward resets sessionStart to config.getRewardDelay() and restarts the countdown. The grid has 4
 * columns at level 1 and 6 at level 2.
 */
package jalraRio;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import gallery.LevelAdapter;

public class StatisticActivity extends Activity implements View.OnClickListener {

    ImageButton backButton, rewardButton;
    TextView scoreText, timerText;

    private RecyclerView itemList;
    private LevelAdapter adapter;
    CountDownTimer countDownTimer;

    private RewardedAd rewardedAd;

    /**
     * Default for levels other than 1 or 2; initViews sets 4 or 6 before building the grid.
     */
    int columnCount = 4;
    public static int rewardCounter = 0;

    protected void onCreate(Bundle savedInstanceState) {
        // The orientation is set from the level both before and after super.onCreate; level 0
        // matches neither branch and goes to the restart below.
        if (FullscreenActivity.level == 1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            if (FullscreenActivity.level == 2)
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        // state was lost: schedule a restart of the launcher activity and quit
        if (FullscreenActivity.level == 0){
            Intent mStartActivity = new Intent(this, FullscreenActivity.class);
            int mPendingIntentId = 123456;
            // FLAG_UPDATE_CURRENT reuses a matching pending intent and replaces its extras with
            // those of mStartActivity.
            PendingIntent mPendingIntent = PendingIntent.getActivity(this, mPendingIntentId,    mStartActivity,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            // The alarm fires 100 ms later on the wall clock, after System.exit has ended this
            // process, so the launcher activity starts in a new one.
            mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, mPendingIntent);
            this.finish();
            System.exit(0);
        }

        super.onCreate(savedInstanceState);

        if (FullscreenActivity.level == 1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            if (FullscreenActivity.level == 2)
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        setContentView(R.layout.activity_statistic);

        initViews();
    }


    private void initViews() {
        // The ad is requested only in the free version, while the score is at most 49, and when
        // none is held. From a score of 50 upward nothing loads, so the button stays disabled in
        // the free version.
        if (!FullscreenActivity.fullVersion && FullscreenActivity.score <=49 && rewardedAd == null) {
            final AdRequest adRequest = new AdRequest.Builder().build();
            RewardedAd.load(this, getString(R.string.rewarded_ad_unit_id),
                    adRequest, new RewardedAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            rewardedAd = null;
                        }
                        @Override
                        public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                            StatisticActivity.this.rewardedAd = rewardedAd;

                            rewardButton.setAlpha(1.0f);
                            rewardButton.setEnabled(true);
                        }
                    });
        }

        rewardCounter = 0;
        backButton = findViewById(R.id.backButton);
        backButton.setOnClickListener(this);

        rewardButton = findViewById(R.id.rewardButton);
        rewardButton.setOnClickListener(this);
        // Starts dimmed to 0.3 and disabled. It is enabled by an ad load in the free version, or
        // by the countdown finishing in the full version.
        rewardButton.setAlpha(0.3f);
        rewardButton.setEnabled(false);

        scoreText = (TextView) findViewById(R.id.scoreText);
        scoreText.setText(""+ FullscreenActivity.score);

        timerText = (TextView) findViewById(R.id.timer);
        // The free version has no countdown, so the timer text shows the infinity sign. The full
        // version shows "2:00" until the first tick replaces it.
        if (!FullscreenActivity.fullVersion) {
            timerText.setText(R.string.sign_infinity);
            rewardButton.setBackgroundResource(R.drawable.button_earn_credits_on);
        }
        else{
            timerText.setText("2:00");
            rewardButton.setBackgroundResource(R.drawable.button_earn_timer);
        }

        itemList = (RecyclerView) findViewById(R.id.itemList);

        if (FullscreenActivity.level == 1) columnCount = 4;
        else
        if (FullscreenActivity.level == 2) columnCount = 6;

        // The grid uses columnCount columns; setHasFixedSize tells the RecyclerView that changes
        // in adapter content do not change its own size.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, columnCount);
        itemList.setLayoutManager(mLayoutManager);
        itemList.setHasFixedSize(true);
        adapter = new LevelAdapter(this);
        itemList.setAdapter(adapter);
        if (FullscreenActivity.level == 1) columnCount = 4;
        else
        if (FullscreenActivity.level == 2) columnCount = 6;

        startTimer();
    }

     /**
      * Runs only in the full version. It counts down sessionStart milliseconds in 1000 ms ticks,
      * shown as minutes and zero-padded seconds. Example: 65000 ms left gives 65 s, minutes 1,
      * seconds 65 - 60 = 5, shown as "1:05".
      */
     private void startTimer() {
     if (FullscreenActivity.fullVersion){
            countDownTimer = new CountDownTimer(FullscreenActivity.sessionStart, 1000) {

                int seconds, minutes;

                public void onTick(long millisUntilFinished) {
                    int value = (int) millisUntilFinished / 1000;
                    minutes = value / 60;
                    seconds = value - minutes * 60;
                    if (seconds < 10)
                        timerText.setText(""+minutes+":0"+seconds);
                    else
                        timerText.setText(""+minutes+":"+seconds);
                }

                // Clearing sessionStart to 0 records that the wait is over. A later startTimer
                // with 0 ms then finishes at once, enabling the button again.
                public void onFinish() {
                    FullscreenActivity.sessionStart = 0;
                    rewardButton.setAlpha(1.0f);
                    rewardButton.setEnabled(true);
                    timerText.setText("");
                }
            }.start();
        }
    }

    /**
     * Used by the full version's button. It adds 50 while the score is below 49 and otherwise sets
     * 99: 30 gives 80, 48 gives 98, and 49 or more gives 99. commit writes the value
     * synchronously; the wait then restarts from config.getRewardDelay() with a new countdown.
     */
    private void addScore() {
        Toast.makeText(StatisticActivity.this,
                " + 50 ", Toast.LENGTH_SHORT).show();
                int score;
                if (FullscreenActivity.score < 49)
                    score = FullscreenActivity.score + 50;
                else
                    score = 100 -1; //maximum is 99 points .
                FullscreenActivity.score = score;
                SharedPreferences.Editor editor = FullscreenActivity.preferences.edit();
                editor.putInt("Score", FullscreenActivity.score);
                editor.commit();
                rewardButton.setAlpha(0.3f);
                rewardButton.setEnabled(false);
                scoreText.setText("" + FullscreenActivity.score);
                FullscreenActivity.sessionStart = FullscreenActivity.config.getRewardDelay();
                TimerManager.getInstance().refresh();
                startTimer();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backButton: {
                // The countdown is cancelled before finishing so that its ticks stop writing to
                // this screen.
                if (countDownTimer!= null)
                    countDownTimer.cancel();
                this.finish();
                break;
            }
            case R.id.rewardButton: {
                // The full version grants the points directly. The free version needs a loaded
                // rewarded ad, and without one the click does nothing.
                if (FullscreenActivity.fullVersion) {
                    addScore();
                }
                else {
                    if (rewardedAd != null) {
                        // The handlers are set before the ad is shown. The first handler
                        // drops the used ad and, while the score is still 49 or less, requests a
                        // new one; storing that new ad enables the button again.
                        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                rewardedAd = null;
                                if (StatisticActivity.this.rewardedAd == null && FullscreenActivity.score <=49) {
                                    final AdRequest adRequest = new AdRequest.Builder().build();
                                    RewardedAd.load(StatisticActivity.this, getString(R.string.rewarded_ad_unit_id),
                                            adRequest, new RewardedAdLoadCallback() {
                                                @Override
                                                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                                    rewardedAd = null;
                                                }
                                                @Override
                                                public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                                                    StatisticActivity.this.rewardedAd = rewardedAd;
                                                    rewardButton.setAlpha(1.0f);
                                                    rewardButton.setEnabled(true);
                                                }
                                            });
                                }
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                rewardedAd = null;
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                            }
                        });

                        // Uses the same score rule as addScore but starts no countdown. After this
                        // reward the score is at least 50, so the reload in the dismiss handler,
                        // which needs 49 or less, does not run and the button stays disabled.
                        rewardedAd.show(StatisticActivity.this, new OnUserEarnedRewardListener() {
                            @Override
                            public void onUserEarnedReward(@NonNull RewardItem rewardItem) {

                                int score;
                                Toast.makeText(StatisticActivity.this,
                                        " + 50 ", Toast.LENGTH_SHORT).show();
                                if (FullscreenActivity.score < 49)
                                    score = FullscreenActivity.score + 50;
                                else
                                    score = 100 - 1;
                                FullscreenActivity.score = score;

                                SharedPreferences.Editor editor = FullscreenActivity.preferences.edit();
                                editor.putInt("Score", FullscreenActivity.score);
                                editor.commit();
                                rewardButton.setAlpha(0.3f);
                                rewardButton.setEnabled(false);
                                scoreText.setText("" + FullscreenActivity.score);

                            }
                        });
                    }
                }
                break;
            }
            default:
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Sets the orientation field of newConfig to the level's orientation before passing it on;
        // levels other than 1 and 2 pass it unchanged.
        if (FullscreenActivity.level == 1)
            newConfig.orientation = Configuration.ORIENTATION_PORTRAIT;
        else if (FullscreenActivity.level == 2)
            newConfig.orientation = Configuration.ORIENTATION_LANDSCAPE;
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // From API level 27, pause, restart and resume each request the level's orientation again.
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

    @Override
    protected void onResume() {
        super.onResume();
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
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown however the screen is left, as the back button does.
        if (countDownTimer != null)
            countDownTimer.cancel();
    }
}
