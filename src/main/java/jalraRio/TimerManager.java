package jalraRio;

import android.os.CountDownTimer;

/**
 * Lazily created single instance.
 */
public class TimerManager {
    private static TimerManager instance;
    private static final Object lock = new Object();
    private static CountDownTimer countDownTimer;
    public static TimerManager getInstance() {
        if (instance == null) synchronized (lock){instance = new TimerManager();}
        return instance;
    }

    void startTimer() {
        // Ticks every 1000 ms. onTick receives the milliseconds still left, for example about
        // 59000 one second into a 60000 ms duration.
        countDownTimer = new CountDownTimer(FullscreenActivity.config.getTimerDuration(), 1000) {
            @Override
            public void onTick(long l) {
                FullscreenActivity.sessionStart = l;
            }

            @Override
            public void onFinish() {
                // Zero marks that the countdown has run out.
                FullscreenActivity.sessionStart = 0;
            }
        };
        countDownTimer.start();
    }

    /**
     * Starts the countdown again from its full length; also the first time, when the full version
     * came with a purchase after the main menu was set up.
     */
    void refresh() {
        if (countDownTimer != null) countDownTimer.cancel();
        startTimer();
    }
}
