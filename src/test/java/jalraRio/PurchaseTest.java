/*
 * Robolectric tests of the purchase screen and of purchase restore. Purchases are simulated with
 * BillingClient.markOwnedForTest and read back with queryPurchasesAsync. Prices come from
 * FullscreenActivity's skuDetailsMap, which is filled at start. adv_remove_plus_00 sets
 * fullVersion and isFull. adv_remove_plus_01 sets fullPlusVersion and isFullPlus and opens every
 * letter.
 */
package jalraRio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;

import app.dao.Record;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

    private FullscreenActivity menu;

    @Before
    public void setUp() throws Exception {
        TestApp.reset();
    }

    /**
     * The plus button opens InappActivity, and TestApp.next returns the started screen.
     */
    private InappActivity openPurchaseScreen() {
        menu.findViewById(R.id.plus_button).performClick();
        return TestApp.next(menu, InappActivity.class);
    }

    /**
     * Checks a purchase button's text and whether it can be pressed.
     */
    private static void assertButton(InappActivity screen, int id, String text, boolean enabled) {
        Button button = screen.findViewById(id);
        assertEquals(text, button.getText().toString());
        assertEquals(enabled, button.isEnabled());
    }

    private static String price(String sku) {
        // The price text the store returned for the product.
        return ((SkuDetails) FullscreenActivity.skuDetailsMap.get(sku)).getPrice();
    }

    /** The store's record of the owned purchase, as the purchase query returns it. */
    private static Purchase owned(String sku) {
        final List<Purchase> found = new ArrayList<>();
        FullscreenActivity.billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP,
                (result, list) -> { for (Purchase p : list) if (p.getSkus().contains(sku)) found.add(p); });
        // The query answers asynchronously, so idling lets the callback run before the count.
        TestApp.idle();
        // Exactly one owned purchase of this product is expected.
        assertEquals(1, found.size());
        return found.get(0);
    }

    @Test
    public void purchaseScreenShowsPricesAndACancelledFlowBuysNothing() throws Exception {
        menu = TestApp.start();
        InappActivity screen = openPurchaseScreen();
        // Unowned products show their price and are enabled.
        assertButton(screen, R.id.removeButton00, price("adv_remove_plus_00"), true);
        assertButton(screen, R.id.removeButton01, price("adv_remove_plus_01"), true);

        // Both purchase flows start and end without a purchase, so neither version is unlocked.
        screen.findViewById(R.id.removeButton00).performClick();
        screen.findViewById(R.id.removeButton01).performClick();
        TestApp.idle();
        assertFalse(FullscreenActivity.fullVersion);
        assertFalse(FullscreenActivity.fullPlusVersion);
    }

    @Test
    public void withoutPricesBothButtonsSayNoPricesAndAreDisabled() throws Exception {
        menu = TestApp.start();
        // Cleared before the screen opens, as if no prices had arrived.
        FullscreenActivity.skuDetailsMap.clear();
        String none = menu.getString(R.string.no_prices);
        InappActivity screen = openPurchaseScreen();
        assertButton(screen, R.id.removeButton00, none, false);
        assertButton(screen, R.id.removeButton01, none, false);
    }

    @Test
    public void ownedProductsAreShownAsOwnedAndOnlyThePlusStaysOffered() throws Exception {
        menu = TestApp.start();
        String ownedText = menu.getString(R.string.full_version_level_all);
        // Owning the full version disables its button with the owned text, while the plus stays on
        // sale at its price.
        BillingClient.markOwnedForTest("adv_remove_plus_00");
        InappActivity screen = openPurchaseScreen();
        assertButton(screen, R.id.removeButton00, ownedText, false);
        assertButton(screen, R.id.removeButton01, price("adv_remove_plus_01"), true);

        // Once the plus is owned too, both buttons show the same owned text.
        BillingClient.markOwnedForTest("adv_remove_plus_01");
        screen = openPurchaseScreen();
        assertButton(screen, R.id.removeButton00, ownedText, false);
        assertButton(screen, R.id.removeButton01, ownedText, false);
    }

    @Test
    public void ownedFullVersionIsRestoredAtStartAndAcknowledged() throws Exception {
        // Owned before start, so start restores the flag, stores isFull and acknowledges the
        // purchase.
        BillingClient.markOwnedForTest("adv_remove_plus_00");
        menu = TestApp.start();
        assertTrue(FullscreenActivity.fullVersion);
        assertTrue(FullscreenActivity.preferences.getBoolean("isFull", false));
        // Owning the basic product does not grant plus.
        assertFalse(FullscreenActivity.fullPlusVersion);
        assertTrue(owned("adv_remove_plus_00").isAcknowledged());
    }

    @Test
    public void plusBoughtAfterStartOpensEveryLetterAndIsAcknowledged() throws Exception {
        menu = TestApp.start();
        assertFalse(FullscreenActivity.fullVersion);
        assertFalse(FullscreenActivity.preferences.getBoolean("isFull", false));

        // Bought while running: after idling, the purchase update grants plus.
        BillingClient.markOwnedForTest("adv_remove_plus_01");
        TestApp.idle();
        assertTrue(FullscreenActivity.fullPlusVersion);
        assertTrue(FullscreenActivity.preferences.getBoolean("isFullPlus", false));
        // Plus opens and activates all four letters of every set, the exotic set and level two
        // included.
        for (String set : new String[] {"abc", "num", "exo", "secabc"})
            for (int i = 0; i < 4; i++) {
                Record record = FullscreenActivity.database.getDao().findById(set + i);
                assertEquals(set + i, 1, record.getIsOpen());
                assertEquals(set + i, 1, record.getIsActive());
            }
        assertTrue(owned("adv_remove_plus_01").isAcknowledged());
    }

    @Test
    public void shareOffersTheStoreLinkInAChooser() throws Exception {
        menu = TestApp.start();
        menu.findViewById(R.id.shareButton).performClick();
        // Share starts a chooser wrapping a plain-text send intent whose text contains the store
        // listing address built from the key1 string.
        Intent chooser = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)
                .contains("play.google.com/store/apps/details?id=" + menu.getString(R.string.key1)));
    }
}
