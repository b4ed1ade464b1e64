package com.pritania.util;

import static org.junit.Assert.assertEquals;

import java.util.Date;

import org.junit.Test;

public class DateUtilTest {

    @Test
    public void timestampsRoundTripThroughTheServerFormat() {
        // Both directions use local time, so the round trip holds in any time zone.
        long millis = DateUtil.stringToTimeMillis("2026-03-01 08:30:15");
        assertEquals("2026-03-01 08:30:15", DateUtil.format("yyyy-MM-dd HH:mm:ss", new Date(millis)));
        // a day after a date string, as the bidding win notice counts its 24 hours
        assertEquals("2026-03-02 08:30:15", DateUtil.format("yyyy-MM-dd HH:mm:ss",
                new Date(DateUtil.stringToTimeMillis("2026-03-01 08:30:15") + 86400 * 1000)));
        // text that is no date gives 0
        assertEquals(0, DateUtil.stringToTimeMillis("not a date"));
    }

    @Test
    public void sessionSecondsShowAsHoursAndMinutes() {
        // 4380 s is 1 h 13 min; 93600 s is 26 h, so hours are not wrapped at 24.
        assertEquals("01:13", DateUtil.setSessionNum("4380"));
        assertEquals("26:00", DateUtil.setSessionNum("93600"));
    }
}
