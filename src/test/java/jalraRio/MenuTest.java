/*
 * Robolectric tests of the menu activity: first-start seeding of letter records, persistence
 * across restarts, theme and level switching, shared database creation and migration of an older
 * database file. Each test starts from TestApp.reset, and TestApp.start brings up the menu. State
 * is checked through FullscreenActivity's static fields, its preferences and the records returned
 * by the database DAO. A record id is the set prefix plus the letter index, and level two's set is
 * named secabc.
 */
package jalraRio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;

import app.dao.Record;

import jalraRio.DataBase.AppDatabase;

import jalraRio.GameEngine.MyView;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    @Before
    public void setUp() throws Exception {
        TestApp.reset();
    }

    @Test
    public void firstStartSeedsLettersAndEnablesTheMenuOnceSoundsAreLoaded() throws Exception {
        FullscreenActivity menu = TestApp.start();

        // In the three seeded sets, letters 0 to 2 start open and active and letter 3 starts
        // locked.
        for (String set : new String[] {"abc", "num", "secabc"})
            for (int i = 0; i < 4; i++) {
                Record record = FullscreenActivity.database.getDao().findById(set + i);
                assertEquals(set + i, i < 3 ? 1 : 0, record.getIsOpen());
                assertEquals(set + i, i < 3 ? 1 : 0, record.getIsActive());
            }
        // The exotic set is seeded fully locked.
        for (int i = 0; i < 4; i++)
            assertEquals(0, FullscreenActivity.database.getDao().findById("exo" + i).getIsOpen());
        // Each set has exactly four letters, 0 to 3.
        assertNull(FullscreenActivity.database.getDao().findById("abc4"));

        // Once start has loaded the sounds, the menu buttons are enabled, play is shown and the
        // loading progress is hidden.
        for (int id : new int[] {R.id.themeButton, R.id.statisticButton, R.id.easyButton, R.id.hardButton,
                R.id.shareButton, R.id.removeAdsButton, R.id.plus_button})
            assertTrue(menu.findViewById(id).isEnabled());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.playButton).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.letProgress).getVisibility());
    }

    @Test
    public void aSecondStartKeepsRecordsAndScore() throws Exception {
        TestApp.start();
        Record record = FullscreenActivity.database.getDao().findById("abc3");
        record.setRate(4);
        FullscreenActivity.database.getDao().update(record);
        // commit writes synchronously, so the score is stored before the restart.
        FullscreenActivity.preferences.edit().putInt("Score", 42).commit();

        // A restart must not reseed. The changed rate and the locked state survive, and the score
        // is read back from preferences.
        TestApp.reset();
        TestApp.start();
        assertEquals(4, FullscreenActivity.database.getDao().findById("abc3").getRate());
        assertEquals(0, FullscreenActivity.database.getDao().findById("abc3").getIsOpen());
        assertEquals(42, FullscreenActivity.score);
    }

    @Test
    public void theThemeButtonCyclesClassicNumbersExotic() throws Exception {
        FullscreenActivity menu = TestApp.start();
        View theme = menu.findViewById(R.id.themeButton);
        // Starting from classic, three clicks go to numbers, then exotic, then back to classic.
        String[] prefixes = {"num", "exo", "abc"};
        // These brush widths match GameConfig's numbersIndex, exoticIndex and classicIndex.
        int[] widths = {14, 10, 12};
        int[] images = {R.drawable.numbers, R.drawable.exotic, R.drawable.classic};
        for (int i = 0; i < 3; i++) {
            theme.performClick();
            assertEquals(prefixes[i], FullscreenActivity.soundPrefix);
            assertEquals(4, FullscreenActivity.soundCount);
            assertEquals(widths[i], FullscreenActivity.index);
            // The button's background shows the current theme's image.
            assertEquals(images[i], shadowOf(theme.getBackground()).getCreatedFromResId());
        }
    }

    @Test
    public void levelButtonsSwapLayoutAndOrientationAndTheLevelIsStored() throws Exception {
        FullscreenActivity menu = TestApp.start();
        // Switches the theme away from classic before choosing the hard level.
        menu.findViewById(R.id.themeButton).performClick();
        menu.findViewById(R.id.hardButton).performClick();
        // Waits for the level's background load, then lets its results reach the main thread.
        FullscreenActivity.loadTask.get();
        TestApp.idle();
        // The level two layout has no remove-ads button and runs in landscape.
        assertNull(menu.findViewById(R.id.removeAdsButton));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, menu.getRequestedOrientation());
        // Level two uses the sec prefix and classic sounds even though the theme was switched.
        assertEquals("sec", FullscreenActivity.levelPrefix);
        assertEquals("abc", FullscreenActivity.soundPrefix);
        // With a default of 1, reading 2 shows that the level was written.
        assertEquals(2, FullscreenActivity.preferences.getInt("level", 1));
        // level 2 has the one set "secabc", whatever theme was on
        menu.findViewById(R.id.playButton).performClick();
        GameActivity game = TestApp.next(menu, GameActivity.class);
        View view = ((ViewGroup) ((ViewGroup) game.findViewById(R.id.backFrame)).getChildAt(0)).getChildAt(0);
        // currentLetter is not reachable from this package, so it is read by reflection.
        Field letter = MyView.class.getDeclaredField("currentLetter");
        letter.setAccessible(true);
        // The game's current letter has a record in the secabc set.
        assertNotNull(FullscreenActivity.database.getDao().findById("secabc" + letter.get(view)));

        // A restart keeps level two from the stored preference.
        TestApp.reset();
        menu = TestApp.start();
        assertEquals(2, FullscreenActivity.level);
        assertNull(menu.findViewById(R.id.removeAdsButton));

        menu.findViewById(R.id.themeButton).performClick();
        // Goes back to level one, again after a theme click.
        menu.findViewById(R.id.easyButton).performClick();
        FullscreenActivity.loadTask.get();
        TestApp.idle();
        assertNotNull(menu.findViewById(R.id.removeAdsButton));
        assertEquals("abc", FullscreenActivity.soundPrefix);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, menu.getRequestedOrientation());
        // With a default of 2, reading 1 shows that the level was written.
        assertEquals(1, FullscreenActivity.preferences.getInt("level", 2));
    }

    @Test
    public void twoThreadsOpeningTheDatabaseAtOnceShareOne() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // AppDatabase's private static lock, named object.
        Field lock = AppDatabase.class.getDeclaredField("object");
        lock.setAccessible(true);
        AppDatabase[] opened = new AppDatabase[2];
        Thread[] threads = new Thread[2];
        // both threads find no database yet and wait for the lock together
        synchronized (lock.get(null)) {
            for (int i = 0; i < 2; i++) {
                int n = i;
                threads[i] = new Thread(() -> opened[n] = AppDatabase.getDatabase(context));
                threads[i].start();
            }
            for (Thread thread : threads)
                while (thread.isAlive() && thread.getState() != Thread.State.BLOCKED) Thread.sleep(1);
        }
        // Releasing the lock lets both threads finish, and they must get the same instance.
        for (Thread thread : threads) thread.join();
        assertNotNull(opened[0]);
        assertSame(opened[0], opened[1]);
    }

    @Test
    public void aVersionFourDatabaseIsMigratedAndKeepsItsRows() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // A fresh test environment may lack the databases directory.
        context.getDatabasePath("userDB").getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("userDB"), null);
        // An old schema written by hand, with one row for abc3.
        old.execSQL("CREATE TABLE myTable (id TEXT, rate INTEGER, isOpen INTEGER, isActive INTEGER)");
        old.execSQL("INSERT INTO myTable VALUES (?, ?, ?, ?)", new Object[] {"abc3", 5, 1, 0});
        // Marks the file as version 4 so that opening it runs the migration.
        old.setVersion(4);
        old.close();
        // an update keeps the preferences of the first run
        context.getSharedPreferences("jalraRio.FullscreenActivity", Context.MODE_PRIVATE).edit()
                .putBoolean("isFirstRun", false).putBoolean("isFirstRun_lvl2", false).commit();

        // Start migrates the file, and seeding leaves the row alone: rate 5, open and inactive.
        TestApp.start();
        Record record = FullscreenActivity.database.getDao().findById("abc3");
        assertEquals(5, record.getRate());
        assertEquals(1, record.getIsOpen());
        assertEquals(0, record.getIsActive());
    }
}
