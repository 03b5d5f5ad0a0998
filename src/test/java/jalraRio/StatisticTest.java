/*
 * Robolectric tests of StatisticActivity, the letter grid that the menu's statisticButton opens.
 * Tapping a cell's image toggles a letter's active flag, or opens a closed letter for score, and
 * the reward button adds score. Each check compares three views of the same state: the record from
 * FullscreenActivity.database, the cell's drawables, and the score in the static field,
 * preferences and the on-screen text. Reward timing is driven by moving the main looper's clock
 * forward with pass().
 */
package jalraRio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dao.Record;

import com.android.billingclient.api.BillingClient;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StatisticTest {

    /**
     * Raw resource ids: IMAGE and STATE are found as views inside a cell, and the other four are
     * compared with the resource a drawable was created from.
     */
    static final int IMAGE = 0x7f0801ef, STATE = 0x7f0801f0, CLOSED = 0x7f07017e, OPEN = 0x7f070177,
            ACTIVE = 0x7f0701c4, INACTIVE = 0x7f0701c3;

    StatisticActivity stats;

    @Before
    public void setUp() throws Exception {
        TestApp.reset();
    }

    void open(FullscreenActivity menu) {
        menu.findViewById(R.id.statisticButton).performClick();
        stats = TestApp.next(menu, StatisticActivity.class);
    }

    View cell(int i) {
        // findViewHolderForAdapterPosition gives null for a position that has not been laid out,
        // so cells are only reachable after idle() has run the layout.
        return ((RecyclerView) stats.findViewById(R.id.itemList)).findViewHolderForAdapterPosition(i).itemView;
    }

    /** Taps the letter's image, as a child does. */
    void tap(int i) {
        cell(i).findViewById(IMAGE).performClick();
        TestApp.idle();
    }

    /** Checks the cell's icon and background and the stored record against {isOpen, isActive}. */
    void assertLetter(int i, int isOpen, int isActive) {
        Record r = FullscreenActivity.database.getDao().findById(FullscreenActivity.levelPrefix + "abc" + i);
        // Both flags are joined into one two-character string, for example "10" for open but
        // inactive, so a single failure message shows both.
        assertEquals("record " + i, "" + isOpen + isActive, "" + r.getIsOpen() + r.getIsActive());
        assertEquals("icon " + i, isOpen == 1 ? OPEN : CLOSED, shadowOf(((ImageView) cell(i).findViewById(STATE)).getDrawable()).getCreatedFromResId());
        assertEquals("background " + i, isActive == 1 ? ACTIVE : INACTIVE, shadowOf(cell(i).getBackground()).getCreatedFromResId());
    }

    void assertScore(int score) {
        assertEquals(score, FullscreenActivity.score);
        assertEquals(score, FullscreenActivity.preferences.getInt("Score", -1));
        assertEquals("" + score, ((TextView) stats.findViewById(R.id.scoreText)).getText().toString());
    }

    View reward() { return stats.findViewById(R.id.rewardButton); }

    /** The first start's letters: 0-2 open and active, 3 closed. */
    void assertGrid(int columns) {
        RecyclerView list = stats.findViewById(R.id.itemList);
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals(columns, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        for (int i = 0; i < 4; i++) {
            assertTrue(((ImageView) cell(i).findViewById(IMAGE)).getDrawable() != null);
            assertLetter(i, i < 3 ? 1 : 0, i < 3 ? 1 : 0);
        }
    }

    @Test
    public void gridShowsTheSetsLettersWithFourColumnsAtLevelOneAndSixAtLevelTwo() throws Exception {
        FullscreenActivity menu = TestApp.start();
        open(menu);
        assertGrid(4);
        stats.findViewById(R.id.backButton).performClick();
        menu.findViewById(R.id.hardButton).performClick();
        // Waiting on loadTask and then idling lets the work started by the hardButton click finish
        // before the grid is opened again.
        FullscreenActivity.loadTask.get();
        TestApp.idle();
        open(menu);
        assertGrid(6);
    }

    @Test
    public void closedLetterOpensForThirtyPointsOnly() throws Exception {
        open(TestApp.start());
        // With a score of 0 the tap on closed letter 3 must change nothing.
        tap(3);
        assertLetter(3, 0, 0);
        assertEquals("0", ((TextView) stats.findViewById(R.id.scoreText)).getText().toString());
        reward().performClick();
        assertScore(50);
        // One reward gives 50 and opening letter 3 costs 30, so 50 - 30 = 20 remains.
        tap(3);
        assertLetter(3, 1, 1);
        assertScore(20);
    }

    @Test
    public void activeLetterTurnsInactiveOnlyWhileMoreThanTwoAreActive() throws Exception {
        open(TestApp.start());
        // Three letters start active, so tapping 0 turns it off; with two left active, tapping 1
        // is refused, and tapping 0 again turns it back on.
        tap(0);
        assertLetter(0, 1, 0);
        tap(1);
        assertLetter(1, 1, 1);
        assertLetter(2, 1, 1);
        tap(0);
        assertLetter(0, 1, 1);
    }

    @Test
    public void freeRewardComesFromAnAdAndIsOnlyOfferedUpTo49PointsSoItStopsAt99() throws Exception {
        FullscreenActivity menu = TestApp.start();
        // Set in both the static and preferences, because assertScore checks the two together.
        FullscreenActivity.score = 49;
        FullscreenActivity.preferences.edit().putInt("Score", 49).commit();
        open(menu);
        assertTrue(reward().isEnabled());
        reward().performClick();
        TestApp.idle();
        assertScore(99);
        // 49 + 50 = 99, above the 49-point limit, so the button is off and stays off when the
        // screen is built again.
        assertFalse(reward().isEnabled());
        stats.findViewById(R.id.backButton).performClick();
        open(menu);
        assertFalse(reward().isEnabled());
    }

    static void pass(int seconds) {
        // idleFor moves the main looper's clock forward and runs the messages that fall due on the
        // way, so delayed posts fire as if that time had passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void fullRewardWaitsForTheCountdownAndRestartsIt() throws Exception {
        BillingClient.markOwnedForTest("adv_remove_plus_00");
        open(TestApp.start());
        assertTrue(FullscreenActivity.fullVersion);
        assertFalse(reward().isEnabled());
        // Off after 119 s and on after 121 s in total, which pins the countdown between those two.
        // A claim restarts it, checked again with 121 s.
        pass(119);
        assertFalse(reward().isEnabled());
        pass(2);
        assertTrue(reward().isEnabled());
        reward().performClick();
        assertScore(50);
        assertFalse(reward().isEnabled());
        pass(121);
        assertTrue(reward().isEnabled());
    }
}
