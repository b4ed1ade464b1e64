// Stand-in for the app's base library com.sw.basiclib, whose source can't be had: how many reward videos were shown today.
package com.sw.basiclib.advertisement.cache;

import com.sw.basiclib.utils.SPUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SpAdShowTimes {

    /** Today's count; the key carries the date, so a new day starts at 0. */
    public static int getRewardVideoShowTime() {
        return (int) SPUtils.get(todayKey(), 0);
    }

    public static void addRewardVideoShowTime() {
        SPUtils.put(todayKey(), getRewardVideoShowTime() + 1);
    }

    private static String todayKey() {
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        return "sp_reward_video_show_time_" + today;
    }
}
