package jalraRio;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class mBackFrame extends FrameLayout {
    Bitmap backBitmap;
    Canvas backCanvas;
    Paint paint;

    public mBackFrame (Context ctxt, AttributeSet attrs){
        super(ctxt, attrs);
    }
    /**
     * Runs on every layout pass, so a new bitmap is allocated and the lines are redrawn each time.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        int width=0;
        int height=0;
        // In landscape the sides are swapped, so the bitmap keeps portrait proportions.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
             width = getWidth();
             height = getHeight();
        }else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
             width = getHeight();
             height = getWidth();
        }

        paint = new Paint();
        paint.setAntiAlias(true);
        // Black at alpha 0x30, about 19% opacity, so the guides stay faint behind the drawing.
        paint.setColor(0x30000000);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(4);


        backBitmap= Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        backCanvas = new Canvas(backBitmap);

        // The integer division happens before the cast. A height of 805 gives a step of 100, so
        // the lines sit at y = 50, 150, ..., 750; a width of 480 runs them from x = 15 to x = 450.
        float step = (float) (height/8);

        // eight horizontal guide lines, each centred in its row
        for (int i =0;i<8;i++){
            backCanvas.drawLine(15, ((i*step)+(step/2f)),width-30, ((i*step)+(step/2f)), paint);
        }
        setBackground(new BitmapDrawable(getContext().getResources(), backBitmap));
    }
}
