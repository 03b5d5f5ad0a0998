/*
 * Runs by hand to produce the menu's button list and a screenshot. The screenshot is drawn from
 * the decor view into an ARGB_8888 bitmap of the view's laid-out size and written as PNG at
 * quality 100. FileOutputStream throws if the target directory does not exist, so that folder must
 * already be there.
 */
package jalraRio;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command (not part of the test suite): starts the app under Robolectric as a
 * phone would, waits for the sounds to load, prints the menu's buttons and saves a screenshot.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        FullscreenActivity menu = TestApp.start();
        View root = menu.getWindow().getDecorView();
        printButtons(root);
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        try (FileOutputStream out = new FileOutputStream("target/main-menu.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/main-menu.png");
    }

    /**
     * Depth-first in child order, so buttons print in layout order; only ImageButtons that are
     * VISIBLE are listed, with their resource entry name and enabled state.
     */
    private static void printButtons(View view) {
        if (view instanceof ImageButton && view.getVisibility() == View.VISIBLE)
            System.out.println("button " + view.getResources().getResourceEntryName(view.getId())
                    + (view.isEnabled() ? ": enabled" : ": disabled"));
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                printButtons(((ViewGroup) view).getChildAt(i));
    }
}
