/*
 * Checks the start from SplashActivity to MainActivity against a fresh LiveBackend in each test,
 * with the splash's permissions granted in setUp. It covers a first launch that logs in the
 * tourist with points already held on the backend, followed by a second launch that skips the
 * dialog. It also covers a store build with ads off, a splash destroyed before it has a view, and
 * a failing ad-switch call. setUp saves the default uncaught exception handler and tearDown puts
 * it back.
 */
package com.pritania;

import static com.pritania.server.LiveBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.pritania.activity.SplashActivity;
import com.pritania.core.main.MainActivity;
import com.pritania.model.ScoreModel;
import com.pritania.server.LiveBackend;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.cache.score.SpScore;
import com.sw.basiclib.cache.user.SpUser;
import com.sw.basiclib.http.BaseHttpConfig;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The start: SplashActivity to the main screen, as SplashActivity and MainActivity join the app. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Started in setUp and stopped in tearDown; one test stops it early so that calls to it fail.
     */
    private LiveBackend backend;
    /**
     * The default handler from before the test, put back in tearDown.
     */
    private Thread.UncaughtExceptionHandler handler;

    @Before
    public void setUp() throws Exception {
        // the accepted disclaimer starts the crash reporter, whose handler would outlive this test
        handler = Thread.getDefaultUncaughtExceptionHandler();
        backend = LiveBackend.start();
        StartFlow.grantPermissions();
    }

    @After
    public void tearDown() {
        // Restored before anything else in tearDown, whatever the test did.
        Thread.setDefaultUncaughtExceptionHandler(handler);
        backend.stop();
    }

    @Test
    public void firstLaunchLogsInTheTouristWithTheBackendsPointsThenLaterLaunchesSkipTheDisclaimer() throws Exception {
        // the device already has 500 points on the backend, the app is newly installed
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-start");
        // Logs in on the backend under the same value just written as ANDROID_ID, so the points
        // added below belong to this device.
        backend.login("device-start");
        AtomicReference<Object> added = new AtomicReference<>();
        // The 500 points are added through the app's own ScoreModel; added::set keeps whatever
        // reply comes back.
        ScoreModel.getInstance().addScore(MyApplication.getAppContext(), ScoreModel.ID_ADD_SCORE_4, "500", ScoreModel.TYPE_SCORE_1, added::set);
        // Blocks until the callback has stored a non-null reply.
        await(added::get);
        // The local score is zeroed and no user is logged in, as on a new install, so a score of
        // 500 after launch can only come from the backend.
        SpScore.saveScore(0);
        assertFalse(SpUser.checkLogin());

        // First launch: the dialog must be shown, and it is accepted.
        StartFlow.acceptDisclaimer(Robolectric.buildActivity(SplashActivity.class).setup().get());
        // The controller is kept so the main screen can be destroyed at the end.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, StartFlow.awaitNextActivity(MainActivity.class)).setup();
        MainActivity main = controller.get();
        await(() -> SpUser.checkLogin() ? true : null);
        // A delta of 0, so the score read back must be exactly 500.
        assertEquals(500, SpScore.getScore(), 0);
        // The main screen has four bottom tabs.
        assertEquals(4, StartFlow.mainTabs(main).getTabCount());

        // Second launch: the dialog was accepted before, so no DialogFragment may be attached, and
        // the splash must still go on to MainActivity.
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        for (Fragment fragment : again.getSupportFragmentManager().getFragments()) {
            assertFalse(fragment instanceof DialogFragment);
        }
        StartFlow.awaitNextActivity(MainActivity.class);
        // Destroyed only after the second splash has started MainActivity.
        controller.destroy();
    }

    @Test
    public void anAppStoreBuildWithAdsOffStartsTheMainScreenOnce() throws Exception {
        // The backend answers with ads off in this test.
        backend.adsOff();
        Bundle metaData = new Bundle();
        metaData.putString("UMENG_CHANNEL", "store");
        // Sets the UMENG_CHANNEL meta-data to store on the package info that Robolectric serves to
        // the app.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).applicationInfo.metaData = metaData;

        StartFlow.acceptDisclaimer(Robolectric.buildActivity(SplashActivity.class).setup().get());
        StartFlow.awaitNextActivity(MainActivity.class);
        // The backend's ads-off answer is carried into AdConfig.
        assertFalse(AdConfig.OPEN_AD);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)); // past the splash's 4 s fallback
        // After waiting past the fallback, no second start has been queued, so the main screen
        // opened once.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * Passes if it does not throw: the splash is created and destroyed without start or resume, so
     * it never gets a view.
     */
    @Test
    public void aFirstLaunchClosedBeforeItsScreenStartsEndsWithoutACrash() {
        // the disclaimer is queued in onCreate and goes with the screen before its view is made
        Robolectric.buildActivity(SplashActivity.class).create().destroy();
    }

    @Test
    public void aFailedAdSwitchCallMovesToTheFallbackHostAndStillStarts() throws Exception {
        // The backend's URL is kept and the backend stopped, so any call to that address fails.
        String deadHost = backend.server.url();
        backend.stop();
        // The ad-switch host is pointed at that closed address.
        BaseHttpConfig.MINI_APP_URL = deadHost;

        StartFlow.acceptDisclaimer(Robolectric.buildActivity(SplashActivity.class).setup().get());
        StartFlow.awaitNextActivity(MainActivity.class);
        // After the failed call, MINI_APP_URL holds the fallback host.
        assertEquals("https://api.example/", BaseHttpConfig.MINI_APP_URL);
        // OPEN_AD is true after the failure, and the splash still reached MainActivity.
        assertTrue(AdConfig.OPEN_AD);
    }
}
