/*
 * Checks SignInManager's daily sign-in, its video counts and the day-six and day-seven reward
 * statuses. Each test starts at UTC-12 and moves to a later date by switching to UTC+14, without
 * any waiting; the original zone is put back after each test.
 */
package com.pritania.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.pritania.MyApplication;

import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class SignInManagerTest {
    private final TimeZone zone = TimeZone.getDefault();
    private final SignInManager manager = SignInManager.getInstance();
    private Activity activity;

    @Before
    public void setUp() {
        // isSignIn and signIn take an activity, so a plain one is run through setup() for them.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Starting at UTC-12 makes the later switch to UTC+14 always land on a later date, as the
        // two zones are 26 hours apart.
        TimeZone.setDefault(TimeZone.getTimeZone("Etc/GMT+12"));
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    // The same instant is a day later at UTC+14 than at UTC-12.
    private static void nextDay() {
        TimeZone.setDefault(TimeZone.getTimeZone("Etc/GMT-14"));
    }

    private void watch(int videos) {
        for (int i = 0; i < videos; i++) {
            manager.addSignInVideosTimes();
        }
    }

    @Test
    public void anOrdinaryDayEarnsNoReward() {
        assertFalse(manager.isSignIn(activity));
        // Ten videos sign the day in but earn neither reward: both statuses stay 0.
        watch(10);
        manager.signIn(activity);
        assertTrue(manager.isSignIn(activity));
        assertEquals(0, manager.getStatusReceive6Days());
        assertEquals(0, manager.getStatusReceive7Days());
    }

    @Test
    public void twelveVideosSignDaySixWhoseRewardLastsTheDay() {
        // Twelve videos set the day-six status to 1, and it drops back to 0 once the date changes.
        watch(12);
        manager.signIn(activity);
        assertEquals(1, manager.getStatusReceive6Days());
        assertEquals(0, manager.getStatusReceive7Days());

        // the next day the day-7 sign-in is open again
        nextDay();
        assertEquals(0, manager.getStatusReceive6Days());
    }

    @Test
    public void twentyVideosSignDaySevenWhoseRewardWaitsUntilTaken() {
        // Twenty videos set the day-seven status to 1; unlike day six, it still reads 1 on the
        // later date until set to 2.
        watch(20);
        manager.signIn(activity);
        assertEquals(0, manager.getStatusReceive6Days());
        assertEquals(1, manager.getStatusReceive7Days());

        nextDay();
        assertEquals(1, manager.getStatusReceive7Days());
        manager.setStatusReceive7Days(2);
        assertEquals(2, manager.getStatusReceive7Days());
    }

    @Test
    public void signInAndVideoCountsStartOverTheNextDay() {
        watch(3);
        // Both video counts are kept within the day, 3 and 1, and on the later date they and the
        // sign-in state start over.
        manager.addSupSignInVideosTimes();
        manager.signIn(activity);
        assertEquals(3, manager.getSignInVideosTimes());
        assertEquals(1, manager.getSupSignInVideosTimes());

        nextDay();
        assertFalse(manager.isSignIn(activity));
        assertEquals(0, manager.getSignInVideosTimes());
        assertEquals(0, manager.getSupSignInVideosTimes());
    }
}
