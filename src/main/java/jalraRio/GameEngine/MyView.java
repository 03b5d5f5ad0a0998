/*
 * A drawing view lets the player trace a letter over a generated background, then rates the
 * attempt. Touch events build a smoothed Path, and each finished stroke is painted twice: in the
 * brush colour onto a visible bitmap and in black onto a hidden overlay. The view also tracks the
 * bounding box of the touch points. Lifting the finger starts a 1400 ms timer, and any later down
 * or move cancels it, so rating happens only after the player pauses. On finish, the overlay crop
 * is scored by LetterRenderer against a reference image, and the score drives the background,
 * bubbles and a database record. A score of 3 or more loads the next letter, its background and
 * its sound, all chosen from static settings in FullscreenActivity.
 */
package jalraRio.GameEngine;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.EmbossMaskFilter;
import android.graphics.MaskFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Random;

import common.AdManager;
import app.bubble.BubbleView;
import app.dao.Record;

import jalraRio.FullscreenActivity;
import jalraRio.GameActivity;
import jalraRio.R;

public class MyView extends View
{
    /**
     * Last accepted touch point; it is the control point of each quadTo and the end point that
     * finishStroke joins to.
     */
    private float lastX;
    private float lastY;
    /**
     * The stroke in progress. It is reset at touch down and again after being committed to both
     * bitmaps.
     */
    private Path strokePath;
    /**
     * strokePaint draws in the brush colour on the visible layer. guidePaint is always black and
     * draws the same strokes on the overlay that gets rated. buildBackground rescales both widths.
     */
    private Paint strokePaint;
    private Paint guidePaint;
    private Paint basePaint;
    /**
     * userBitmap is what onDraw shows. overlayBitmap is never drawn on screen and is only cropped
     * for rating. Both are allocated at view size in onSizeChanged.
     */
    private Bitmap userBitmap;
    private Bitmap overlayBitmap;
    private Canvas userCanvas;
    private Canvas overlayCanvas;
    private MaskFilter embossFilter;
    /**
     * After onSizeChanged both fields hold this view's direct parent: wrapperLayout gets the
     * letter background and gameLayout receives the bubble views.
     */
    FrameLayout wrapperLayout, gameLayout;
    /**
     * Drawable ids resolved by name from levelPrefix, soundPrefix and currentLetter; getIdentifier
     * yields 0 when no such drawable exists.
     */
    int letstrokeResId, guidesResId, letResId;
    /**
     * Started on each touch up and cancelled by each down or move; its onFinish does the rating.
     */
    CountDownTimer clearTimer;
    /**
     * Bounding box of touch points since the last rating. A value of 0 is treated as unset when a
     * touch goes down.
     */
    float minX, maxX, minY, maxY;
    /**
     * Decimal index of the letter, parsed with Integer.parseInt for sound lookup and used inside
     * resource, asset and record keys.
     */
    String currentLetter;
    private LetterRenderer drawHelper;

    /**
     * letterBitmap is the crop of the overlay handed to LetterRenderer. decodedBitmap is the
     * reference image decoded from an asset on level 1.
     */
    private Bitmap letterBitmap;
    private int tapCount = 0;
    private Bitmap decodedBitmap;

    //letter scale, reduced when smaller letters are enabled
    private float scale = 1;

    /**
     * Moves under 4 px on both axes are dropped to keep jitter out of the path. Otherwise a
     * quadratic segment is added with the previous point as control and the midpoint as end.
     * Example: last (10,10) and current (20,12) give xShift 10, so the path curves to (15,11) and
     * last becomes (20,12); a current point of (12,13) shifts only 2 and 3, so nothing is added.
     */
    private void extendStroke(float currentX, float currentY)
    {
        float xShift = Math.abs(currentX - lastX);
        float yShift = Math.abs(currentY - lastY);

        if (xShift >= 4 || yShift >= 4) {
            strokePath.quadTo(lastX, lastY, (currentX + lastX) / 2, (currentY + lastY) / 2);
            lastX = currentX;
            lastY = currentY;
        }
    }

    /**
     * Must run before extendStroke, since that reads lastX and lastY; the reset discards any
     * uncommitted path.
     */
    private void startStroke(float startX, float startY)
    {
        strokePath.reset();
        strokePath.moveTo(startX, startY);
        lastX = startX;
        lastY = startY;
    }

    /**
     * lineTo bridges the gap from the last midpoint to the last accepted point. The path is then
     * drawn onto both layers and cleared, so onDraw no longer draws it as a live stroke.
     */
    private void finishStroke()
    {
        strokePath.lineTo(lastX, lastY);
        userCanvas.drawPath(strokePath, strokePaint);
        overlayCanvas.drawPath(strokePath, guidePaint);
        strokePath.reset();
    }

    /**
     * Returns a full-size transparent bitmap with the letter image scaled and placed on it. As a
     * side effect it sets both paint widths so the brush keeps the same ratio to the letter that
     * FullscreenActivity.index has to the unscaled image. Guides are merged only when enabled, not
     * on level 2, and when the sound prefix matches the config.
     */
    public Drawable buildBackground(int width, int height, int letstrokeResId, int guidesResId)
    {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // Turning off density scaling keeps the decoded size at the file's own pixels, which is
        // what the width ratios below divide by.
        opts.inScaled = false;

        Bitmap baseBitmap, resultBitmap;
        int originalWidth, originalHeight;
        int scaledWidth, scaledHeight;

        resultBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        if (FullscreenActivity.guidesEnabled && FullscreenActivity.level != 2 && FullscreenActivity.config.getSoundPrefix().equals(FullscreenActivity.soundPrefix)) {
            // Copies the letter into a new bitmap of its own size and stretches the guides image
            // over the same bounds.
            Bitmap b = BitmapFactory.decodeResource(getResources(), letstrokeResId, opts);
            baseBitmap = Bitmap.createBitmap(b.getWidth(), b.getHeight(), b.getConfig());
            Canvas c = new Canvas(baseBitmap);
            c.drawBitmap(b, new Rect(0, 0, b.getWidth(), b.getHeight()), new Rect(0, 0, baseBitmap.getWidth(), baseBitmap.getHeight()), null);
            c.drawBitmap(BitmapFactory.decodeResource(getResources(), guidesResId, opts), new Rect(0, 0, b.getWidth(), b.getHeight()), new Rect(0, 0, baseBitmap.getWidth(), baseBitmap.getHeight()), null);
        } else
            baseBitmap = BitmapFactory.decodeResource(getResources(), letstrokeResId, opts);

        // In edit mode a fixed 600x800 is used as the original size.
        if (!isInEditMode()) {
            originalWidth = baseBitmap.getWidth();
            originalHeight = baseBitmap.getHeight();
        } else {
            originalWidth = 600;
            originalHeight = 800;
        }

        scale = FullscreenActivity.smallerLetters ? 0.7f : 1f;

        // Fits by the limiting side: if the image is relatively taller than the view, height is
        // fitted. Example in portrait: view 1000x1600, image 400x800, scale 1, index 20. Since
        // 800/1600=0.5 is at least 400/1000=0.4, the image becomes 640x1280 and the widths become
        // 20*1280/800=32.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (((float) baseBitmap.getHeight() / (float) height) >= ((float) baseBitmap.getWidth() / (float) width)) {
                baseBitmap = Bitmap.createScaledBitmap(baseBitmap,
                        (int) (scale * 0.8 * height * baseBitmap.getWidth() / baseBitmap.getHeight()),
                        (int) (scale * 0.8 * height), false);
                int scaledSide = baseBitmap.getHeight();
                strokePaint.setStrokeWidth(FullscreenActivity.index * scaledSide / originalHeight);
                guidePaint.setStrokeWidth(FullscreenActivity.index * scaledSide / originalHeight);
            } else {
                baseBitmap = Bitmap.createScaledBitmap(baseBitmap,
                        (int) (scale * 0.8 * width),
                        (int) (scale * 0.8 * width * baseBitmap.getHeight() / baseBitmap.getWidth()), false);
                int scaledSide = baseBitmap.getWidth();
                strokePaint.setStrokeWidth(FullscreenActivity.index * scaledSide / originalWidth);
                guidePaint.setStrokeWidth(FullscreenActivity.index * scaledSide / originalWidth);
            }
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (((float) baseBitmap.getHeight() / (float) height) >= ((float) baseBitmap.getWidth() / (float) width)) {
                baseBitmap = Bitmap.createScaledBitmap(baseBitmap,
                        (int) (scale * 0.85 * height * baseBitmap.getWidth() / baseBitmap.getHeight()),
                        (int) (scale * 0.85 * height), false);
                int scaledSide = baseBitmap.getHeight();
                strokePaint.setStrokeWidth(FullscreenActivity.index * scaledSide / originalHeight);
                guidePaint.setStrokeWidth(FullscreenActivity.index * scaledSide / originalHeight);
            } else {
                baseBitmap = Bitmap.createScaledBitmap(baseBitmap,
                        (int) (scale * 0.85 * width),
                        (int) (scale * 0.85 * width * baseBitmap.getHeight() / baseBitmap.getWidth()), false);
                int scaledSide = baseBitmap.getWidth();
                strokePaint.setStrokeWidth(FullscreenActivity.index * scaledSide / originalWidth);
                guidePaint.setStrokeWidth(FullscreenActivity.index * scaledSide / originalWidth);
            }
        }

        scaledWidth = baseBitmap.getWidth();
        scaledHeight = baseBitmap.getHeight();

        Canvas c = new Canvas(resultBitmap);

        Rect src = new Rect(0, 0, scaledWidth, scaledHeight);
        Rect dst;
        // Taller-than-wide images are centred horizontally and start 10% down; wider ones start
        // 10% from the left and are centred vertically. With the example above, dst is left 180,
        // top 160, right 820, bottom 1440.
        if (baseBitmap.getHeight() >= baseBitmap.getWidth())
            dst = new Rect((width - scaledWidth) / 2, (int) (height * 0.1), ((width - scaledWidth) / 2) + scaledWidth, ((int) (height * 0.1)) + scaledHeight);
        else
            dst = new Rect(((int) (width * 0.1)), (height - scaledHeight) / 2, (int) (width * 0.1 + scaledWidth), ((height - scaledHeight) / 2) + scaledHeight);

        // With smaller letters the rectangle keeps its height but is recentred vertically on the
        // view's current height.
        if (FullscreenActivity.smallerLetters) {
            int rectHeight = dst.bottom - dst.top;
            dst.bottom = getHeight() - (getHeight() - rectHeight) / 2;
            dst.top = (getHeight() - rectHeight) / 2;
        }

        // src covers the whole scaled bitmap and dst has the same size, so this draw only
        // positions it.
        c.drawBitmap(baseBitmap, src, dst, null);

        return new BitmapDrawable(getResources(), resultBitmap);
    }

    /**
     * Draws eight translucent horizontal lines, each in the middle of one band of height/8,
     * running from x=10 to the right edge. The division is integer, so a height of 803 gives a
     * step of 100 and lines at 50, 150, ... 750.
     */
    public Drawable buildGridBackground(int width, int height)
    {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(0x30000000);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(4);

        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        float linStep = height / 8;
        Canvas c = new Canvas(result);
        c.drawBitmap(result, 0, 0, paint);

        for (int i = 0; i < 8; i++)
        {
            float yAxe = (linStep / 2) + (linStep * i);
            c.drawLine(10, yAxe, width, yAxe, paint);
        }

        return new BitmapDrawable(result);
    }

    /**
     * Used when inflated from a layout; all setup is in initView.
     */
    public MyView(final Context c, AttributeSet a)
    {
        super(c, a);
        initView();
    }

    /**
     * Runs before the view has a size: it sets up the paints, picks and resolves the first letter,
     * plays its sound and creates the rating timer. Bitmaps and backgrounds come later in
     * onSizeChanged.
     */
    void initView()
    {
        ((Activity) getContext()).getPreferences(Context.MODE_PRIVATE);

        basePaint = new Paint(Paint.DITHER_FLAG);
        strokePaint = new Paint();
        guidePaint = new Paint();
        strokePath = new Path();

        strokePaint.setAntiAlias(true);
        strokePaint.setDither(true);
        // In random-colour mode a colour is rolled here and again whenever a new letter is loaded.
        if (FullscreenActivity.brushColor != FullscreenActivity.BrushColor.b_random.value)
            strokePaint.setColor(FullscreenActivity.brushColor);
        else
            getRandomColor();

        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        // Initial width only; buildBackground replaces it once the letter is scaled.
        strokePaint.setStrokeWidth(FullscreenActivity.index);

        guidePaint.setAntiAlias(true);
        guidePaint.setDither(true);
        guidePaint.setColor(Color.BLACK);
        guidePaint.setStyle(Paint.Style.STROKE);
        guidePaint.setStrokeJoin(Paint.Join.ROUND);
        guidePaint.setStrokeCap(Paint.Cap.ROUND);
        guidePaint.setStrokeWidth(FullscreenActivity.index);

        embossFilter = new EmbossMaskFilter(new float[]{1, 1, 1}, 0.4f, 6, 3.5f);

        // In edit mode a fixed count of 5 is used instead of the static sound count.
        currentLetter = pickLetterId(!isInEditMode() ? FullscreenActivity.soundCount : 5);

        // If there is no letstroke drawable for the chosen letter, letter "0" is used instead. The
        // three ids then follow the names prefix+"letstroke"+letter, the same plus "guides", and
        // prefix+"let"+letter.
        if (getContext().getResources()
                .getIdentifier(FullscreenActivity.levelPrefix + FullscreenActivity.soundPrefix + "letstroke" + currentLetter, "drawable", getContext().getPackageName()) == 0)
            currentLetter = "0";
        letstrokeResId = getContext().getResources()
                .getIdentifier(FullscreenActivity.levelPrefix + FullscreenActivity.soundPrefix + "letstroke" + currentLetter, "drawable", getContext().getPackageName());
        guidesResId = getContext().getResources()
                .getIdentifier(FullscreenActivity.levelPrefix + FullscreenActivity.soundPrefix + "letstroke" + currentLetter + "guides", "drawable", getContext().getPackageName());
        letResId = getContext().getResources()
                .getIdentifier(FullscreenActivity.levelPrefix + FullscreenActivity.soundPrefix + "let" + currentLetter, "drawable", getContext().getPackageName());

        // Sound is played only when the prefix matches the config. The config maps the letter to a
        // sound slot, where -1 means none; level 1 plays from letSoundIds and level 2 from
        // secSoundIds.
        if (FullscreenActivity.soundPrefix.equals(FullscreenActivity.config.getSoundPrefix())) {
            int i = FullscreenActivity.config.getSoundIndex(Integer.parseInt(currentLetter));
            if (i != -1 && FullscreenActivity.soundEnabled && FullscreenActivity.level == 1)
                FullscreenActivity.soundPool.play(FullscreenActivity.letSoundIds[i], 1, 1, 1, 0, 1);
            else if (i != -1 && FullscreenActivity.soundEnabled && FullscreenActivity.level == 2)
                FullscreenActivity.soundPool.play(FullscreenActivity.secSoundIds[i], 1, 1, 1, 0, 1);
        }

        // 1400 ms with unused 200 ms ticks; only onFinish does work.
        clearTimer = new CountDownTimer(1400, 200) {
            @Override
            public void onTick(long millisUntilFinished) {

            }
            @Override
            public void onFinish() {
                int rate;
                int newRate;

                // The crop is widened by the brush width so the stroke edges are kept. In the
                // usual case left = minX - w/2 (clamped at 0) and width = maxX - minX + w.
                // Example: x from 100 to 300 with a 20 px brush gives left 90 and width 220.
                float brushWidth = strokePaint.getStrokeWidth();

                if (minX < 0)
                    minX = 0;
                if (minY < 0)
                    minY = 0;
                letterBitmap = Bitmap.createBitmap(overlayBitmap, (int) (minX - brushWidth / 2) < 0 ? 0 : (int) (minX - brushWidth / 2),
                                                                  (int) (minY - brushWidth / 2) < 0 ? 0 : (int) (minY - brushWidth / 2),
                                                                  (int) (maxX + brushWidth) > userBitmap.getWidth() ? (int) (userBitmap.getWidth() - minX) : (int) (maxX - minX + brushWidth),
                                                                  (int) (maxY + brushWidth) > userBitmap.getHeight() ? (int) (userBitmap.getHeight() - minY) : (int) (maxY - minY + brushWidth));

                // On level 1 with a matching prefix, the reference comes from the asset named
                // prefix+"let"+letter+".bei", whose first line is read as Base64. A read failure
                // prints the trace and uses an empty string.
                if (FullscreenActivity.level == 1 && FullscreenActivity.config.getSoundPrefix().equals(FullscreenActivity.soundPrefix)) {
                    String image;
                    try {
                        InputStream is = getContext().getResources().getAssets().open(FullscreenActivity.levelPrefix + FullscreenActivity.soundPrefix + "let" + currentLetter + ".bei", AssetManager.ACCESS_BUFFER);
                        InputStreamReader isr = new InputStreamReader(is);
                        BufferedReader br = new BufferedReader(isr);
                        image = br.readLine();
                        br.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                        image = "";
                    }

                    // the reference letter is stored as a Base64 encoded image
                    byte[] imageArray = Base64.decode(image, Base64.DEFAULT);
                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    decodedBitmap = BitmapFactory.decodeByteArray(imageArray, 0, imageArray.length, opts);

                    drawHelper = new LetterRenderer(letterBitmap, decodedBitmap, currentLetter, getContext());
                } else {
                    // Otherwise the reference is the let drawable resolved in letResId.
                    drawHelper = new LetterRenderer(letterBitmap, getResources(), letResId, getContext());
                }

                // Level 1 and level 2 use different scoring methods; any other level scores 0.
                if (FullscreenActivity.level == 1)
                    rate = drawHelper.rateFirstLevel();
                else if (FullscreenActivity.level == 2)
                    rate = drawHelper.rateSecondLevel();
                else
                    rate = 0;

                // The score N picks background rate_bgN and adds N bubbles while the score stays
                // under 99. Any score outside 0–4 falls to the last branch and counts as 5.
                if (rate == 0) {
                    GameActivity.backgroundImage.setBackground(getResources().getDrawable(R.drawable.rate_bg0));
                    newRate = 0;
                }
                else if (rate == 1) {
                    GameActivity.backgroundImage.setBackground(getResources().getDrawable(R.drawable.rate_bg1));
                    if (FullscreenActivity.score < 99)
                        gameLayout.addView(new BubbleView(getContext()));
                    newRate = 1;
                }
                else if (rate == 2) {
                    GameActivity.backgroundImage.setBackground(getResources().getDrawable(R.drawable.rate_bg2));
                    if (FullscreenActivity.score < 99)
                        for (int i = 0; i < 2; i++)
                            gameLayout.addView(new BubbleView(getContext()));
                    newRate = 2;
                }
                else if (rate == 3) {
                    GameActivity.backgroundImage.setBackground(getResources().getDrawable(R.drawable.rate_bg3));
                    if (FullscreenActivity.score < 99)
                        for (int i = 0; i < 3; i++)
                            gameLayout.addView(new BubbleView(getContext()));
                    newRate = 3;
                }
                else if (rate == 4) {
                    GameActivity.backgroundImage.setBackground(getResources().getDrawable(R.drawable.rate_bg4));
                    if (FullscreenActivity.score < 99)
                        for (int i = 0; i < 4; i++)
                            gameLayout.addView(new BubbleView(getContext()));
                    newRate = 4;
                }
                else {
                    GameActivity.backgroundImage.setBackground(getResources().getDrawable(R.drawable.rate_bg5));
                    newRate = 5;
                    if (FullscreenActivity.score < 99)
                        for (int i = 0; i < 5; i++)
                            gameLayout.addView(new BubbleView(getContext()));
                }

                // Clearing both layers and zeroing the bounds lets the next touch down start a
                // fresh attempt with a fresh box.
                userCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                overlayCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                invalidate();

                MyView.this.minX = MyView.this.maxX = MyView.this.minY = MyView.this.maxY = 0;

                // The key matches the one pickLetterId reads. An existing record only gets its
                // rate replaced; otherwise a new record is inserted with the rate and two fields
                // set to 1.
                String map = FullscreenActivity.levelPrefix + FullscreenActivity.soundPrefix + currentLetter;

                Record record = FullscreenActivity.database.getDao().findById(map);
                if (record != null) {
                    record.setRate(newRate);
                    FullscreenActivity.database.getDao().update(record);
                } else {
                    Record record2 = new Record(map, newRate, 1, 1);

                    FullscreenActivity.database.getDao().insert(record2);
                }

                // a good enough result moves on to the next letter
                if (rate >= 3) {
                    // Repeats initView's letter resolution and sound, rebuilds the letter
                    // background at the current size, rerolls a random brush colour, and shows an
                    // interstitial only for a score above 4 while online.
                    currentLetter = pickLetterId(FullscreenActivity.soundCount);
                    if (getContext().getResources()
                            .getIdentifier(FullscreenActivity.levelPrefix + FullscreenActivity.soundPrefix + "letstroke" + currentLetter, "drawable", getContext().getPackageName()) == 0)
                        currentLetter = "0";
                    letstrokeResId = getContext().getResources()
                            .getIdentifier(FullscreenActivity.levelPrefix + FullscreenActivity.soundPrefix + "letstroke" + currentLetter, "drawable", getContext().getPackageName());
                    guidesResId = getContext().getResources()
                            .getIdentifier(FullscreenActivity.levelPrefix + FullscreenActivity.soundPrefix + "letstroke" + currentLetter + "guides", "drawable", getContext().getPackageName());
                    letResId = getContext().getResources()
                            .getIdentifier(FullscreenActivity.levelPrefix + FullscreenActivity.soundPrefix + "let" + currentLetter, "drawable", getContext().getPackageName());
                    wrapperLayout.setBackground(buildBackground(getWidth(), getHeight(), letstrokeResId, guidesResId));

                    if (FullscreenActivity.soundPrefix.equals(FullscreenActivity.config.getSoundPrefix())) {
                        int i = FullscreenActivity.config.getSoundIndex(Integer.parseInt(currentLetter));
                        if (i != -1 && FullscreenActivity.soundEnabled && FullscreenActivity.level == 1)
                            FullscreenActivity.soundPool.play(FullscreenActivity.letSoundIds[i], 1, 1, 1, 0, 1);
                        else if (i != -1 && FullscreenActivity.soundEnabled && FullscreenActivity.level == 2)
                            FullscreenActivity.soundPool.play(FullscreenActivity.secSoundIds[i], 1, 1, 1, 0, 1);
                    }

                    if (FullscreenActivity.brushColor == FullscreenActivity.BrushColor.b_random.value)
                        getRandomColor();

                    if (rate > 4 && FullscreenActivity.isOnline)
                        AdManager.showInterstitial(getContext());
                }
            }
        };
    }

    /**
     * In random mode it draws uniformly from 0..count-1; in sequential mode it steps up from the
     * current letter and wraps at soundCount. With no current letter it starts from -1, so the
     * first sequential pick is "0". The loop stops at the first letter whose record is active;
     * after 500 tries it returns currentLetter instead.
     */
    public String pickLetterId(int count)
    {
        String tempLetter = new String();
        int i = currentLetter == null ? -1 : Integer.parseInt(currentLetter);
        int repeatCount = 0;

        boolean repeat = true;

        // look for an active letter, giving up after 500 tries
        while (repeat) {
            if (FullscreenActivity.letRandom)
                i = new Random().nextInt(count);
            else {
                i++;
                if (i >= FullscreenActivity.soundCount)
                    i = 0;
            }

            tempLetter = Integer.toString(i);

            String dbStr = FullscreenActivity.levelPrefix + FullscreenActivity.soundPrefix + tempLetter;
            // getIsActive is read straight from the lookup, so each tried key is expected to have
            // a record.
            Record record = FullscreenActivity.database.getDao().findById(dbStr);

            if (record.getIsActive() == 1)
                repeat = false;

            repeatCount++;
            if (repeatCount > 500)
            {
                repeat = false;
                tempLetter = currentLetter;
            }
        }

        return tempLetter;
    }

    /**
     * Picks one of five brush colours with equal chance.
     */
    private void getRandomColor()
    {
        switch (new Random().nextInt(5)) {
            case 0:
                strokePaint.setColor(FullscreenActivity.BrushColor.b_black.value);
                break;
            case 1:
                strokePaint.setColor(FullscreenActivity.BrushColor.b_red.value);
                break;
            case 2:
                strokePaint.setColor(FullscreenActivity.BrushColor.b_green.value);
                break;
            case 3:
                strokePaint.setColor(FullscreenActivity.BrushColor.b_blue.value);
                break;
            case 4:
                strokePaint.setColor(FullscreenActivity.BrushColor.b_voilet.value);
                break;
            default:
                strokePaint.setColor(FullscreenActivity.BrushColor.b_black.value);
        }
    }

    /**
     * Committed strokes come from userBitmap and the live path is drawn on top; the hidden overlay
     * is never shown.
     */
    @Override
    protected void onDraw(Canvas canvas)
    {
        canvas.drawBitmap(userBitmap, 0, 0, strokePaint);
        canvas.drawPath(strokePath, strokePaint);
    }

    /**
     * Each size change reallocates both layers, discarding any strokes on them. It puts the grid
     * on the grandparent and the letter image on the parent. Touches depend on this having run,
     * since finishStroke draws on these canvases.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH)
    {
        super.onSizeChanged(w, h, oldW, oldH);
        userBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        overlayBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        userCanvas = new Canvas(userBitmap);
        overlayCanvas = new Canvas(overlayBitmap);
        FrameLayout parentLayout;
        if (!isInEditMode()) {
            wrapperLayout = (FrameLayout) getParent();
            parentLayout = (FrameLayout) wrapperLayout.getParent();
            parentLayout.setBackground(buildGridBackground(parentLayout.getWidth(), parentLayout.getHeight()));
            wrapperLayout.setBackground(buildBackground(w, h, letstrokeResId, guidesResId));
        } else {
            parentLayout = (FrameLayout) getParent();
            // Edit mode has no grandparent layout, so the letter goes straight on the parent using
            // fixed drawable ids.
            parentLayout.setBackground(buildBackground(w, h, 2131165350, 2131165351));
        }

        gameLayout = (FrameLayout) getParent();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        float eventX = event.getX();
        float eventY = event.getY();

        // Only down and move fall through to the timer cancel below, so rating waits until the
        // finger has been lifted for the full 1400 ms.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                startStroke(eventX, eventY);
                invalidate();

                // Bounds are seeded on the first touch after a reset; later touches widen them,
                // so a stroke that is only a tap is kept too.
                if (minX == 0 || eventX < minX) minX = eventX;
                if (maxX == 0 || eventX > maxX) maxX = eventX;
                if (minY == 0 || eventY < minY) minY = eventY;
                if (maxY == 0 || eventY > maxY) maxY = eventY;
            } break;
            // Movement only widens the box seeded at touch down.
            case MotionEvent.ACTION_MOVE: {
                extendStroke(eventX, eventY);
                invalidate();

                if (eventX < minX)
                    minX = eventX;
                if (eventX > maxX)
                    maxX = eventX;
                if (eventY < minY)
                    minY = eventY;
                if (eventY > maxY)
                    maxY = eventY;
            } break;
            // Commits the stroke and starts the timer; starting it again restarts the countdown.
            case MotionEvent.ACTION_UP:
                finishStroke();
                invalidate();
                clearTimer.start();
                return true;
            // Other actions are consumed without touching the path or the timer.
            default:
                return true;
        }

        clearTimer.cancel();

        return true;
    }
}
