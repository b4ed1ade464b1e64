/*
 * Drives the third bottom tab of MainActivity, a FreeFragment, through its balls, dialogs and
 * marquee, with a fresh LiveBackend per test. Most tests call logIn, which logs a device in on the
 * backend and saves the returned uid in SpUser. They then call freeTab, which builds MainActivity,
 * selects the tab and waits for the fragment's view. State lives in process-wide stores:
 * BallManager holds each ball's status, SpActive the activity count, and AdConfig.OPEN_AD the ad
 * switch, which tearDown sets back to true.
 */
package com.pritania.active;

import static com.pritania.server.LiveBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;
import com.pritania.R;
import com.pritania.common.BallManager;
import com.pritania.core.login.LoginActivity;
import com.pritania.core.main.MainActivity;
import com.pritania.dialog.SignInDialog;
import com.pritania.dialog.SimpleTipDialog;
import com.pritania.dialog.TipDialog;
import com.pritania.fragment.FreeFragment;
import com.pritania.server.LiveBackend;
import com.pritania.util.Dialogs;
import com.pritania.widget.MyMarqueeView;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.cache.active.SpActive;
import com.sw.basiclib.cache.user.SpUser;
import com.sw.basiclib.cache.user.UserInfoEntity;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The activeness tab (活跃度), MainActivity's third page, as the user reaches it. */
@RunWith(RobolectricTestRunner.class)
public class FreeFragmentTest {

    /**
     * New for each test; one test stops it before the screen opens.
     */
    private LiveBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = LiveBackend.start();
    }

    @After
    public void tearDown() {
        // Set back because one test turns ads off and the flag is static.
        AdConfig.OPEN_AD = true;
        backend.stop();
    }

    /**
     * The app then sees a logged-in user without going through its own login screen.
     */
    static void logIn(LiveBackend backend, String device) throws InterruptedException {
        String uid = backend.login(device).getUid();
        SpUser.saveUserInfo(new UserInfoEntity(uid, uid, "", "测试", "", "", null));
    }

    /**
     * Set by freeTab and kept so a test can recreate the screen.
     */
    private ActivityController<MainActivity> screen;

    private View freeTab() throws InterruptedException {
        com.pritania.StartFlow.grantPermissions(); // no permission prompt over the tab
        // Built bare, with no intent from the splash.
        screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = screen.get();
        TabLayout tabs = com.pritania.StartFlow.mainTabs(main);
        // Index 2 is the third bottom tab.
        tabs.getTabAt(2).select();
        // The fragment only counts once it has a view, since the tests read its views right away.
        Fragment free = await(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof FreeFragment && f.getView() != null) return f;
            }
            return null;
        });
        return free.requireView();
    }

    @Test
    public void aWatchedVideoBallCollectedRaisesTheActivity() throws Exception {
        logIn(backend, "free-device");
        View free = freeTab();
        TextView active = free.findViewById(R.id.tv_active);
        // The shown count starts equal to SpActive's stored value.
        assertEquals(String.valueOf(SpActive.getActive()), active.getText().toString());
        assertNotNull(((TextView) free.findViewById(R.id.tv_score)).getText());
        // Recorded first so the gain can be checked as exactly 3.
        int before = SpActive.getActive();

        View ball = free.findViewById(R.id.ll_watch_video3);
        ball.performClick(); // the video
        // Status 1 after the video means the ball is ready to collect.
        await(() -> BallManager.getInstance().getBallStatus(3) == 1 ? true : null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // past the fast-click window
        ball.performClick(); // collect
        // Collecting adds 3 to the count, for example 10 becomes 13.
        await(() -> SpActive.getActive() == before + 3 ? true : null);
        // Status 2 marks the ball as collected: it hides and the label shows the new count.
        assertEquals(2, BallManager.getInstance().getBallStatus(3));
        assertEquals(View.GONE, ball.getVisibility());
        assertEquals(String.valueOf(before + 3), active.getText().toString());
    }

    @Test
    public void aVideoBallCollectedEarlierStaysHiddenWhenTheTabOpens() throws Exception {
        logIn(backend, "free-collected");
        // Ball 2 is stored as collected before the screen is built, so the tab must read the
        // status when it opens; ball 1 is untouched and stays shown.
        BallManager.getInstance().saveBallStatus(2, 2);
        View free = freeTab();
        assertEquals(View.GONE, free.findViewById(R.id.ll_watch_video2).getVisibility());
        assertEquals(View.VISIBLE, free.findViewById(R.id.ll_watch_video1).getVisibility());
    }

    @Test
    public void withAdsOffTheVideoBallsAndRefreshAreHidden() throws Exception {
        // Turned off before the screen is built, so the tab sees it when it lays out its balls.
        AdConfig.OPEN_AD = false;
        logIn(backend, "free-noad");
        View free = freeTab();
        assertEquals(View.GONE, free.findViewById(R.id.ll_watch_video1).getVisibility());
        // The refresh button is INVISIBLE rather than GONE, while the video ball is GONE and the
        // sign-in ball stays.
        assertEquals(View.INVISIBLE, free.findViewById(R.id.iv_refresh_ball).getVisibility());
        assertEquals(View.VISIBLE, free.findViewById(R.id.ll_sign_in).getVisibility());
    }

    @Test
    public void aBallTappedWhileLoggedOutOpensTheLogin() throws Exception {
        backend.stop(); // the main screen's tourist login fails: the user stays logged out
        View free = freeTab();
        assertFalse(SpUser.checkLogin());
        // The tap opens LoginActivity instead of a video, and ball 1 keeps status 0.
        free.findViewById(R.id.ll_watch_video1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, BallManager.getInstance().getBallStatus(1));
    }

    /**
     * The view with this id is cast to TextView.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void theSignInBallBeforeSigningLeadsToTheSignInDialog() throws Exception {
        logIn(backend, "free-sign");
        View free = freeTab();
        FragmentActivity main = (FragmentActivity) free.getContext();
        // No SignInDialog exists before the tap, so the one found later comes from it.
        assertNull(main.getSupportFragmentManager().findFragmentByTag(SignInDialog.class.getSimpleName()));
        free.findViewById(R.id.ll_sign_in).performClick();
        // The tip says that sign-in must come first.
        SimpleTipDialog ask = Dialogs.shown(main, SimpleTipDialog.class, null);
        assertEquals("完成签到才可领取", text(ask.requireView(), R.id.tv_content_0));
        // Confirming opens the sign-in dialog, and ball 6 stays at 0 because no sign-in is done
        // yet.
        ask.requireView().findViewById(R.id.tv_confirm).performClick();
        Dialogs.shown(main, SignInDialog.class, null);
        assertEquals(0, BallManager.getInstance().getBallStatus(6));
    }

    @Test
    public void aShareFromTheShareBallPaysPointsAndReadiesTheBall() throws Exception {
        logIn(backend, "free-share");
        View free = freeTab();
        FragmentActivity main = (FragmentActivity) free.getContext();
        free.findViewById(R.id.ll_share).performClick();
        SimpleTipDialog ask = Dialogs.shown(main, SimpleTipDialog.class, null);
        assertEquals("完成一次分享才可领取", text(ask.requireView(), R.id.tv_content_0));
        // Confirming runs the share, which moves ball 7 to status 1.
        ask.requireView().findViewById(R.id.tv_confirm).performClick();
        await(() -> BallManager.getInstance().getBallStatus(7) == 1 ? true : null);
        // ask is passed so the tip waited for is a newer one than the first.
        SimpleTipDialog loop = Dialogs.shown(main, SimpleTipDialog.class, ask);
        // The newer tip announces the points that were paid.
        assertTrue(text(loop.requireView(), R.id.tv_content_0).startsWith("恭喜获得"));
    }

    @Test
    public void theExplainOpensTheRuleAndTheMarqueeRuns() throws Exception {
        logIn(backend, "free-rule");
        View free = freeTab();
        MyMarqueeView marquee = free.findViewById(R.id.marqueeView);
        // The marquee is already flipping once the tab is up.
        assertTrue(marquee.isFlipping());
        FragmentActivity main = (FragmentActivity) free.getContext();
        free.findViewById(R.id.tv_explain).performClick();
        TipDialog rule = Dialogs.shown(main, TipDialog.class, null);
        assertTrue(text(rule.requireView(), R.id.tv_content).startsWith("活跃度是用户在APP内活跃性的重要指标"));

        screen.recreate(); // turned: the rebuilt rule keeps its text, and 我知道了 tells a listener
        // rule is passed so the dialog found is the instance rebuilt by recreate.
        TipDialog again = Dialogs.shown(screen.get(), TipDialog.class, rule);
        assertTrue(text(again.requireView(), R.id.tv_content).startsWith("活跃度是用户在APP内活跃性的重要指标"));
        // A one-element array, because the lambda can change its contents but not reassign a
        // local.
        boolean[] confirmed = {false};
        // Set on the rebuilt instance.
        again.setListener(() -> confirmed[0] = true);
        again.requireView().findViewById(R.id.tv_confirm).performClick();
        assertTrue(confirmed[0]);
    }
}
