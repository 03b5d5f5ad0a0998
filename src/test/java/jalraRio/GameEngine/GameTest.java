/*
 * Robolectric tests of the game screen: tracing a letter, its rating and bubbles, the score cap,
 * bubble layout, and the exit and statistics ads. setUp resets the test app, opens the menu,
 * presses play and takes the drawing view out of the backFrame layout. trace turns points on the
 * 120x160 letter image into touch events on that view. waitForRating steps the main looper just
 * far enough for the delayed rating to happen. Ratings are read back from the database record
 * whose id is the set prefix followed by the letter index.
 */
package jalraRio.GameEngine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.bubble.BubbleView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import jalraRio.FullscreenActivity;
import jalraRio.GameActivity;
import jalraRio.R;
import jalraRio.StatisticActivity;
import jalraRio.TestApp;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

    GameActivity game;
    MyView view;

    @Before
    public void setUp() throws Exception {
        TestApp.reset();
        FullscreenActivity menu = TestApp.start();
        menu.findViewById(R.id.playButton).performClick();
        game = TestApp.next(menu, GameActivity.class);
        view = (MyView) ((ViewGroup) ((ViewGroup) game.findViewById(R.id.backFrame)).getChildAt(0)).getChildAt(0);
    }

    /** Draws one stroke through points given in the 120x160 pixels of the shown letter image. */
    void trace(float... imagePoints) {
        // The image is fitted into 80% of the view's height or width, whichever is tighter.
        // Example: a 600x1000 view gives min(5, 4) = 4 view pixels per image pixel.
        float side = Math.min(0.8f * view.getHeight() / 160, 0.8f * view.getWidth() / 120);
        // The image is centred horizontally and placed 10% down from the top. In the 600x1000
        // example, left is 60 and top is 100, so image point (60, 20) lands at (300, 180).
        float left = (view.getWidth() - (int) (120 * side)) / 2, top = (int) (0.1 * view.getHeight());
        // All events share this one time as both their down time and their event time.
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < imagePoints.length; i += 2) {
            float x = left + imagePoints[i] * side, y = top + imagePoints[i + 1] * side;
            if (i == 0) touch(t, MotionEvent.ACTION_DOWN, x, y);
            else {
                float px = left + imagePoints[i - 2] * side, py = top + imagePoints[i - 1] * side;
                // Each segment is split into 20 moves, so the view receives a continuous stroke
                // rather than jumps between the given points.
                for (int step = 1; step <= 20; step++)
                    touch(t, MotionEvent.ACTION_MOVE, px + (x - px) * step / 20, py + (y - py) * step / 20);
            }
        }
        // The finger lifts at the last point.
        touch(t, MotionEvent.ACTION_UP, left + imagePoints[imagePoints.length - 2] * side, top + imagePoints[imagePoints.length - 1] * side);
    }

    void touch(long t, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(t, t, action, x, y, 0);
        view.onTouchEvent(event);
        event.recycle();
    }

    /** Runs the main thread until the rating, 1.4 s after the finger lifts, has been made. */
    void waitForRating(boolean withBubbles) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // 1.6 s leaves a margin over the 1.4 s rating delay.
        long end = SystemClock.uptimeMillis() + 1600;
        // Stops when the queue is empty, when the next task lies past the deadline or, if bubbles
        // are expected, as soon as one appears.
        while (!looper.getNextScheduledTaskTime().isZero() && looper.getNextScheduledTaskTime().toMillis() < end
                && !(withBubbles && bubbles() > 0))
            looper.runOneTask();
    }

    /**
     * Bubbles are added as siblings of the drawing view in its FrameLayout.
     */
    int bubbles() {
        int count = 0;
        FrameLayout layout = (FrameLayout) view.getParent();
        for (int i = 0; i < layout.getChildCount(); i++)
            if (layout.getChildAt(i) instanceof BubbleView) count++;
        return count;
    }

    @Test
    public void aTracedLetterIsRatedWellItsBubblesScoreAndTheNextLetterFollows() {
        // A new game starts on letter 0 of the classic set.
        assertEquals("0", view.currentLetter);
        // A vertical stroke down the middle of the image.
        trace(60, 20, 60, 140);
        waitForRating(true);

        // The record id is the set prefix plus the letter index, here abc0.
        int rate = FullscreenActivity.database.getDao().findById("abc0").getRate();
        assertTrue("rate " + rate, rate >= 3);
        // One bubble appears per rating point.
        assertEquals(rate, bubbles());
        // A good rating moves on to the next letter.
        assertEquals("1", view.currentLetter);

        // untapped bubbles fly off after a second and score all the same
        TestApp.idle();
        assertEquals(0, bubbles());
        // The score equals the rate, so it started from 0. It is also mirrored in the score text
        // and in the Score preference.
        assertEquals(rate, FullscreenActivity.score);
        assertEquals("" + rate, ((TextView) game.findViewById(R.id.score_num)).getText().toString());
        assertEquals(rate, FullscreenActivity.preferences.getInt("Score", -1));
    }

    @Test
    public void aWrongDrawingRatesLowAndKeepsTheLetter() {
        // A horizontal stroke across the middle of the image.
        trace(10, 80, 110, 80);
        waitForRating(false);

        int rate = FullscreenActivity.database.getDao().findById("abc0").getRate();
        assertTrue("rate " + rate, rate < 3);
        // A rate under 3 keeps letter 0 for another try.
        assertEquals("0", view.currentLetter);
    }

    @Test
    public void aTappedBubbleAddsOneUpToNinetyNine() {
        // Three taps would take 97 to 100, but the score stops at 99.
        FullscreenActivity.score = 97;
        trace(60, 20, 60, 140);
        waitForRating(true);

        FrameLayout layout = (FrameLayout) view.getParent();
        // Taps the last child three times; a rating of at least 3 gives at least three bubbles.
        for (int tap = 0; tap < 3; tap++)
            layout.getChildAt(layout.getChildCount() - 1).performClick();
        assertEquals(99, FullscreenActivity.score);
        assertEquals("99", ((TextView) game.findViewById(R.id.score_num)).getText().toString());
        assertEquals(99, FullscreenActivity.preferences.getInt("Score", -1));
    }

    @Test
    public void aBubbleKeepsItsPlaceWhenMeasuredAgain() {
        trace(60, 20, 60, 140);
        waitForRating(true);
        FrameLayout layout = (FrameLayout) view.getParent();
        View bubble = layout.getChildAt(layout.getChildCount() - 1);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) bubble.getLayoutParams();
        int[] place = null;
        for (int pass = 0; pass < 3; pass++) {
            // forceLayout makes measure run again instead of reusing its cached result.
            bubble.forceLayout();
            bubble.measure(0, 0);
            // The margins from the first pass are the reference; later passes must not move the
            // bubble.
            if (place == null) place = new int[] {params.leftMargin, params.topMargin};
            assertEquals(place[0], params.leftMargin);
            assertEquals(place[1], params.topMargin);
        }
    }

    /** The ad's own callback, as the ads SDK calls it when the ad cannot be shown. */
    FullScreenContentCallback adCallback(String adField) throws Exception {
        // Reads the game activity's private ad field and then the callback stored in that ad
        // object, both by reflection.
        Field ad = GameActivity.class.getDeclaredField(adField);
        ad.setAccessible(true);
        Field callback = InterstitialAd.class.getDeclaredField("callback");
        callback.setAccessible(true);
        return (FullScreenContentCallback) callback.get(ad.get(game));
    }

    @Test
    public void anAdThatFailsToShowStillExitsOrOpensTheStatistics() throws Exception {
        // A statistics ad that cannot be shown still opens StatisticActivity.
        adCallback("statsAd").onAdFailedToShowFullScreenContent(new AdError());
        assertEquals(StatisticActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        // An exit ad that cannot be shown still finishes the screen.
        adCallback("exitAd").onAdFailedToShowFullScreenContent(new AdError());
        assertTrue(game.isFinishing());
    }

    @Test
    public void exitShowsAnAdAtMostOnceInTwoMinutes() {
        // The game screen has already stamped lastAdTime, so an exit right after falls within two
        // minutes.
        long stamped = FullscreenActivity.config.lastAdTime;
        game.findViewById(R.id.exit00).performClick();
        assertTrue(game.isFinishing());
        // The unchanged stamp shows that no ad was shown.
        assertEquals(stamped, FullscreenActivity.config.lastAdTime);

        GameActivity again = Robolectric.buildActivity(GameActivity.class).setup().get();
        // Set after setup so the new screen cannot overwrite it; 121 s is just past the 120 s
        // window.
        FullscreenActivity.config.lastAdTime = System.currentTimeMillis() - 121 * 1000;
        again.findViewById(R.id.exit00).performClick();
        assertTrue(again.isFinishing());
        // Showing the ad restamps lastAdTime to now.
        assertTrue(System.currentTimeMillis() - FullscreenActivity.config.lastAdTime < 1000);
    }
}
