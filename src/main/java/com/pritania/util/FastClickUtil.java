/*
 * Debounces taps with one shared view id and time: isFastClick rejects a repeat tap on the same id
 * within 500 ms and records only accepted taps.
 */
package com.pritania.util;

import android.os.SystemClock;

/**
 * 防止同一个控件被连续点击
 */
public class FastClickUtil {
    private static final long INTERVAL = 500;
    private static int lastViewId;
    private static long lastClickTime;

    /**
     * 同一控件在 500ms 内再次点击时返回 true（调用方应忽略这次点击）；点了别的控件不算
     */
    public static boolean isFastClick(int viewId) {
        long now = SystemClock.elapsedRealtime();
        if (viewId == lastViewId && now - lastClickTime < INTERVAL) {
            return true;
        }
        // Rejected taps leave the stored time unchanged, so taps at 0, 400 and 800 ms are
        // accepted, rejected, then accepted.
        lastViewId = viewId;
        lastClickTime = now;
        return false;
    }
}
