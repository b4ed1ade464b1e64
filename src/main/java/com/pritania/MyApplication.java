/*
 * Process-wide holder: onCreate stores the application context, registers
 * MyActivityLifecycleCallbacks and pre-initialises UmSharePlug, then runs the full SDK init at
 * once only when SpFirst.isKnow() is true. Screens hand their score and activity-value labels to
 * the static setters, and updateScore and updateActive write the current stored values to
 * whichever are non-null. A label stays referenced statically until it is replaced, so a screen
 * that should stop getting updates must set its label back to null.
 */
package com.pritania;

import android.app.Application;
import android.content.Context;
import android.widget.TextView;

import com.pritania.cache.first.SpFirst;
import com.pritania.event.CoinChangeEvent;
import com.pritania.event.EventBusHelper;
import com.pritania.plugs.bugly.BuglyPlug;
import com.pritania.plugs.share.UmSharePlug;
import com.sw.basiclib.cache.active.SpActive;
import com.sw.basiclib.cache.score.SpScore;

/**
 * The app: keeps the application context and the live activities, starts the outside SDKs once
 * the user has accepted the disclaimer, and refreshes the points and activity labels that the
 * screens register.
 */
public class MyApplication extends Application {

    /**
     * Set in onCreate, so getAppContext returns null if it is called before Application.onCreate
     * has run.
     */
    private static Context context;

    public static MyActivityLifecycleCallbacks activityLifecycleHelper;

    private static TextView welfareScoreTv;
    private static TextView mineScoreTv;
    private static TextView freeTakeScoreTv;
    private static TextView newUserWelfareScoreTv;
    private static TextView bidingScoreTv;
    private static TextView bidingDialogScoreTv;
    private static TextView tvActiveFreeTake;
    private static TextView tvActiveCat;
    private static TextView tvActiveMine;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so helpers that read getAppContext, such as ToastUtil, work during the
        // rest of startup.
        context = this;
        activityLifecycleHelper = new MyActivityLifecycleCallbacks();
        registerActivityLifecycleCallbacks(activityLifecycleHelper);
        UmSharePlug.getInstance().preInit(this);
        // On the first launch the SDKs wait for the disclaimer (SplashActivity calls initSDK).
        if (SpFirst.isKnow()) {
            initSDK();
        }
    }

    public static Context getAppContext() {
        return context;
    }

    /**
     * Uses the static context, so it may only run after onCreate has stored it.
     */
    public static void initSDK() {
        UmSharePlug.getInstance().init(context);
        BuglyPlug.getInstance().init(context);
    }

    /**
     * Shows the stored points on every registered label and tells the lists that depend on them.
     */
    public static void updateScore() {
        // Read once and written to every registered label, so all of them show the same string;
        // null labels are skipped.
        String score = SpScore.getNoZeroScoreStr();
        for (TextView textView : new TextView[]{welfareScoreTv, mineScoreTv, freeTakeScoreTv,
                newUserWelfareScoreTv, bidingScoreTv, bidingDialogScoreTv}) {
            if (textView != null) {
                textView.setText(score);
            }
        }
        // Posted even when no label is registered, so screens listening for CoinChangeEvent
        // refresh from the event alone.
        EventBusHelper.post(new CoinChangeEvent());
    }

    public static void updateActive() {
        // SpActive.getActive() is turned into text with String.valueOf before it is shown.
        String active = String.valueOf(SpActive.getActive());
        for (TextView textView : new TextView[]{tvActiveFreeTake, tvActiveCat, tvActiveMine}) {
            if (textView != null) {
                textView.setText(active);
            }
        }
    }

    /**
     * Only these two labels have getters; the other labels can only be set from outside.
     */
    public static TextView getWelfareScoreTv() {
        return welfareScoreTv;
    }

    public static TextView getMineScoreTv() {
        return mineScoreTv;
    }

    public static void setWelfareScoreTv(TextView textView) {
        welfareScoreTv = textView;
    }

    public static void setMineScoreTv(TextView textView) {
        mineScoreTv = textView;
    }

    public static void setFreeTakeScoreTv(TextView textView) {
        freeTakeScoreTv = textView;
    }

    public static void setNewUserWelfareScoreTv(TextView textView) {
        newUserWelfareScoreTv = textView;
    }

    public static void setBidingScoreTv(TextView textView) {
        bidingScoreTv = textView;
    }

    public static void setBidingDialogScoreTv(TextView textView) {
        bidingDialogScoreTv = textView;
    }

    public static void setTvActiveFreeTake(TextView textView) {
        tvActiveFreeTake = textView;
    }

    public static void setTvActiveCat(TextView textView) {
        tvActiveCat = textView;
    }

    public static void setTvActiveMine(TextView textView) {
        tvActiveMine = textView;
    }
}
