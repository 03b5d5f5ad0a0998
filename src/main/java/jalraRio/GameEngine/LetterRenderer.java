/*
 * Scoring runs on demand. Each rate call recomputes the match from the two bitmaps held since
 * construction, so repeated calls redo the pixel scans and allocate a new fitted bitmap. inkBounds
 * finds the opaque box of each image. match fits the drawing into the reference's box and computes
 * an overlap ratio. The two rate methods turn that ratio into a score from 0 to 5, each with its
 * own rounding.
 */
package jalraRio.GameEngine;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * Rates a traced letter against its reference image from 0 to 5. The drawing is scaled, by one
 * factor for both sides, into the box of the reference's shape and centred there; then its pixels
 * are compared with the shape's: how much of the shape it covers and how much of it stays inside.
 */
public class LetterRenderer {

    private final Bitmap drawing;
    private final Bitmap reference;

    public LetterRenderer(Bitmap drawing, Bitmap reference, String letter, Context context) {
        this.drawing = drawing;
        this.reference = reference;
    }

    public LetterRenderer(Bitmap drawing, Resources resources, int referenceResId, Context context) {
        // Decodes the reference from resources at its stored pixel size and passes no letter.
        this(drawing, decodeUnscaled(resources, referenceResId), null, context);
    }

    private static Bitmap decodeUnscaled(Resources resources, int resId) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // Without this, decoding scales the bitmap by screen density, and the reference's pixel
        // size would depend on the device.
        opts.inScaled = false;
        return BitmapFactory.decodeResource(resources, resId, opts);
    }

    public int rateFirstLevel() {
        // Rounds to the nearest point. A match of 0.7 gives 3.5 and is rated 4; a match of 0.69
        // gives 3.45 and is rated 3.
        return Math.round(5 * match());
    }

    /**
     * The hard level rounds down, so each point needs a full fifth of matching pixels.
     */
    public int rateSecondLevel() {
        // The same 0.7 gives 3 here, and only a perfect match of 1.0 reaches 5.
        return (int) (5 * match());
    }

    /**
     * 2 * shared pixels / (drawn pixels + shape pixels): 1 for a perfect trace, 0 for an empty
     * drawing or one that misses the shape.
     */
    private float match() {
        Rect shape = inkBounds(reference);
        Rect drawn = inkBounds(drawing);
        // A blank image has no box. Returning here also keeps both box widths and heights, used
        // below as divisors, at least 1.
        if (shape == null || drawn == null) return 0;

        int width = shape.width(), height = shape.height();
        // Example: a shape box of 100x150 and a drawn box of 50x50 give a scale of min(2, 3) = 2.
        // The target is 100x100, offset by (0, 25) to centre it vertically.
        float scale = Math.min((float) width / drawn.width(), (float) height / drawn.height());
        RectF target = new RectF(0, 0, drawn.width() * scale, drawn.height() * scale);
        target.offset((width - target.width()) / 2, (height - target.height()) / 2);
        // The fitted image is exactly the size of the shape box, so its pixel i lines up with
        // pixel i read from the reference's box below.
        Bitmap fitted = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(fitted).drawBitmap(drawing, drawn, target, null);

        int[] shapePixels = new int[width * height];
        int[] drawnPixels = new int[width * height];
        // Reads only the shape's box from the reference, starting at its left and top.
        reference.getPixels(shapePixels, 0, width, shape.left, shape.top, width, height);
        fitted.getPixels(drawnPixels, 0, width, 0, 0, width, height);
        int inShape = 0, inDrawing = 0, shared = 0;
        for (int i = 0; i < shapePixels.length; i++) {
            boolean s = isInk(shapePixels[i]);
            boolean d = isInk(drawnPixels[i]);
            if (s) inShape++;
            if (d) inDrawing++;
            if (s && d) shared++;
        }
        // inShape is at least 1 here because the reference box contains ink, so the sum is never
        // zero. Example: 60 shared pixels, 100 in the shape and 80 drawn give 120 / 180 ≈ 0.67.
        return 2f * shared / (inShape + inDrawing);
    }

    private static boolean isInk(int pixel) {
        // A pixel counts as ink when it is more than half opaque (alpha 128 to 255); its colour is
        // ignored.
        return Color.alpha(pixel) > 127;
    }

    /**
     * The smallest box around the opaque pixels, or null when there are none.
     */
    private static Rect inkBounds(Bitmap bitmap) {
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Rect box = null;
        for (int y = 0; y < height; y++)
            for (int x = 0; x < width; x++)
                if (isInk(pixels[y * width + x])) {
                    // The first ink pixel starts a 1x1 box and each later one widens it by union.
                    // The right and bottom edges of the box are therefore exclusive.
                    if (box == null) box = new Rect(x, y, x + 1, y + 1);
                    else box.union(x, y, x + 1, y + 1);
                }
        return box;
    }
}
