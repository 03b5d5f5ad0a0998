/*
 * Robolectric tests of the settings dialog that the menu's removeAdsButton opens. Each test starts
 * the app through TestApp and shows the dialog. It then clicks switches and colour buttons and
 * presses save or cancel. Finally it checks both the stored preferences and FullscreenActivity's
 * static fields. show() fetches the newest dialog every time, so a second show() checks what a
 * freshly built dialog loads from the saved state.
 */
package jalraRio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CompoundButton;

import com.android.billingclient.api.BillingClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Clicking all of SWITCHES at once flips each one, so the defaults {true, false, false, true}
     * become {false, true, true, false} in the save test.
     */
    static final int[] SWITCHES = {R.id.sound_switch, R.id.let_random_switch, R.id.smaller_letters_switch, R.id.guides_switch};
    static final int[] COLOURS = {R.id.color_black_button, R.id.color_red_button, R.id.color_green_button,
            R.id.color_blue_button, R.id.color_violet_button, R.id.color_random_button};

    FullscreenActivity menu;
    Dialog dialog;

    @Before
    public void setUp() throws Exception {
        TestApp.reset();
    }

    /**
     * The field is replaced on each call, so after a second show() the assertions see the new
     * dialog rather than the dismissed one.
     */
    void show() {
        menu.findViewById(R.id.removeAdsButton).performClick();
        dialog = ShadowDialog.getLatestDialog();
    }

    /** Checks the switches against {sound, random, smaller, guides} and that only the given colour is marked. */
    void assertShown(boolean[] switches, int colour) {
        for (int i = 0; i < 4; i++) assertEquals("switch " + i, switches[i], ((CompoundButton) dialog.findViewById(SWITCHES[i])).isChecked());
        // A colour counts as marked when its button is scaled to 1.3, and every other colour
        // button must be at 1, each within 0.001.
        for (int id : COLOURS) assertEquals(id == colour ? 1.3f : 1f, dialog.findViewById(id).getScaleX(), 0.001f);
    }

    void click(int... ids) {
        for (int id : ids) dialog.findViewById(id).performClick();
        // Idling runs the main-looper work the clicks queued, so the caller's assertions see its
        // effects.
        TestApp.idle();
    }

    @Test
    public void saveStoresAndReloadsTheChosenSettings() throws Exception {
        menu = TestApp.start();
        show();
        // Without an owned product the options_layout part of the dialog is expected to stay GONE.
        assertEquals(View.GONE, dialog.findViewById(R.id.options_layout).getVisibility());
        assertShown(new boolean[] {true, false, false, true}, R.id.color_black_button);
        // Green and then red: only the last pick may remain marked, so choosing a colour must
        // unmark the previous one.
        click(R.id.color_green_button, R.id.color_red_button);
        assertShown(new boolean[] {true, false, false, true}, R.id.color_red_button);
        click(SWITCHES);
        click(R.id.in_dialog_save_btn);
        assertFalse(dialog.isShowing());

        SharedPreferences p = FullscreenActivity.preferences;
        // Both the stored value and the static must be false; the default of true in getBoolean
        // makes a missing key fail too.
        assertFalse(p.getBoolean("sett_sound", true) || FullscreenActivity.soundEnabled);
        assertTrue(p.getBoolean("sett_let_random", false) && FullscreenActivity.letRandom);
        assertTrue(p.getBoolean("sett_smaller", false) && FullscreenActivity.smallerLetters);
        assertFalse(p.getBoolean("sett_guides", true) || FullscreenActivity.guidesEnabled);
        int red = FullscreenActivity.BrushColor.b_red.value;
        assertEquals(red, p.getInt("sett_brushcolor", 0));
        assertEquals(red, FullscreenActivity.brushColor);

        show();
        assertShown(new boolean[] {false, true, true, false}, R.id.color_red_button);
    }

    @Test
    public void cancelStoresNothingAndItsColourIsNotSavedLater() throws Exception {
        menu = TestApp.start();
        show();
        click(R.id.color_blue_button);
        click(SWITCHES);
        click(R.id.in_dialog_cancel_btn);
        assertFalse(dialog.isShowing());
        // Cancel must leave every settings key absent, which is stricter than checking that the
        // values are unchanged.
        for (String key : new String[] {"sett_sound", "sett_let_random", "sett_smaller", "sett_guides", "sett_brushcolor"})
            assertFalse(key, FullscreenActivity.preferences.contains(key));
        assertTrue(FullscreenActivity.soundEnabled);

        show();
        assertShown(new boolean[] {true, false, false, true}, R.id.color_black_button);
        // Saving straight after reopening stores black, which shows that the blue picked in the
        // cancelled session was not carried over.
        click(R.id.in_dialog_save_btn);
        assertEquals("cancelled colour saved", FullscreenActivity.BrushColor.b_black.value, FullscreenActivity.preferences.getInt("sett_brushcolor", 0));
    }

    @Test
    public void fullVersionShowsTheOptions() throws Exception {
        // Marked before start(): after reset() no client listener exists yet, so the purchase only
        // joins the owned list that the app's purchase query later returns.
        BillingClient.markOwnedForTest("adv_remove_plus_00");
        menu = TestApp.start();
        show();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.options_layout).getVisibility());
    }
}
