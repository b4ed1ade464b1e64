/*
 * Checks the per-product video counter in SpRanking and the once-per-round 24-hour notice flag in
 * SpNotice, both through their static methods.
 */
package com.pritania.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pritania.MyApplication;
import com.pritania.cache.notice.SpNotice;
import com.pritania.cache.ranking.SpRanking;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class RankingCachesTest {

    @Test
    public void videoCountsAreKeptPerProductAndResetAfterOpeningARound() {
        for (int i = 0; i < 10; i++) {
            SpRanking.addTime(7);
        }
        SpRanking.addTime(8);
        // Ten adds to product 7 and one to product 8 stay apart: 10 and 1.
        assertEquals(10, SpRanking.getTime(7));
        assertEquals(1, SpRanking.getTime(8));

        // Resetting product 7 leaves product 8 at 1.
        SpRanking.resetTime(7);
        assertEquals(0, SpRanking.getTime(7));
        assertEquals(1, SpRanking.getTime(8));
    }

    @Test
    public void last24HourNoticeIsShownOncePerRound() {
        assertFalse(SpNotice.isRanking24HourNoticed("20240301"));
        SpNotice.saveRanking24HourNoticed(true, "20240301");
        assertTrue(SpNotice.isRanking24HourNoticed("20240301"));
        // the next round is noticed again
        assertFalse(SpNotice.isRanking24HourNoticed("20240302"));
    }
}
