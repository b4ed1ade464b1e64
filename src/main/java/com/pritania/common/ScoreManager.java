/*
 * Stores a user's reward counters in key-value preferences and works out how many points one
 * reward adds. getInstance lazily creates one shared instance, whose only in-memory state is a
 * Gson and a Random. Every counter (the daily ad count, the critical count, the hit flag, the
 * saved hit record and the rate) lives in SPUtils under a fixed key, so values survive restarts
 * and all callers see the same values. addRandomScore reads the current score from SpScore and the
 * rate through getRate, so raising the rate with addRate enlarges later rewards in the bands
 * between 1000 and 6000.
 */
package com.pritania.common;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.pritania.MyApplication;
import com.pritania.entity.GetHitBean;
import com.pritania.util.DateUtil;
import com.sw.basiclib.cache.score.SpScore;
import com.sw.basiclib.utils.ChannelHelper;
import com.sw.basiclib.utils.SPUtils;

import java.util.Date;
import java.util.Random;

public class ScoreManager {
    /**
     * The field is volatile so that a thread passing the unlocked null check in getInstance cannot
     * see a partly built instance.
     */
    private volatile static ScoreManager _instance;
    private static Gson mGson = new Gson();
    private Random random = new Random();

    private ScoreManager() {

    }

    public static ScoreManager getInstance() {
        // The outer check skips locking once the instance exists, and the inner check stops two
        // threads that both saw null from each creating one.
        if (_instance == null) {
            synchronized (ScoreManager.class) {
                if (_instance == null) {
                    _instance = new ScoreManager();
                }
            }
        }
        return _instance;
    }

    /**
     * Picks a band from the stored score, where higher scores give smaller random ranges, then
     * adds a rate bonus in the lower bands and scales the total down for some channels.
     */
    public int addRandomScore(Activity activity) {
        int addScore;
        double score = SpScore.getScore();
        // At or below 1000 the reward is a flat 500, with no randomness and no rate bonus.
        if (score <= 1000) {
            addScore = 500;
        } else if (score < 2000) {
            //(100,250)+(0,200)
            addScore = random.nextInt(150) + 100;
            // The cast applies to getRate before the division, and addRate keeps the rate at most
            // 1000, so this bonus runs from 0 to 200; a rate of 437 adds 87.
            addScore += (int) getRate(activity) / 5;
        } else if (score < 3000) {
            //(100,230)+(0,76)
            addScore = random.nextInt(130) + 100;
            addScore += (int) getRate(activity) / 13;
        } else if (score < 4000) {
            //(100,200)+(0,76)
            addScore = random.nextInt(100) + 100;
            addScore += (int) getRate(activity) / 13;
        } else if (score < 6000) {
            //(80,180)+(0,66)
            addScore = random.nextInt(100) + 80;
            // From 6000 upward the rate is ignored and only the random part counts.
            addScore += (int) getRate(activity) / 15;
        } else if (score < 7000) {
            //(50,180)
            addScore = 50 + random.nextInt(130);
        } else if (score < 7500) {
            //(40,160)
            addScore = 40 + random.nextInt(120);
        } else if (score < 8000) {
            //(40,140)
            addScore = 40 + random.nextInt(100);
        } else if (score < 8500) {
            //(40,120)
            addScore = 40 + random.nextInt(80);
        } else if (score < 9000) {
            //(20,80)
            addScore = 20 + random.nextInt(60);
        } else if (score < 9500) {
            //(10,60)
            addScore = 10 + random.nextInt(50);
        } else {
            //(10,40)
            addScore = 10 + random.nextInt(30);
        }

        String channel = ChannelHelper.getChannel(MyApplication.getAppContext());
        // An empty or null channel skips the scaling.
        if (!TextUtils.isEmpty(channel) && channel.contains("pdd")) {
            // Integer division runs before the multiply, so 250 becomes 62 * 3 = 186, and any
            // reward under 4 becomes 0.
            addScore = addScore / 4 * 3;
        }
        return addScore;
    }

    public double getScore() {
        return SpScore.getScore();
    }

    public String getScoreStr() {
        return String.valueOf(getScore());
    }

    public long getTimes(Activity activity) {
        // The key carries today's date, so each calendar day reads a fresh counter starting at 0,
        // while earlier days' keys stay in storage.
        String key = "ad_times" + DateUtil.format("yyyyMMdd", new Date());
        return (long) SPUtils.get(activity, key, 0L);
    }

    public void addTimes(Activity activity) {
        String key = "ad_times" + DateUtil.format("yyyyMMdd", new Date());
        SPUtils.put(activity, key, (long) SPUtils.get(activity, key, 0L) + 1);
    }

    public long getCriticalTimes(Activity activity) {
        // This key has no date part, so the critical count keeps growing across days.
        String key = "critical_time";
        return (long) SPUtils.get(activity, key, 0L);
    }

    public void addCriticalTimes(Activity activity) {
        String key = "critical_time";
        SPUtils.put(activity, key, (long) SPUtils.get(activity, key, 0L) + 1);
    }

    public void saveHitRecordBean(Activity activity, GetHitBean bean) {
        SPUtils.put(activity, "get_hit_record_bean", mGson.toJson(bean));
    }

    public GetHitBean getHitRecordBean(Activity activity) {
        // Returns null when no record has been saved, so callers must check for it.
        String json = (String) SPUtils.get(activity, "get_hit_record_bean", "");
        if (!TextUtils.isEmpty(json)) {
            return mGson.fromJson(json, GetHitBean.class);
        }
        return null;
    }

    public boolean hasHitRecord(Activity activity) {
        String key = "has_critical";
        return (boolean) SPUtils.get(activity, key, false);
    }

    public void setHitRecord(Activity activity, boolean value) {
        String key = "has_critical";
        SPUtils.put(activity, key, value);
    }

    /**
     * Resets only today's counter and leaves other days' keys alone.
     */
    public void clearTimes(Activity activity) {
        String key = "ad_times" + DateUtil.format("yyyyMMdd", new Date());
        SPUtils.put(activity, key, 0L);
    }

    public long getRate(Activity activity) {
        return (long) SPUtils.get(activity, "rate", 0L);
    }

    public long addRate(Activity activity) {
        long value = (long) SPUtils.get(activity, "rate", 0L);
        // The increment is from 5 to 24 inclusive.
        long addValue = random.nextInt(20) + 5;
        long realValue = value + addValue;
        // The stored rate is capped at 1000, but the raw increment is returned; for example, 990
        // plus 20 stores 1000 and returns 20.
        SPUtils.put(activity, "rate", realValue > 1000L ? 1000L : realValue);
        return addValue;
    }
}
