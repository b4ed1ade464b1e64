/*
 * Robolectric tests drive MainActivity's second tab and two of the games it opens, each against a
 * LiveBackend that is started before every test and stopped after it. Tests that need a user call
 * signIn before building any activity, so the screens read a signed-in user from SpUser. The
 * logged-out test stops the backend first instead. Tab taps are checked by draining and then
 * reading the application's started-activity queue. Paid games are checked with awaitPaid, which
 * waits for the tip dialog and then requires a positive SpScore balance.
 */
package com.pritania.activities;

import static com.pritania.server.LiveBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.pritania.R;
import com.pritania.StartFlow;
import com.pritania.activity.AnswerActivity;
import com.pritania.activity.LuckyWheelActivity;
import com.pritania.activity.OneLineActivity;
import com.pritania.cache.luckywheel.SpLuckyWheelTimes;
import com.sw.basiclib.cache.score.SpScore;
import com.pritania.core.card_collect.CardCollectActivity;
import com.pritania.core.clock_in.ClockInActivity;
import com.pritania.core.login.LoginActivity;
import com.pritania.core.main.MainActivity;
import com.pritania.core.raffle_pool.activity.RafflePoolActivity;
import com.pritania.core.zero_bidding.ZeroBiddingActivity;
import com.pritania.entity.LoginBean;
import com.pritania.fragment.GameListFragment;
import com.pritania.server.LiveBackend;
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
import org.robolectric.shadows.ShadowToast;

/** The 活动 tab (MainActivity's second page) and the small games it opens. */
@RunWith(RobolectricTestRunner.class)
public class GameListTest {

    /**
     * One server per test: setUp and tearDown pair start and stop, so no test sees another test's
     * state.
     */
    private LiveBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = LiveBackend.start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Logs the device in on the backend and copies the returned ids and name into SpUser, so
     * screens built afterwards treat the user as signed in.
     */
    private void signIn() throws InterruptedException {
        LoginBean user = backend.login("game-device");
        SpUser.saveUserInfo(new UserInfoEntity(user.getUserId(), user.getUid(), "", user.getName(), "", "", null));
    }

    /**
     * Builds MainActivity and selects tab index 1. The GameListFragment is attached
     * asynchronously, so this polls until one exists with a view, then returns that fragment's
     * game list container.
     */
    private static LinearLayout gameTab() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StartFlow.mainTabs(main).getTabAt(1).select();
        // await repeats the lambda until it returns non-null; returning null keeps it waiting.
        Fragment games = await(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof GameListFragment && f.getView() != null) return f;
            }
            return null;
        });
        return games.requireView().findViewById(R.id.ll_game_list);
    }

    /**
     * Pops one entry off Robolectric's started-activity queue, so each call consumes what it
     * returns; null means the queue is empty.
     */
    private static String nextStarted() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** Waits for the score reply and its dialog (继续领取). */
    private static void awaitPaid(FragmentActivity activity) throws InterruptedException {
        // Committing pending transactions on each poll lets findFragmentByTag see a dialog whose
        // show transaction is still queued.
        await(() -> {
            activity.getSupportFragmentManager().executePendingTransactions();
            return activity.getSupportFragmentManager().findFragmentByTag("SimpleTipDialog");
        });
        // Checked only after the dialog appears, by which time the score reply has been stored.
        assertTrue(SpScore.getScore() > 0);
    }

    @Test
    public void theTabListsAndOpensTheActivities() throws Exception {
        signIn();
        LinearLayout list = gameTab();
        // The order must match the list's children, because the i-th child is expected to open
        // games[i]; the child-count check below fails if the tab gains or loses an entry.
        Class<?>[] games = {ZeroBiddingActivity.class, OneLineActivity.class, ClockInActivity.class, AnswerActivity.class,
                LuckyWheelActivity.class, CardCollectActivity.class, RafflePoolActivity.class};
        assertEquals(games.length, list.getChildCount());
        while (nextStarted() != null) ; // what the main screen started itself
        for (int i = 0; i < games.length; i++) {
            list.getChildAt(i).performClick();
            // Runs the click's posted work on the main looper before the queue is read.
            shadowOf(Looper.getMainLooper()).idle();
            // The entry's own text is the failure message, so a mismatch names the tapped entry.
            assertEquals(((TextView) list.getChildAt(i)).getText().toString(), games[i].getName(), nextStarted());
        }
    }

    @Test
    public void loggedOutTheTabOpensTheLogin() throws Exception {
        backend.stop(); // the main screen's tourist login fails: the user stays logged out
        LinearLayout list = gameTab();
        while (nextStarted() != null) ;
        // Any entry would do; the first is tapped.
        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), nextStarted());
    }

    @Test
    public void theWheelStopsOnAPrizeAndPaysIt() throws Exception {
        signIn();
        LuckyWheelActivity wheel = Robolectric.buildActivity(LuckyWheelActivity.class).setup().get();
        wheel.findViewById(R.id.tv_start).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // 12 to 17 steps of 80 ms
        awaitPaid(wheel);
        // One spin is counted once in SpLuckyWheelTimes, and the label shows that count.
        assertEquals(1, SpLuckyWheelTimes.getLuckyWheelDrawTimes());
        assertEquals("今日已转1次", ((TextView) wheel.findViewById(R.id.tv_times)).getText().toString());
    }

    @Test
    public void aLineThroughEveryCellPays() throws Exception {
        signIn();
        OneLineActivity game = Robolectric.buildActivity(OneLineActivity.class).setup().get();
        ViewGroup grid = game.findViewById(R.id.ll_grid);
        cell(grid, 0).performClick();
        cell(grid, 4).performClick(); // not next to the first
        assertEquals("只能连到相邻的空格子", ShadowToast.getTextOfLatestToast());
        Thread.sleep(550); // a cell takes one tap per 500 ms
        // Cells are numbered row by row in a 3×3 grid. From 0, the path 1, 2, 5, 4, 3, 6, 7, 8
        // snakes right along row 0, left along row 1 and right along row 2. Each step is adjacent
        // to the last, and all nine cells are visited once.
        for (int c : new int[]{1, 2, 5, 4, 3, 6, 7, 8}) cell(grid, c).performClick();
        awaitPaid(game);
        assertEquals("", ((TextView) cell(grid, 0)).getText().toString()); // a fresh grid
    }

    /**
     * Maps a cell number to its row cell/3 and its column cell%3; for example, 5 gives row 1,
     * column 2. This expects each child of the grid to be a row ViewGroup of three cells.
     */
    private static android.view.View cell(ViewGroup grid, int cell) {
        return ((ViewGroup) grid.getChildAt(cell / 3)).getChildAt(cell % 3);
    }
}
