// Stand-in for the ad network SDK, which no registry serves: it shows nothing and reports a rewarded
// video as shown, rewarded and closed, an interstitial as shown and closed, a splash as shown and
// dismissed, a banner/info-flow as loaded without content. Callbacks are posted to the main thread.
package com.bytedance.msdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

public class AdNetwork {

    /** Ad events; each ad kind reports only its own. */
    public interface Listener {
        default void onShown() {
        }

        default void onRewarded() {
        }

        /** Closed by the user (a splash: dismissed). */
        default void onClosed() {
        }

        default void onLoaded() {
        }
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Fetches ads for a placement ahead of use; the stand-in fetches nothing. */
    public static void preload(Context context, String placementId, int count, int parallelNum, int interval) {
    }

    public static void showRewardedVideo(Activity activity, String placementId, Listener listener) {
        MAIN.post(() -> {
            listener.onShown();
            listener.onRewarded();
            listener.onClosed();
        });
    }

    public static void showInterstitial(Activity activity, String placementId, Listener listener) {
        MAIN.post(() -> {
            listener.onShown();
            listener.onClosed();
        });
    }

    public static void showSplash(Activity activity, ViewGroup container, String placementId, Listener listener) {
        MAIN.post(() -> {
            listener.onShown();
            listener.onClosed();
        });
    }

    /** Loads a banner (heightDp > 0) or info-flow ad (heightDp 0) into the container; the stand-in adds no view. */
    public static void loadInto(Activity activity, ViewGroup container, String placementId, int heightDp, Listener listener) {
        if (listener != null) {
            MAIN.post(listener::onLoaded);
        }
    }
}
