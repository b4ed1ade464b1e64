// Stand-in for the app's base library com.sw.basiclib, whose source can't be had: how many reward videos were shown today.
package com.sw.basiclib.advertisement.cache;

import com.sw.basiclib.utils.SPUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SpAdShowTimes {

    /** Today's count; the key carries the date, so a new day starts at 0. */
    public static int getRewardVideoShowTime() {
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        return (int) SPUtils.get("sp_reward_video_show_time_" + today, 0);
    }
}
