// Stand-in for the app's base library com.sw.basiclib, whose source can't be had: the first-launch (register) time and the retention days derived from it.
package com.sw.basiclib.advertisement.cache;

import com.sw.basiclib.utils.SPUtils;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class SpRetained {

    private static final String KEY_REGISTER_TIME = "sp_register_time";

    public static boolean isSaveRegisterTime() {
        return registerTime() > 0;
    }

    public static void saveRegisterTime() {
        SPUtils.put(KEY_REGISTER_TIME, System.currentTimeMillis());
    }

    /** Calendar days from the register day to today: 0 on the register day, 1 the day after. */
    public static int getRegisterDay() {
        long between = startOfDay(System.currentTimeMillis()) - startOfDay(registerTime());
        // Rounded, as a day with a clock change is 23 h or 25 h long
        return (int) Math.round(between / (double) TimeUnit.DAYS.toMillis(1));
    }

    public static boolean isRegisterSecondDay() {
        return getRegisterDay() == 1;
    }

    /** True from 24 h to 48 h after the register time. */
    public static boolean isRegister24H() {
        long passed = System.currentTimeMillis() - registerTime();
        return passed >= TimeUnit.HOURS.toMillis(24) && passed < TimeUnit.HOURS.toMillis(48);
    }

    private static long registerTime() {
        return (long) SPUtils.get(KEY_REGISTER_TIME, 0L);
    }

    private static long startOfDay(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
