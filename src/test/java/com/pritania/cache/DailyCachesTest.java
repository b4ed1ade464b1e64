/*
 * Checks that the date-keyed counters for card collecting, daily tasks and clock-in ignore values
 * stored under yesterday's key and count today from zero. Each test seeds a preference file
 * directly with yesterday's date appended to the key, then reads and adds through the cache
 * classes.
 */
package com.pritania.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.pritania.MyApplication;
import com.pritania.cache.card.SpCardCollectTimes;
import com.pritania.cache.clockin.SpClockIn;
import com.pritania.cache.user.UserInfo;
import com.pritania.util.DateUtil;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Counters keyed by today's date: yesterday's values are written under yesterday's key, as the
 * code would have left them, and must not count today.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class DailyCachesTest {
    /**
     * Formatted with the same yyyyMMdd pattern the tests append to keys, so a seeded entry sits
     * exactly where a write made one day earlier would be.
     */
    private static final String YESTERDAY = DateUtil.before("yyyyMMdd", new Date(), 1);

    /**
     * The file names must match the ones the cache classes use; if they differ, the seeds land in
     * a file nothing reads and the zero checks no longer test anything.
     */
    private static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @Test
    public void cardCollectCountsStartFromZeroOnANewDay() {
        // commit() writes synchronously, so the seed is in place before the getter runs; five from
        // yesterday must still read as 0 today.
        prefs("sp_card_collect_times").edit().putInt("charging_times" + YESTERDAY, 5).commit();
        assertEquals(0, SpCardCollectTimes.getChargingTimes());
        SpCardCollectTimes.addChargingTimes();
        SpCardCollectTimes.addChargingTimes();
        // Two adds give 2, not 7, showing today's count did not start from yesterday's 5.
        assertEquals(2, SpCardCollectTimes.getChargingTimes());
        // digging has its own count
        assertEquals(0, SpCardCollectTimes.getWaKuangTimes());
    }

    @Test
    public void dailyTasksOpenAgainOnANewDay() {
        prefs("sp_user_info").edit()
                .putBoolean("reward_card_video" + YESTERDAY, true)
                .putInt("mine_video_times" + YESTERDAY, 1)
                .commit();
        assertFalse(UserInfo.isRewardCardVideo());
        assertEquals(0, UserInfo.getMineVideoTimes());
        UserInfo.rewardCardVideo();
        UserInfo.addMineVideoTimes();
        assertTrue(UserInfo.isRewardCardVideo());
        assertEquals(1, UserInfo.getMineVideoTimes());
        // the card is not a daily value: none until one is set
        assertNull(UserInfo.getCard());
    }

    @Test
    public void clockInCountsOneDayPerDayAndAdsPerDay() {
        // three days done, the last one yesterday with its twelve ads
        prefs("sp_clock_in").edit()
                .putInt("days", 3)
                .putString("last_day", YESTERDAY)
                .putInt("times" + YESTERDAY, 12)
                .commit();
        // Days is one undated count, while last_day holds yesterday, so today is not yet clocked
        // in; the ad count is keyed by date and reads 0 despite yesterday's 12.
        assertFalse(SpClockIn.isClockInToday());
        assertEquals(0, SpClockIn.getTimes());

        for (int i = 0; i < 12; i++) {
            SpClockIn.addTimes();
        }
        assertEquals(12, SpClockIn.getTimes());
        SpClockIn.addDays();
        SpClockIn.addDays();
        // Two addDays on the same date raise the count from 3 only to 4: one day per date.
        assertEquals(4, SpClockIn.getDays());
        assertTrue(SpClockIn.isClockInToday());

        // clear() drops both the days and today's ads, and the skin choice then reads false.
        SpClockIn.clear();
        assertEquals(0, SpClockIn.getDays());
        assertEquals(0, SpClockIn.getTimes());
        assertFalse(SpClockIn.checkChooseSkin());
    }
}
