/*
 * Opens the seven-day sign-in through SignHelper, on a plain host or on a home screen with its
 * layout work removed. It checks the dialogs shown, the video progress, the saved points and
 * whether today counts as signed. Each test logs one device into a fresh backend, and
 * SignState.set seeds that device's sign-in state by its token before the query, so the dialog
 * opens on the wanted day or with missed days to make up. The completion callback handed to
 * SignHelper only sets done. Tests then read that flag, or wait on the server-side result when the
 * callback cannot run.
 */
package com.pritania.util;

import static com.pritania.server.LiveBackend.await;
import static com.pritania.util.Dialogs.click;
import static com.pritania.util.Dialogs.isShowing;
import static com.pritania.util.Dialogs.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pritania.MyApplication;
import com.pritania.R;
import com.pritania.cache.token.SpToken;
import com.pritania.common.SignInManager;
import com.pritania.core.main.MainActivity;
import com.pritania.dialog.SignInDialog;
import com.pritania.dialog.SignInResultDialog;
import com.pritania.dialog.SupSignInResultDialog;
import com.pritania.server.LiveBackend;
import com.pritania.server.SignState;
import com.sw.basiclib.cache.score.SpScore;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The 7-day sign-in as the screens open it: a day is signed once enough videos are watched (1 on
 * days 1-4, 10 on day 5, 12 on day 6, 20 on day 7), then its reward is shown.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class SignHelperTest {

    /** The home screen without its start-up work, to open the sign-in the way it does. */
    public static class Main extends MainActivity {
        @Override
        protected void initLayout() {
        }
    }

    private LiveBackend backend;
    private HostActivity host;
    /**
     * Set by the completion callback handed to SignHelper. JUnit makes a new test instance per
     * test, so it starts false each time.
     */
    private final AtomicBoolean done = new AtomicBoolean();

    @Before
    public void setUp() throws Exception {
        backend = LiveBackend.start();
        backend.login("sign-device");
        host = Robolectric.buildActivity(HostActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Reads the dialog's progress bar, which these tests treat as the number of videos watched
     * toward the current day.
     */
    private int progress(SignInDialog dialog) {
        return ((ProgressBar) dialog.requireView().findViewById(R.id.progressBar)).getProgress();
    }

    @Test
    public void theFirstDayTakesOneVideo() throws Exception {
        // With no seeded state the dialog opens on day 1, where one confirmed video signs the day.
        SignHelper.querySignData(host, () -> done.set(true));
        click(shown(host, SignInDialog.class, null), R.id.rl_sign_in_confirm);
        SignInResultDialog result = shown(host, SignInResultDialog.class, null);
        // done must already be true by the time the result dialog is found.
        assertTrue(done.get());
        assertTrue(SignInManager.getInstance().isSignIn(host));
        assertEquals(288, SpScore.getScore(), 0); // as the calendar promises
        // The result's first reward line must name the same 288 points.
        assertEquals("迷你点288", ((TextView) result.requireView().findViewById(R.id.tv_item_sign_in_name1)).getText().toString());
    }

    @Test
    public void theFifthDayTakesTenVideos() throws Exception {
        // Seeds the state so the dialog opens on day 5, the day that needs ten videos.
        SignState.set(backend, SpToken.getToken(), 4, 1);
        SignHelper.querySignData(host, () -> done.set(true));
        SignInDialog dialog = shown(host, SignInDialog.class, null);
        // Videos 1 to 9: each confirm must raise the bar by exactly one, and no result dialog may
        // show yet.
        for (int watched = 1; watched < 10; watched++) {
            click(dialog, R.id.rl_sign_in_confirm);
            // watched changes each pass, so this effectively final copy is what the lambda
            // captures.
            int expected = watched;
            await(() -> progress(dialog) == expected ? true : null); // refreshed from the server
            assertFalse(isShowing(host, SignInResultDialog.class));
        }
        // The tenth video signs the day and opens the result.
        click(dialog, R.id.rl_sign_in_confirm);
        shown(host, SignInResultDialog.class, null);
        assertTrue(done.get());
        // Day 5's reward lands as 300 points on a zero total.
        assertEquals(300, SpScore.getScore(), 0);
    }

    @Test
    public void givingUpAMakeUpStartsTheCycleAgain() throws Exception {
        // Seeds a state with missed days, so the dialog opens as a make-up offer with a give-up
        // option.
        SignState.set(backend, SpToken.getToken(), 3, 3);
        SignHelper.querySignData(host, () -> done.set(true));
        SignInDialog makeUp = shown(host, SignInDialog.class, null);
        click(makeUp, R.id.tv_sign_in_give_up_sup);
        // Giving up swaps the make-up dialog for a new sign-in dialog back on day 1.
        SignInDialog fresh = shown(host, SignInDialog.class, makeUp);
        click(fresh, R.id.rl_sign_in_confirm); // day 1 again: one video
        shown(host, SignInResultDialog.class, null);
        // The same 288 points as a first day reached without make-up.
        assertEquals(288, SpScore.getScore(), 0);
    }

    @Test
    public void aSecondMakeUpInOneDayTakesItsVideosAgain() throws Exception {
        SignState.set(backend, SpToken.getToken(), 1, 3); // days 2 and 3 missed, 5 videos each
        SignHelper.querySignData(host, () -> done.set(true));
        SignInDialog dialog = shown(host, SignInDialog.class, null);
        // Each missed day takes five videos. Four confirms only move the bar, and the fifth opens
        // the make-up result, whose confirm brings back a sign-in dialog for the next day.
        for (int day = 2; day <= 3; day++) {
            for (int watched = 1; watched < 5; watched++) {
                click(dialog, R.id.rl_sign_in_confirm);
                // dialog is reassigned at the end of each day, so the lambda needs this
                // effectively final copy.
                SignInDialog makeUp = dialog;
                int expected = watched;
                await(() -> progress(makeUp) == expected ? true : null);
                assertFalse(isShowing(host, SupSignInResultDialog.class));
            }
            click(dialog, R.id.rl_sign_in_confirm);
            click(shown(host, SupSignInResultDialog.class, null), R.id.tv_sign_in_confirm);
            dialog = shown(host, SignInDialog.class, dialog);
        }
        assertEquals(View.GONE, dialog.requireView().findViewById(R.id.tv_sign_in_give_up_sup).getVisibility()); // none missing now
    }

    @Test
    public void theDialogKeepsItsDayWhenTheScreenIsRecreated() throws Exception {
        SignState.set(backend, SpToken.getToken(), 3, 1); // day 4: one video for 50 activity
        // The controller is kept so the screen can be recreated mid-flow.
        ActivityController<HostActivity> screen = Robolectric.buildActivity(HostActivity.class).setup();
        SignHelper.querySignData(screen.get(), () -> done.set(true));
        shown(screen.get(), SignInDialog.class, null);
        // After the rebuild the dialog must still describe day 4, checked through its description
        // text.
        screen.recreate();
        SignInDialog again = shown(screen.get(), SignInDialog.class, null);
        assertEquals("观看1次视频即可获得活跃度*50",
                ((TextView) again.requireView().findViewById(R.id.tv_sign_desc)).getText().toString());
        click(again, R.id.rl_sign_in_confirm); // its listener is gone with the old screen
        // The sign still reaches the server without the old callback, so the wait is on isSignIn
        // rather than on done.
        await(() -> SignInManager.getInstance().isSignIn(screen.get()) ? true : null);
    }

    @Test
    public void theRewardStaysShownWhenTheScreenIsRecreated() throws Exception {
        ActivityController<HostActivity> screen = Robolectric.buildActivity(HostActivity.class).setup();
        // The first-day flow as in theFirstDayTakesOneVideo, but on a screen that is recreated
        // once the result shows.
        SignHelper.querySignData(screen.get(), () -> done.set(true));
        click(shown(screen.get(), SignInDialog.class, null), R.id.rl_sign_in_confirm);
        shown(screen.get(), SignInResultDialog.class, null);
        screen.recreate();
        SignInResultDialog result = shown(screen.get(), SignInResultDialog.class, null);
        // The rebuilt result must still name the 288-point reward.
        assertEquals("迷你点288", ((TextView) result.requireView().findViewById(R.id.tv_item_sign_in_name1)).getText().toString());
    }

    @Test
    public void theHomeScreenSkipsTheDialogOnceSignedToday() throws Exception {
        // Seeds a state already signed today, so opening from the home screen should end without
        // the dialog.
        SignState.set(backend, SpToken.getToken(), 2, 0);
        // Only created and started, not resumed. With initLayout emptied the screen runs none of
        // its own start-up work.
        Main main = Robolectric.buildActivity(Main.class).create().start().get();
        SignHelper.openSignAtMain(main, () -> done.set(true));
        // The callback still runs when no dialog is shown, so waiting on done proves the flow
        // finished.
        await(() -> done.get() ? true : null);
        assertFalse(isShowing(main, SignInDialog.class));
    }
}
