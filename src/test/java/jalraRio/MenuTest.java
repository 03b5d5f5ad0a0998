package jalraRio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import app.dao.Record;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    @Before
    public void setUp() throws Exception {
        TestApp.reset();
    }

    @Test
    public void firstStartSeedsLettersAndEnablesTheMenuOnceSoundsAreLoaded() throws Exception {
        FullscreenActivity menu = TestApp.start();

        for (String set : new String[] {"abc", "num", "secabc"})
            for (int i = 0; i < 4; i++) {
                Record record = FullscreenActivity.database.getDao().findById(set + i);
                assertEquals(set + i, i < 3 ? 1 : 0, record.getIsOpen());
                assertEquals(set + i, i < 3 ? 1 : 0, record.getIsActive());
            }
        for (int i = 0; i < 4; i++)
            assertEquals(0, FullscreenActivity.database.getDao().findById("exo" + i).getIsOpen());
        assertNull(FullscreenActivity.database.getDao().findById("abc4"));

        for (int id : new int[] {R.id.themeButton, R.id.statisticButton, R.id.easyButton, R.id.hardButton,
                R.id.shareButton, R.id.removeAdsButton, R.id.plus_button})
            assertTrue(menu.findViewById(id).isEnabled());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.playButton).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.letProgress).getVisibility());
    }
}
