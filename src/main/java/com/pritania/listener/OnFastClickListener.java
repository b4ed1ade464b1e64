package com.pritania.listener;

import android.view.View;

/**
 * Click listener that drops a click coming less than 500 ms after the last one it passed on.
 */
public abstract class OnFastClickListener implements View.OnClickListener {
    private static final long MIN_INTERVAL = 500;
    /**
     * Zero at first, so the first click always passes. The state is per listener instance.
     */
    private long lastClickTime;

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < MIN_INTERVAL) {
            return;
        }
        lastClickTime = now;
        onViewClick(v);
    }

    public abstract void onViewClick(View view);
}
