/*
 * Checks that ball statuses saved through BallManager belong to the current date, by saving them
 * in one time zone and reading them again after a zone switch moves the date forward.
 */
package com.pritania.common;

import static org.junit.Assert.assertEquals;

import com.pritania.MyApplication;

import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class BallManagerTest {
    /**
     * The default zone is process-wide, so it is saved here and restored after each test to keep
     * it from leaking into other tests.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void ballsStartEachDayUnfinished() {
        // The same instant is a day later at UTC+14 than at UTC-12, so switching zones moves
        // "today" to the next date.
        TimeZone.setDefault(TimeZone.getTimeZone("Etc/GMT+12"));
        BallManager balls = BallManager.getInstance();
        balls.saveBallStatus(3, 1);
        balls.saveBallStatus(6, 2);
        assertEquals(1, balls.getBallStatus(3));
        assertEquals(2, balls.getBallStatus(6));
        // Ball 1 was never saved, so it reads 0, the unfinished status.
        assertEquals(0, balls.getBallStatus(1));

        // Etc names invert the sign: Etc/GMT-14 is UTC+14, 26 hours ahead of Etc/GMT+12, so the
        // date is later.
        TimeZone.setDefault(TimeZone.getTimeZone("Etc/GMT-14"));
        assertEquals(0, balls.getBallStatus(3));
        assertEquals(0, balls.getBallStatus(6));
    }
}
