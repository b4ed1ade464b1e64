/*
 * One process-wide instance that runs at most one repeating task on the main looper. The task
 * reads delayTime each time it reschedules, so setDelayTime takes effect from the next tick. If it
 * was never set, delayTime is 0 and the task reposts with no delay.
 */
package com.pritania.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * 主线程上的循环定时器：startRecycle 后立即回调一次，之后每隔 delayTime 回调一次，
 * 直到 cancel() 或 Activity 结束
 */
public class TimerManager {
    private static final TimerManager INSTANCE = new TimerManager();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long delayTime;
    private Runnable task;

    private TimerManager() {
    }

    public static TimerManager getInstance() {
        return INSTANCE;
    }

    public TimerManager setDelayTime(long delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    /**
     * 同一时间只有一个循环：再次调用会先取消上一个
     */
    public void startRecycle(Activity activity, Runnable callback) {
        cancel();
        task = new Runnable() {
            @Override
            public void run() {
                // Checked before each call, so a finished or destroyed activity stops the loop on
                // its next tick.
                if (activity.isFinishing() || activity.isDestroyed()) {
                    cancel();
                    return;
                }
                callback.run();
                // If callback cancelled or started a new loop, task no longer points to this
                // runnable and it does not reschedule.
                if (task == this) {
                    handler.postDelayed(this, delayTime);
                }
            }
        };
        // Posted rather than run inline, so the first call happens on a later turn of the main
        // loop.
        handler.post(task);
    }

    public void cancel() {
        if (task != null) {
            handler.removeCallbacks(task);
            // Clearing task also stops a runnable that is running now, through the identity check
            // in run.
            task = null;
        }
    }
}
