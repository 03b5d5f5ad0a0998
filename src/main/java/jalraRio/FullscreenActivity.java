/*
 * Runs the main menu of a tracing game. It reads saved settings and picks level 1 (portrait, plain
 * tokens) or level 2 (landscape, "sec" tokens), which sets the layout, the progress tokens written
 * to the app database and the sound set loaded into a shared SoundPool on a background task. It
 * also connects to Play Billing to restore or record the two unlock purchases. Most state is
 * static so other screens can read it. levelPrefix, soundPrefix and soundCount form the current
 * selection and are overwritten by setupLevel, menu clicks and purchase seeding, so each of those
 * must leave them pointing at the intended set.
 */
package jalraRio;

import adconfig.AdRequestConfig;

import adinit.AdsInitListener;
import adinit.AdsInitStatus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import billing.AcknowledgeParams;
import billing.AcknowledgeResponseListener;
import billing.ConnectionStateListener;
import billing.PurchaseQueryListener;
import billing.PurchaseUpdateListener;
import billing.SkuDetailsQueryListener;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.google.android.gms.ads.MobileAds;

import common.AdManager;
import common.GameConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jalraRio.DataBase.AppDatabase;

import app.dao.Record;

/**
 * One onClick handles every menu button by switching on the view id, so each button bound in
 * setupLevel registers this activity as its listener.
 */
public class FullscreenActivity extends Activity implements View.OnClickListener {

    /**
     * Each constant packs an opaque ARGB color into an int, and that int is what gets stored under
     * "sett_brushcolor". loadSettings falls back to b_black.value when nothing is stored.
     */
    public enum BrushColor  {
        b_black(0xFF000000),
        b_red(0xFFEE0000),
        b_green(0xFF00CC00),
        b_blue(0xFF0028BF),
        b_voilet(0xFF60009F),
        b_random(0xFFFFFFFF);

        public final int value;

        BrushColor(int colorVal) {
            this.value = colorVal;
        }
    }

    /**
     * Rebuilt on every connectBilling call, from onCreate and again from each onResume, so it
     * always refers to the most recently started connection.
     */
    public static BillingClient billingClient;

    /**
     * 1 or 2 in the shown code. It selects orientation, layout and token prefix, and it is
     * persisted under "level" whenever it changes.
     */
    public static int level;
    /**
     * Set from the config's index getters whenever the theme or level changes, alongside
     * soundPrefix.
     */
    public static int index;
    public static boolean isTablet;
    public static boolean isOnline;
    /**
     * Stays true until setupLevel has seeded the matching records and written false back to
     * preferences, so seeding runs once per install.
     */
    public static boolean firstRun;
    public static boolean firstRunLevel2;
    /**
     * -1 means preferences had no "Score" entry; setupLevel turns that into 0.
     */
    public static int score;
    public static long sessionStart;

    public static boolean soundEnabled;
    public static boolean letRandom;
    public static boolean smallerLetters;
    public static boolean guidesEnabled;
    public static int brushColor;

    public static boolean fullVersion = false;
    public static boolean fullPlusVersion = false;
    /**
     * Keyed by product id string and filled by loadSkuDetails once billing setup reports OK.
     */
    public static Map skuDetailsMap = new HashMap();
    /**
     * Appended to by every restorePurchases callback and then scanned in full.
     */
    public static List purchaseList = new ArrayList();

    /**
     * Replaced in each onCreate after releasing the previous pool, because the static field
     * outlives a recreated activity.
     */
    public static SoundPool soundPool;
    /**
     * Slot i holds the SoundPool id of raw sound number i, or 0 if that sound was not loaded.
     */
    public static int[] letSoundIds;
    public static int[] secSoundIds;
    /**
     * Together with soundPrefix this builds record tokens as levelPrefix + soundPrefix + i. For
     * example, "sec", a prefix P and i = 4 give "sec" + P + "4".
     */
    public static String levelPrefix;
    public static String soundPrefix;
    public static int soundCount;

    public static SharedPreferences preferences;
    SharedPreferences.Editor editor;
    ImageButton playButton;
    ImageButton themeButton;
    ImageButton statisticButton;
    ImageButton easyButton;
    ImageButton hardButton;
    ImageButton shareButton;
    ImageButton removeAdsButton;
    ImageButton inappButton;
    ProgressBar letProgress;
    ProgressBar secProgress;
    static AsyncTask loadTask;
    /**
     * Obtained and started only when fullVersion is already true at setupLevel time.
     */
    public static TimerManager timerManager;

    public static GameConfig config;

    public static AppDatabase database;

    /**
     * Unlocks every record of all four sets (classic, numbers, exotic and the "sec" classic set).
     * Existing records get open and active set to 1 and keep their other fields. Missing ones are
     * inserted as Record(token, 0, 1, 1). The static selection fields double as loop state.
     */
    private void seedLetterRecords(){

        levelPrefix = "";
        soundPrefix = config.getClassicPrefix();
        soundCount = config.getClassicCount();

        // findById decides update versus insert, so running this again on already-seeded data only
        // rewrites flags and never duplicates tokens.
        for (int i = 0; i < soundCount; i++){
            String token = levelPrefix + soundPrefix + String.valueOf(i);
            Record existedRecord = database.getDao().findById(token);
            if (existedRecord != null){
                existedRecord.setIsOpen(1);
                existedRecord.setIsActive(1);
                database.getDao().update(existedRecord);
            } else {
                Record record = new Record(token, 0, 1, 1);
                database.getDao().insert(record);
            }
        }

        soundPrefix = config.getNumbersPrefix();
        soundCount = config.getNumbersCount();

        for (int i = 0; i < soundCount; i++){
            String token = levelPrefix + soundPrefix + String.valueOf(i);
            Record existedRecord = database.getDao().findById(token);
            if (existedRecord != null){
                existedRecord.setIsOpen(1);
                existedRecord.setIsActive(1);
                database.getDao().update(existedRecord);
            } else {
                Record record = new Record(token, 0, 1, 1);
                database.getDao().insert(record);
            }
        }

        soundPrefix = config.getExoticPrefix();
        soundCount = config.getExoticCount();

        for (int i = 0; i < soundCount; i++){
            String token = levelPrefix + soundPrefix + String.valueOf(i);
            Record existedRecord = database.getDao().findById(token);
            if (existedRecord != null){
                existedRecord.setIsOpen(1);
                existedRecord.setIsActive(1);
                database.getDao().update(existedRecord);
            } else {
                Record record = new Record(token, 0, 1, 1);
                database.getDao().insert(record);
            }
        }

        // The hard set reuses the classic prefix with "sec" in front, and its size comes from
        // getSecCount rather than getClassicCount.
        levelPrefix = "sec";
        soundPrefix = config.getClassicPrefix();
        soundCount = config.getSecCount();

        for (int i = 0; i < soundCount; i++){
            String token = levelPrefix + soundPrefix + String.valueOf(i);
            Record existedRecord = database.getDao().findById(token);
            if (existedRecord != null){
                existedRecord.setIsOpen(1);
                existedRecord.setIsActive(1);
                database.getDao().update(existedRecord);
            } else {
                Record record = new Record(token, 0, 1, 1);
                database.getDao().insert(record);
            }
        }

        // Leaves the selection on the plain classic set no matter what was selected before seeding
        // began.
        levelPrefix = "";
        soundPrefix = config.getClassicPrefix();
        soundCount = config.getClassicCount();
    }

    /**
     * Must run after setContentView, because every findViewById here binds to whichever layout was
     * just set. The remove-ads and plus buttons are looked up and touched only on level 1.
     */
    private void setupLevel(){

        playButton = findViewById(R.id.playButton);
        playButton.setOnClickListener(this);
        themeButton = findViewById(R.id.themeButton);
        themeButton.setOnClickListener(this);
        statisticButton = findViewById(R.id.statisticButton);
        statisticButton.setOnClickListener(this);
        easyButton = findViewById(R.id.easyButton);
        easyButton.setOnClickListener(this);
        hardButton = findViewById(R.id.hardButton);
        hardButton.setOnClickListener(this);
        shareButton = findViewById(R.id.shareButton);
        shareButton.setOnClickListener(this);
        letProgress = findViewById(R.id.letProgress);
        secProgress = findViewById(R.id.secProgress);
        if (FullscreenActivity.level == 1) {
            removeAdsButton = findViewById(R.id.removeAdsButton);
            removeAdsButton.setOnClickListener(this);
        }
        if (FullscreenActivity.level == 1){
            inappButton = findViewById(R.id.plus_button);
            inappButton.setOnClickListener(this);
        }

        if (fullVersion){
            timerManager = TimerManager.getInstance();
            timerManager.startTimer();
        }

        if (score == -1) score = 0;
        // The first loop seeds whichever set the caller selected. Numbers then reuse the same
        // levelPrefix, and exotic follows. With a count of 5, indices 0 to 4 get familiar values
        // 1, 1, 1, 0, 0.
        if (firstRun) {
            // the first three entries of a set start unlocked
            for (int i = 0; i < soundCount; i++) {
                String token = levelPrefix + soundPrefix + String.valueOf(i);
                int familiar = 0;
                if (i==0 || i==1 || i==2) familiar = 1;
                Record record = new Record(token, 0, familiar, familiar);
                database.getDao().insert(record);
            }

            soundPrefix = config.getNumbersPrefix();
            soundCount = config.getNumbersCount();

            for (int i = 0; i < soundCount; i++){
                String token = levelPrefix + soundPrefix + String.valueOf(i);
                int familiar = 0;
                if (i==0 || i==1 || i==2) familiar = 1;
                Record record = new Record(token, 0, familiar, familiar);
                database.getDao().insert(record);
            }

            // Exotic entries are all inserted with 0, 0, so none start unlocked.
            soundPrefix = config.getExoticPrefix();
            soundCount = config.getExoticCount();

            for (int i = 0; i < soundCount; i++){
                String token = levelPrefix + soundPrefix + String.valueOf(i);
                Record record = new Record(token, 0, 0, 0);
                database.getDao().insert(record);
            }

            // Restores the classic selection that the seeding loops overwrote.
            levelPrefix = "";
            soundPrefix = config.getClassicPrefix();
            soundCount = config.getClassicCount();

            // commit writes synchronously, so the false flag is on disk before the sound loading
            // starts.
            editor = preferences.edit();
            editor.putInt("level", level);
            editor.putBoolean("isFirstRun", false);
            editor.commit();
            firstRun = false;
        }
        // This flag is independent of level, so on a fresh install this block runs even from the
        // level 1 screen, right after the block above.
        if (firstRunLevel2) {

            levelPrefix = "sec";
            soundPrefix = config.getClassicPrefix();
            soundCount = config.getSecCount();

            for (int i = 0; i < soundCount; i++) {
                String token = levelPrefix + soundPrefix + String.valueOf(i);
                int familiar = 0;
                if (i==0 || i==1 || i==2) familiar = 1;
                Record record = new Record(token, 0, familiar, familiar);
                database.getDao().insert(record);
            }

            // Puts back the selection that matches the requested orientation. If the orientation
            // is neither portrait nor landscape, the "sec" selection set above stays in place.
            if (this.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                levelPrefix = "";
                soundPrefix = config.getClassicPrefix();
                soundCount = config.getClassicCount();
            } else if (this.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
                levelPrefix = "sec";
                soundPrefix = config.getClassicPrefix();
                soundCount = config.getSecCount();
            }

            editor = preferences.edit();
            editor.putInt("level", level);
            editor.putBoolean("isFirstRun_lvl2", false);
            editor.commit();
            firstRunLevel2 = false;
        }

        // Sized from the config before loading starts. loadSounds writes secSoundIds at indices 1
        // through getSecCount().
        letSoundIds = new int[config.getLetterSoundCount()];
        secSoundIds = new int[config.getSecSoundCount()];

        // Disables the other buttons and hides Play while sounds load, so no game or level switch
        // can start with a partly filled sound table. onPostExecute undoes all of this.
        loadTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                themeButton.setEnabled(false);
                statisticButton.setEnabled(false);
                easyButton.setEnabled(false);
                hardButton.setEnabled(false);
                shareButton.setEnabled(false);
                if (FullscreenActivity.level == 1) removeAdsButton.setEnabled(false);
                if (FullscreenActivity.level == 1) inappButton.setEnabled(false);
                letProgress.setVisibility(View.VISIBLE);
                secProgress.setVisibility(View.VISIBLE);
                playButton.setVisibility(View.INVISIBLE);
            }

            // Runs off the main thread, reading the soundPrefix that was current when execute was
            // called.
            @Override
            protected Void doInBackground(Void... params) {
                loadSounds();
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                themeButton.setEnabled(true);
                statisticButton.setEnabled(true);
                easyButton.setEnabled(true);
                hardButton.setEnabled(true);
                shareButton.setEnabled(true);
                if (FullscreenActivity.level == 1) removeAdsButton.setEnabled(true);
                if (FullscreenActivity.level == 1) inappButton.setEnabled(true);
                letProgress.setVisibility(View.GONE);
                secProgress.setVisibility(View.GONE);
                playButton.setVisibility(View.VISIBLE);
            }
        }.execute();
    }

    /**
     * Defaults apply when a key is missing: score -1, both first-run flags true, level 1, sound
     * on, random order off, smaller letters off, guides on, black brush, and neither version
     * unlocked.
     */
    public static void loadSettings(SharedPreferences preferences) {

        score = preferences.getInt("Score", -1);
        firstRun = preferences.getBoolean("isFirstRun", true);
        firstRunLevel2 = preferences.getBoolean("isFirstRun_lvl2",true);

        level = preferences.getInt("level", 1);

        soundEnabled = preferences.getBoolean("sett_sound", true);
        letRandom = preferences.getBoolean("sett_let_random", false);
        smallerLetters = preferences.getBoolean("sett_smaller", false);
        guidesEnabled = preferences.getBoolean("sett_guides", true);
        brushColor = preferences.getInt("sett_brushcolor", BrushColor.b_black.value);

        fullVersion = preferences.getBoolean("isFull", false);
        fullPlusVersion = preferences.getBoolean("isFullPlus", false);

    }

    private void connectBilling() {
        // The purchase listener handles new purchases made while connected. A purchase listing the
        // "_00" product unlocks the full version; one listing "_01" unlocks full plus, which also
        // implies full. Each match is acknowledged.
        billingClient = BillingClient.newBuilder(this)
                .enablePendingPurchases()
                .setListener(new PurchaseUpdateListener() {
                    @Override
                    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
                        // A non-OK result or a null list is ignored without changing any state.
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
                            for (int i = 0; i < list.size(); i++) {
                                if (list.get(i).getSkus().contains("adv_remove_plus_00")) {
                                    markFullVersion();
                                    acknowledgePurchase(list.get(i));
                                }
                                if (list.get(i).getSkus().contains("adv_remove_plus_01")) {
                                    markFullPlusVersion();
                                    acknowledgePurchase(list.get(i));
                                }
                            }
                        }
                    }
                }).build();

        billingClient.startConnection(new ConnectionStateListener() {
            // Runs after startConnection completes. Product details and purchase restore are both
            // requested only on an OK setup.
            @Override
            public void onSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // The billing client is ready. You can query purchases here.
                    loadSkuDetails();

                    // Re-applies purchases already owned, so a reinstall or a new device regains
                    // the unlocks.
                    restorePurchases();
                }
            }

            // No reconnect is made here; the next onResume builds a fresh client instead.
            @Override
            public void onServiceDisconnected() {
            }
        });
    }

    /**
     * Looks up raw resources by name: soundPrefix + "let" + i for letters and "sec" + soundPrefix
     * + "let" + i for the hard set. Both loops start at 1, so slot 0 is never filled. A failed
     * lookup or a load that throws leaves that slot at 0 and moves on.
     */
    private void loadSounds() {
        for (int i = 1; i < config.getLetterSoundCount(); i++) {
            try {
                letSoundIds[i] = soundPool.load(
                        this,
                        getResources().getIdentifier(
                                soundPrefix + "let" + String.valueOf(i),
                                "raw",
                                getPackageName()),
                        1
                );
            } catch (Exception e) { }
            // Progress is coarse. The letter bar reaches 2 at classicCount/4, so with a count of
            // 26 that is i = 6 under integer division, and it reaches 5 after the loop.
            if (i == config.getClassicCount()/4) letProgress.setProgress(2);
        }
        letProgress.setProgress(5);
        // The upper bound is getSecCount() + 1, so the last hard sound loaded is number
        // getSecCount().
        for (int i = 1; i < config.getSecCount() +1; i++) {
            try {
                secSoundIds[i] = soundPool.load(
                        this,
                        getResources().getIdentifier(
                                "sec" + soundPrefix + "let" + String.valueOf(i),
                                "raw",
                                getPackageName()),
                        1
                );
            } catch (Exception e) { }
            // The hard-set bar jumps to 7 once i reaches half of getSecCount(), rounded down.
            if (i == config.getSecCount()/2) secProgress.setProgress(7);
        }
    }

    /**
     * Updates the static flag and the "isFull" preference together, so the unlock survives
     * restarts even before billing reconnects.
     */
    private void markFullVersion() {
        editor = preferences.edit();
        fullVersion = true;
        editor.putBoolean("isFull", true);
        editor.commit();
    }

    /**
     * Seeding runs only while fullPlusVersion is still false. Because the flag is set after
     * seeding, repeated restores of the same purchase skip the database work. Seeding also resets
     * the current selection to classic.
     */
    private void markFullPlusVersion() {
        markFullVersion();
        if (!fullPlusVersion) {
            seedLetterRecords();
        }
        editor = preferences.edit();
        fullPlusVersion = true;
        editor.putBoolean("isFullPlus", true);
        editor.commit();
    }

    private void restorePurchases(){
        // Owned in-app purchases are appended to the shared purchaseList. The whole list is then
        // walked with the same two product rules as the update listener, so both paths end in the
        // same flags.
        billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, new PurchaseQueryListener() {
            @Override
            public void onPurchasesQueried(BillingResult billingResult, List<Purchase> list) {
                for (Purchase purchase : list) {
                    purchaseList.add(purchase);
                }

                if (purchaseList != null && purchaseList.size() > 0) {
                    for (int i = 0; i < purchaseList.size(); i++) {
                        if (((Purchase) purchaseList.get(i)).getSkus().contains("adv_remove_plus_00")) {
                            markFullVersion();
                            acknowledgePurchase((Purchase) purchaseList.get(i));
                        }
                        if (((Purchase) purchaseList.get(i)).getSkus().contains("adv_remove_plus_01")) {
                            markFullPlusVersion();
                            acknowledgePurchase((Purchase) purchaseList.get(i));
                        }
                    }
                } else purchaseList.size();
            }
        });
    }

    private void loadSkuDetails(){
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        List<String> skuList = new ArrayList<>();
        skuList.add("adv_remove_plus_00");
        skuList.add("adv_remove_plus_01");

        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
        // On OK, each returned detail is stored under its own product id, replacing any earlier
        // entry for that id.
        billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsQueryListener() {
            @Override
            public void onSkuDetailsQueried(BillingResult billingResult,
                          List<SkuDetails> skuDetailsList) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK){

                    for (SkuDetails skuDetails : skuDetailsList) {
                        skuDetailsMap.put(skuDetails.getSku(), skuDetails);
                    }

                }
            }
        });
    }

    public void acknowledgePurchase(Purchase purchase) {
        // Only the purchase token is sent. The callback ignores the result, so a failed
        // acknowledgement changes no local state.
        AcknowledgeParams params = AcknowledgeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
        AcknowledgeResponseListener listener = new AcknowledgeResponseListener() {
            @Override
            public void onAcknowledged(BillingResult billingResult) {
            }
        };

        billingClient.acknowledgePurchase(params, listener);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Play, statistics and plus open other activities. Theme cycles the sound set in place.
        // Easy and hard rebuild the whole screen for the other level.
        switch (v.getId()) {
            case R.id.playButton:
                intent = new Intent(this, GameActivity.class);
                startActivity(intent);
                break;
            case R.id.themeButton:
                // Cycle order is classic to numbers to exotic and back to classic. Any prefix that
                // is neither exotic nor classic, which here means numbers, moves to exotic. Every
                // branch clears levelPrefix.
                if ( soundPrefix.equals(config.getExoticPrefix()) ) {
                    levelPrefix = "";
                    soundPrefix = config.getClassicPrefix();
                    soundCount = config.getClassicCount();
                    index = config.getClassicIndex();
                    themeButton.setBackground( getResources().getDrawable(R.drawable.classic) );
                }
                else if ( soundPrefix.equals(config.getClassicPrefix()) ) {
                    levelPrefix = "";
                    soundPrefix = config.getNumbersPrefix();
                    soundCount = config.getNumbersCount();
                    index = config.getNumbersIndex();
                    themeButton.setBackground( getResources().getDrawable(R.drawable.numbers) );
                }
                else {
                    levelPrefix = "";
                    soundPrefix = config.getExoticPrefix();
                    soundCount = config.getExoticCount();
                    index = config.getExoticIndex();
                    themeButton.setBackground( getResources().getDrawable(R.drawable.exotic) );
                }
                break;
                case R.id.statisticButton:
                    intent = new Intent(this, StatisticActivity.class);
                    startActivity(intent);
                    break;
                case R.id.easyButton:
                    // The layout is set before setupLevel, because setupLevel rebinds the button
                    // fields to the new views and then starts a fresh sound load for the classic
                    // set.
                    setContentView(R.layout.activity_main);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    editor = preferences.edit();
                    levelPrefix = "";
                    soundPrefix = config.getClassicPrefix();
                    soundCount = config.getClassicCount();
                    level = 1;
                    index = config.getClassicIndex();
                    editor.putInt("level", level);
                    editor.commit();
                    setupLevel();
                    // These image updates come after setupLevel because easyButton and hardButton
                    // now point at views in the new layout.
                    easyButton.setImageDrawable(getResources().getDrawable(R.drawable.easy1));
                    hardButton.setImageDrawable(getResources().getDrawable(R.drawable.hard0));
                    break;
                case R.id.hardButton:
                    // Orientation is requested before the landscape layout is inflated. The level
                    // is persisted as 2 so the next launch opens the hard screen.
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    setContentView(R.layout.activity_main_sec);
                    levelPrefix = "sec";
                    soundPrefix = config.getClassicPrefix();
                    soundCount = config.getSecCount();
                    editor = preferences.edit();
                    index = config.getSecIndex();
                    level = 2;
                    editor.putInt("level", 2);
                    editor.commit();
                    setupLevel();
                    easyButton.setImageDrawable(getResources().getDrawable(R.drawable.easy0));
                    hardButton.setImageDrawable(getResources().getDrawable(R.drawable.hard1));
                    break;
                case R.id.plus_button:
                    intent = new Intent(this, InappActivity.class);
                    startActivity(intent);
                    break;
                // This button exists only in the level 1 layout and opens SettingsDialog.
                case R.id.removeAdsButton:
                    SettingsDialog.show(this);
                    break;
                // Shares a plain-text store link built from the key1 string resource through the
                // system chooser.
                case R.id.shareButton:
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "http://play.google.com/store/apps/details?id=" + getResources().getString(R.string.key1));
                    Intent shareIntent = Intent.createChooser(sendIntent, getResources().getString(R.string.share_title));
                    startActivity(shareIntent);
                    break;
                default:
                    break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Rewrites the incoming orientation to match the current level before handing it to the
        // framework, so the reported configuration always follows the level.
        if (FullscreenActivity.level == 1) {
            newConfig.orientation = Configuration.ORIENTATION_PORTRAIT;
        }
        else if (FullscreenActivity.level == 2) {
            newConfig.orientation = Configuration.ORIENTATION_LANDSCAPE;
        }

        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Config and sessionStart are set first, because the setupLevel call further down reads
        // config for every prefix and count.
        config = new GameConfig().init();
        sessionStart = config.getStartTime();

        if (soundPool != null) soundPool.release();
        // A single stream on the notification channel, so only one sound plays at a time.
        soundPool = new SoundPool(1, AudioManager.STREAM_NOTIFICATION, 0);
        isTablet = getResources().getBoolean(R.bool.isTablet);
        super.onCreate(savedInstanceState);

        // Opened with the application context so the database handle does not hold on to this
        // activity.
        database = AppDatabase.getDatabase(this.getApplicationContext());

        preferences = getPreferences(Context.MODE_PRIVATE);
        // Must run before the level branch below, which reads level, and before setupLevel, which
        // reads score and the first-run flags.
        loadSettings(preferences);

        connectBilling();

        // If the stored level is neither 1 nor 2, no layout is set and setupLevel is not called.
        if (level == 1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            setContentView(R.layout.activity_main);
            levelPrefix = "";
            soundPrefix = config.getClassicPrefix();
            soundCount = config.getClassicCount();
            index = config.getClassicIndex();
            setupLevel();
        }
        else if (level == 2) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            setContentView(R.layout.activity_main_sec);
            levelPrefix = "sec";
            soundPrefix = config.getClassicPrefix();
            soundCount = config.getSecCount();
            index = config.getSecIndex();
            setupLevel();
            // The level 2 layout opens showing hard as selected.
            easyButton.setImageDrawable(getResources().getDrawable(R.drawable.easy0));
            hardButton.setImageDrawable(getResources().getDrawable(R.drawable.hard1));
        }

        // Captured once per creation; it is not refreshed when connectivity changes.
        isOnline = AdManager.isNetworkAvailable(this);

        // Ads are configured and started only while the full version is locked, and content is
        // tagged as child-directed.
        if (!fullVersion) {
            MobileAds.setRequestConfiguration(
                    new AdRequestConfig.Builder()
                            .setTagForChildDirectedTreatment(1)
                            .setTestDeviceIds(
                                    Arrays.asList(
                                            "E8AA3CE6837025AAA96C9319ECCBA890",
                                            "C2EC9DF67C7CC2B531B084CDFBE334D9"))
                            .build());

            MobileAds.initialize(this, new AdsInitListener() {
                @Override
                public void onInitialized(AdsInitStatus initializationStatus) {

                }
            });

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // On API 27 and above, the level's orientation is asserted again on pause, restart and
        // resume, so returning from another screen keeps this menu's orientation.
        if (Build.VERSION.SDK_INT >= 27) {
            if (level == 1) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else if (level == 2) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (Build.VERSION.SDK_INT >= 27) {
            if (level == 1) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else if (level == 2) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (Build.VERSION.SDK_INT >= 27) {
            if (level == 1) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else if (level == 2) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }

        // Starts a new billing connection each time the screen resumes, which re-queries details
        // and owned purchases.
        connectBilling();

    }
}
