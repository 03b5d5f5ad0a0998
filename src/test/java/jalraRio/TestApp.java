/*
 * Helpers that every jalraRio test calls. reset() closes the database and clears the purchase
 * state; start() builds the launcher and blocks until its load completes. idle() drains the main
 * looper between steps, and next() builds whichever activity the previous screen asked to start.
 */
package jalraRio;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;

import java.lang.reflect.Field;

import jalraRio.DataBase.AppDatabase;

import org.robolectric.Robolectric;

/**
 * Starts the app's screens as the phone does. Tests share one JVM, and the app keeps its state in
 * statics, so each test begins with reset(); a restart of the app is reset() without clearing
 * the files, as a new process would find them.
 */
public class TestApp {

    public static void reset() throws Exception {
        // Reflection reaches the private static field so that the open database is closed and the
        // field set to null before the next start.
        Field instance = AppDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        AppDatabase database = (AppDatabase) instance.get(null);
        if (database != null) database.close();
        instance.set(null, null);
        FullscreenActivity.purchaseList.clear();
        FullscreenActivity.skuDetailsMap.clear();
        // Clears the billing client's owned purchases, so a product marked owned in an earlier
        // test cannot make this one run as the full version.
        BillingClient.resetForTest();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Starts the launcher and waits until the sounds are loaded and the menu is enabled.
     */
    public static FullscreenActivity start() throws Exception {
        FullscreenActivity menu = Robolectric.buildActivity(FullscreenActivity.class).setup().get();
        // get() blocks until the load has finished, and idle() then runs the main-looper work it
        // queued meanwhile.
        FullscreenActivity.loadTask.get();
        idle();
        return menu;
    }

    /**
     * Starts the screen that the given activity asked for last.
     */
    public static <T extends android.app.Activity> T next(android.app.Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent it returns, so each recorded start can be
        // built only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return screen;
    }
}
