/*
 * Stand-in for the ByteDance mediation SDK's ThreadHelper (SDK not served here): the app only uses
 * runOnUiThread to hop back to the main thread after loading bitmaps on a worker thread.
 */
package com.bytedance.msdk.adapter.util;

import android.os.Handler;
import android.os.Looper;

public class ThreadHelper {

    public static void runOnUiThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
