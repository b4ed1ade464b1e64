/*
 * Stores the status of each numbered ball as an int in the ball preferences file, reached through
 * a single shared instance; each key combines the ball number with today's date.
 */
package com.pritania.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.pritania.MyApplication;
import com.pritania.util.DateUtil;

import java.util.Date;

/**
 * 免费页 7 个活跃球（1-5 看视频，6 签到，7 分享）的状态：
 * 0 未完成（灰球），1 已完成待收取（黄球），2 已收取（隐藏）。
 * key 带当天日期，所以每天所有球都从 0 开始。
 */
public class BallManager {
    private static final String SP_NAME = "ball";
    private static final BallManager INSTANCE = new BallManager();

    private BallManager() {
    }

    public static BallManager getInstance() {
        return INSTANCE;
    }

    public int getBallStatus(int ball) {
        return sp().getInt(key(ball), 0);
    }

    public void saveBallStatus(int ball, int status) {
        sp().edit().putInt(key(ball), status).apply();
    }

    private static String key(int ball) {
        // Ball 3 maps to ball_3_ followed by the yyyyMMdd date; the number is not range-checked,
        // so any int gets its own key.
        return "ball_" + ball + "_" + DateUtil.format("yyyyMMdd", new Date());
    }

    private static SharedPreferences sp() {
        return MyApplication.getAppContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }
}
