/*
 * Keeps local sign-in state in the sign_in preferences file through a single shared instance.
 * Callers count videos with addSignInVideosTimes, then signIn stores today's date and, from that
 * day's count, sets the day-six or day-seven reward status to 1; isSignIn compares the stored date
 * with today. Make-up videos use a separate dated counter that signIn never reads.
 */
package com.pritania.common;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.pritania.MyApplication;
import com.pritania.util.DateUtil;

import java.util.Date;

/**
 * 本地签到状态。签到要先看够视频，SignInDialog 按连续签到天数定门槛：
 * 第 1-4 天 1 次，第 5 天 10 次，第 6 天 12 次，第 7 天 20 次（补签另计次数）。
 * 看视频次数、今天是否已签到、第 6 天奖励状态都按天存，第二天从头算。
 * 第 6 天（60 点券）、第 7 天（自选皮肤/商品）奖励状态：0 未获得，1 已获得可领取，2 已领取。
 */
public class SignInManager {
    private static final String SP_NAME = "sign_in";
    // 第 6、7 天签到所需的视频次数，与 SignInDialog.initAction 一致
    private static final int DAY6_VIDEO_TIMES = 12;
    private static final int DAY7_VIDEO_TIMES = 20;
    private static final String KEY_SIGN_DATE = "sign_date";
    private static final String KEY_VIDEOS = "sign_in_videos_";
    private static final String KEY_SUP_VIDEOS = "sup_sign_in_videos_";
    private static final String KEY_RECEIVE_6 = "status_receive_6_days_";
    // 第 7 天奖励可以隔天再领，所以不按天存
    private static final String KEY_RECEIVE_7 = "status_receive_7_days";
    private static final SignInManager INSTANCE = new SignInManager();

    private SignInManager() {
    }

    public static SignInManager getInstance() {
        return INSTANCE;
    }

    /**
     * The activity's context and the application context open the same named file, so this sees
     * what the appSp methods wrote.
     */
    public boolean isSignIn(Activity activity) {
        return today().equals(sp(activity).getString(KEY_SIGN_DATE, ""));
    }

    /**
     * 记下今天已签到。今天看的视频次数说明签的是第几天：
     * 够 20 次是第 7 天，其奖励变为可领取；够 12 次是第 6 天，其奖励今天可领取。
     */
    public void signIn(Activity activity) {
        // The date and any reward status go into one editor, so both are written in a single
        // apply.
        SharedPreferences.Editor editor = sp(activity).edit().putString(KEY_SIGN_DATE, today());
        int times = getSignInVideosTimes();
        // The higher threshold is checked first: 20 or more videos set only the day-seven status,
        // 12 to 19 set today's day-six status, and fewer set neither.
        if (times >= DAY7_VIDEO_TIMES) {
            editor.putInt(KEY_RECEIVE_7, 1);
        } else if (times >= DAY6_VIDEO_TIMES) {
            editor.putInt(KEY_RECEIVE_6 + today(), 1);
        }
        editor.apply();
    }

    public int getSignInVideosTimes() {
        return appSp().getInt(KEY_VIDEOS + today(), 0);
    }

    public void addSignInVideosTimes() {
        appSp().edit().putInt(KEY_VIDEOS + today(), getSignInVideosTimes() + 1).apply();
    }

    public int getSupSignInVideosTimes() {
        return appSp().getInt(KEY_SUP_VIDEOS + today(), 0);
    }

    public void addSupSignInVideosTimes() {
        appSp().edit().putInt(KEY_SUP_VIDEOS + today(), getSupSignInVideosTimes() + 1).apply();
    }

    /** 补签成功或放弃补签后清零，下一次补签重新看视频 */
    public void clearSupSignInVideosTimes() {
        // Removes only today's key, so a make-up count stored under an earlier date is left as it
        // is.
        appSp().edit().remove(KEY_SUP_VIDEOS + today()).apply();
    }

    public int getStatusReceive6Days() {
        return appSp().getInt(KEY_RECEIVE_6 + today(), 0);
    }

    public int getStatusReceive7Days() {
        // Undated key, so a value of 1 stays until setStatusReceive7Days changes it.
        return appSp().getInt(KEY_RECEIVE_7, 0);
    }

    public void setStatusReceive7Days(int status) {
        appSp().edit().putInt(KEY_RECEIVE_7, status).apply();
    }

    private static String today() {
        return DateUtil.format("yyyyMMdd", new Date());
    }

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    private static SharedPreferences appSp() {
        return sp(MyApplication.getAppContext());
    }
}
