/*
 * Stand-in for the in.xiandan countdowntimer library, which no registry here serves. A countdown
 * ticking on the main looper: onTick(remaining) every countDownInterval (the first tick comes one
 * interval after start, with millisInFuture - countDownInterval), onFinish when it reaches zero,
 * onCancel on stop() of a running or paused timer. pause() keeps the remaining time for resume().
 */
package in.xiandan.countdowntimer;

import android.os.Handler;
import android.os.Looper;

public class CountDownTimerSupport {

    private final long millisInFuture;
    private final long countDownInterval;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnCountDownTimerListener listener;
    private long remaining;
    private boolean running;
    private boolean paused;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            remaining -= countDownInterval;
            if (remaining <= 0) {
                remaining = 0;
                running = false;
                if (listener != null) {
                    listener.onFinish();
                }
                return;
            }
            // Posted before onTick so that a stop() or pause() inside onTick wins.
            handler.postDelayed(this, countDownInterval);
            if (listener != null) {
                listener.onTick(remaining);
            }
        }
    };

    public CountDownTimerSupport(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    public void setOnCountDownTimerListener(OnCountDownTimerListener listener) {
        this.listener = listener;
    }

    public void start() {
        handler.removeCallbacks(tick);
        remaining = millisInFuture;
        running = true;
        paused = false;
        handler.postDelayed(tick, countDownInterval);
    }

    public void pause() {
        if (running) {
            handler.removeCallbacks(tick);
            running = false;
            paused = true;
        }
    }

    public void resume() {
        if (paused) {
            paused = false;
            running = true;
            handler.postDelayed(tick, countDownInterval);
        }
    }

    public void stop() {
        handler.removeCallbacks(tick);
        boolean active = running || paused;
        running = false;
        paused = false;
        if (active && listener != null) {
            listener.onCancel();
        }
    }

    public boolean isStart() {
        return running;
    }
}
