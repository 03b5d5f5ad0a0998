/*
 * A tappable bubble image for a game screen. Its side is a sixth of the display width in portrait,
 * or a sixth of the display height in landscape. The constructor sets that size, starts an endless
 * left-right rocking animation and starts a one-second countdown, and onMeasure places the bubble
 * at a random margin inside its FrameLayout parent. A tap before the countdown ends cancels the
 * countdown, raises the shared score in FullscreenActivity, shows and saves it, and removes the
 * bubble. If the countdown ends first, the bubble slides toward an edge of its parent, then scores
 * the same way and removes itself.
 */
package app.bubble;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.Random;

import jalraRio.FullscreenActivity;
import jalraRio.R;

public class BubbleView extends AppCompatImageView implements Animation.AnimationListener {
    /**
     * Incremented each time the countdown expires; in init a larger count shrinks the side to
     * screen/(6+2*hits), e.g. 1080/(6+2) = 135 px.
     */
    int hits = 0;
    /**
     * False until the first onMeasure sets it true; after that onMeasure reuses savedX/savedY, and
     * init would pick the shrunken size and a 20 ms countdown.
     */
    boolean scaled = false;
    int savedX;
    int savedY;
    TranslateAnimation exitAnimation;
    CountDownTimer timer;
    FrameLayout.LayoutParams layoutParams;
    RotateAnimation swingRight,swingLeft;
    View bubble;

    public BubbleView(Context context) {
        super(context);
        init();
    }

    void init() {
        // Kept so the anonymous listener and timer below can reach the view, since inside them
        // "this" means the inner object.
        bubble = this;
        this.setImageResource(R.drawable.bg6);

        // Rocks from -10° to 12° about the centre, and swingRight rocks back from 10° to -12°;
        // both report to this view, whose onAnimationEnd chains them.
        swingLeft = new RotateAnimation(-10, 12, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        swingLeft.setAnimationListener(this);

        swingRight = new RotateAnimation(10, -12, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        swingRight.setAnimationListener(this);

        swingLeft.setInterpolator(new LinearInterpolator());
        swingLeft.setDuration(350);
        swingRight.setInterpolator(new LinearInterpolator());
        swingRight.setDuration(350);
        super.requestLayout();

        // These are display pixels, not the parent's size.
        int w = this.getContext().getResources().getDisplayMetrics().widthPixels;
        int h = this.getContext().getResources().getDisplayMetrics().heightPixels;

        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Square side of one sixth of the width, e.g. a 1080-px-wide portrait display gives
            // 180x180.
            layoutParams = new FrameLayout.LayoutParams(w / 6, w / 6);
            if (scaled)
                layoutParams = new FrameLayout.LayoutParams((w / (6 + 2 * hits)), (w / (6 + 2 * hits)));


        } else {
            if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                layoutParams = new FrameLayout.LayoutParams(h / 6, h / 6);
                if (scaled)
                    layoutParams = new FrameLayout.LayoutParams((h / (6 + 2 * hits)), (h / (6 + 2 * hits)));


            }
        }

        this.setLayoutParams(layoutParams);


        this.startAnimation(swingLeft);

        this.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Stopping the countdown keeps onFinish from starting the exit slide on a bubble
                // that is already removed.
                timer.cancel();
                // The second point is only for the full version, and each step checks the score
                // first, so it caps at 99: from 98 the first step gives 99 and the second is
                // skipped.
                if (FullscreenActivity.score < 99)
                    FullscreenActivity.score++;
                if (FullscreenActivity.score < 99 && FullscreenActivity.fullVersion)
                    FullscreenActivity.score++;
                View parentLayout = bubble;
                // Walks up the parents to the play_frame view, which must be an ancestor and a
                // LinearLayout holding score_num.
                while (parentLayout.getId() != R.id.play_frame)
                    parentLayout = (View) parentLayout.getParent();
                TextView s = (TextView) ((LinearLayout) parentLayout).findViewById(R.id.score_num);
                s.setText("" + FullscreenActivity.score);
                SharedPreferences.Editor editor = FullscreenActivity.preferences.edit();
                editor.putInt("Score", FullscreenActivity.score);
                // commit writes synchronously, so the saved score matches the shown one before the
                // view goes away.
                editor.commit();
                ViewGroup parent = (FrameLayout) getParent();
                v.setAnimation(null);
                parent.removeView(v);
            }
        });


        // A 1000 ms countdown with 10 ms ticks; onTick does nothing, so only onFinish matters.
        timer = new CountDownTimer(scaled ? 20 : 1000, 10) {

            @Override
            public void onTick(long millisUntilFinished) {


            }

            @Override
            public void onFinish() {
                // Removing the tap handler stops a tap during the exit slide from scoring a second
                // time.
                setOnClickListener(null);
                View parentLayout = bubble;
                while (parentLayout.getId() != R.id.play_frame)
                    parentLayout = (View) parentLayout.getParent();
                TextView s = (TextView) ((LinearLayout) parentLayout).findViewById(R.id.score_num);
                // Level 1 slides by (parentWidth/2 − x, −y) toward the top centre, e.g. bubble at
                // (100, 500) in a 1080-wide parent moves (440, −500); other levels slide by (−x,
                // parentHeight/2 − y) to the left edge at mid-height.
                if (FullscreenActivity.level == 1)
                    exitAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, ((View) bubble.getParent()).getWidth() / 2 - bubble.getX(), Animation.ABSOLUTE, 0, Animation.ABSOLUTE, -bubble.getY());
                else
                    exitAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, -bubble.getX(), Animation.ABSOLUTE, 0, Animation.ABSOLUTE, ((View) bubble.getParent()).getHeight() / 2 - bubble.getY());


                exitAnimation.setDuration(500);
                if (scaled)
                    exitAnimation.setDuration(500);

                exitAnimation.setInterpolator(new AccelerateInterpolator());
                bubble.startAnimation(exitAnimation);
                hits++;
                exitAnimation.setAnimationListener(new Animation.AnimationListener() {
                    public void onAnimationStart(Animation animation) {
                    }

                    public void onAnimationEnd(Animation animation) {

                        // Same capped scoring as a tap, applied once the slide finishes.
                        if (FullscreenActivity.score < 99)
                            FullscreenActivity.score++;
                        if (FullscreenActivity.score < 99 && FullscreenActivity.fullVersion)
                            FullscreenActivity.score++;
                        s.setText("" + FullscreenActivity.score);
                        SharedPreferences.Editor editor = FullscreenActivity.preferences.edit();
                        editor.putInt("Score", FullscreenActivity.score);
                        editor.commit();
                        // getParent() here is the bubble's own parent, so the bubble removes
                        // itself.
                        ViewGroup parent = (FrameLayout) getParent();
                        bubble.setAnimation(null);
                        parent.removeView(bubble);


                    }

                    public void onAnimationRepeat(Animation animation) {
                    }
                });

            }
        };
        timer.start();

    }

    public void onAnimationEnd(Animation animation) {


        // Comparing against the current animation restarts only the swings; once the exit slide
        // has replaced them, neither branch matches and the rocking stops.
        if (swingLeft.equals(this.getAnimation())) {
            this.startAnimation(swingRight);
        } else if (swingRight.equals(this.getAnimation())) {
            this.startAnimation(swingLeft);
        }


    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }


    /**
     * Picks a random top-left margin on the first measure pass and keeps it after. For a 1080x1920
     * portrait parent, y falls in 0..1738 and x in 0..898.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        FrameLayout parent = (FrameLayout) this.getParent();
        int w = parent.getWidth();
        int h = parent.getHeight();
        int x = 0;
        int y = 0;
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            Random rand = new Random();
            // nextInt needs a positive bound, so the parent must already be measured larger than
            // the bubble plus one pixel in each direction.
            y = rand.nextInt(h - w / 6 - 1);
            rand = new Random();
            x = rand.nextInt(w - w / 6 - 1);

        } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Random rand = new Random();
            // Landscape leaves h/5 of room, more than the h/6 side, e.g. a 1920x1080 parent gives
            // y in 0..862 and x in 0..1702.
            y = rand.nextInt(h - h / 5 - 1);
            rand = new Random();
            x = rand.nextInt(w - h / 5 - 1);
        }

        // Fresh random margins are applied first, and later passes overwrite them with the saved
        // ones below.
        layoutParams.setMargins(x, y, 0, 0);
        // The first pass records the position it picked and marks the bubble as placed, so every
        // later pass reuses that saved position.
        if (scaled) {
            layoutParams.setMargins(savedX, savedY, 0, 0);
        } else {
            savedX = x;
            savedY = y;
            scaled = true;
        }

        this.setLayoutParams(layoutParams);


    }

    @Override
    protected void onSizeChanged(int xNew, int yNew, int xOld, int yOld) {
        super.onSizeChanged(xNew, yNew, xOld, yOld);
    }

}
