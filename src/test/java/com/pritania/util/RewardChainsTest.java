/*
 * Drives the loop and get-points reward chains on a plain host activity, confirming each dialog
 * with click and checking the points saved in SpScore and the video counters kept by ScoreManager.
 * Each test logs one device into a fresh backend, builds its own host and stops the backend
 * afterwards. Every expected total counts from a zero balance. When the next dialog has the same
 * type as the one just confirmed, the test passes the confirmed dialog as the third argument of
 * shown.
 */
package com.pritania.util;

import static com.pritania.server.LiveBackend.await;
import static com.pritania.util.Dialogs.click;
import static com.pritania.util.Dialogs.shown;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.pritania.MyApplication;
import com.pritania.R;
import com.pritania.common.ScoreManager;
import com.pritania.dialog.LoopCriticalDialog;
import com.pritania.dialog.ScoreChangeTipDialog;
import com.pritania.dialog.SimpleTipDialog;
import com.pritania.server.LiveBackend;
import com.sw.basiclib.cache.score.SpScore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The video reward chains as the screens start them, against the backend stand-in. Below 1000
 * points a video is worth 500 (ScoreManager.addRandomScore), so the amounts are fixed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class RewardChainsTest {

    /**
     * Started before and stopped after every test, so each test runs against its own backend
     * session.
     */
    private LiveBackend backend;
    /**
     * Built with setup(), which creates, starts and resumes it, so the dialogs have a live screen
     * to attach to.
     */
    private HostActivity host;

    @Before
    public void setUp() throws Exception {
        backend = LiveBackend.start();
        backend.login("reward-device");
        host = Robolectric.buildActivity(HostActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * The lambda gives await null while the saved total differs and true once it matches. Exact
     * double comparison holds here because every total is a whole multiple of 500.
     */
    private void pointsReach(double total) throws InterruptedException {
        await(() -> SpScore.getScore() == total ? true : null);
    }

    @Test
    public void theLoopDialogsVideoAddsPointsAndTheOfferedDoubleAddsTwiceThat() throws Exception {
        // Confirming the tip adds 500 to the zero total and counts one plain video. The asserts
        // below check both before the double offer is taken.
        DialogUtil.showLoopDialog(host, 500, false);
        click(shown(host, SimpleTipDialog.class, null), R.id.tv_confirm);
        ScoreChangeTipDialog offer = shown(host, ScoreChangeTipDialog.class, null);
        assertEquals(500, SpScore.getScore(), 0);
        assertEquals(1, ScoreManager.getInstance().getTimes(host));

        // Taking the offer adds twice the 500 just won: 500 + 1000 = 1500.
        click(offer, R.id.tv_confirm);
        pointsReach(1500);
        // After the double, the chain comes back to a tip dialog.
        shown(host, SimpleTipDialog.class, null);
    }

    @Test
    public void aTurnedLoopDialogKeepsItsText() throws Exception {
        // The controller is kept rather than just the activity so the screen can be recreated.
        ActivityController<HostActivity> screen = Robolectric.buildActivity(HostActivity.class).setup();
        DialogUtil.showLoopDialog(screen.get(), 500, false);
        shown(screen.get(), SimpleTipDialog.class, null);
        // recreate() destroys and rebuilds the activity. The dialog found afterwards must carry
        // the same content and button text it was first shown with.
        screen.recreate();
        SimpleTipDialog again = shown(screen.get(), SimpleTipDialog.class, null);
        assertEquals("恭喜获得500迷你点", ((TextView) again.requireView().findViewById(R.id.tv_content_0)).getText().toString());
        assertEquals("继续领取", ((TextView) again.requireView().findViewById(R.id.tv_confirm)).getText().toString());
    }

    @Test
    public void everyTenthPlainVideoIsTripled() throws Exception {
        // Nine plain videos counted beforehand make the next one the tenth, worth 3 × 500 = 1500
        // instead of 500.
        for (int i = 0; i < 9; i++) {
            ScoreManager.getInstance().addTimes(host);
        }
        DialogUtil.showLoopDialog(host, 500, false);
        click(shown(host, SimpleTipDialog.class, null), R.id.tv_confirm);
        pointsReach(1500);
        // The counter goes from 9 to 10, so the tripled video was counted too.
        assertEquals(10, ScoreManager.getInstance().getTimes(host));
    }

    @Test
    public void theCriticalChainDoublesThenLoopsTriplingEveryTenthHit() throws Exception {
        // With its last argument true, the get-points dialog leads into the critical loop rather
        // than the double offer.
        DialogUtil.showGetScoreDialog(host, "迷你点不足，赶紧看广告赚迷你点", "7", true);
        click(shown(host, SimpleTipDialog.class, null), R.id.tv_confirm);
        LoopCriticalDialog first = shown(host, LoopCriticalDialog.class, null);
        assertEquals(500, SpScore.getScore(), 0);
        assertEquals(1, ScoreManager.getInstance().getCriticalTimes(host));

        // confirming doubles the 500 just received
        click(first, R.id.rl_confirm);
        LoopCriticalDialog loop = shown(host, LoopCriticalDialog.class, first);
        // 500 + 2 × 500 = 1500, and the double counts as critical hit 2.
        assertEquals(1500, SpScore.getScore(), 0);
        assertEquals(2, ScoreManager.getInstance().getCriticalTimes(host));

        // CriticalLoopListener counts the hit first: the tenth is worth three times 500
        for (int i = 0; i < 7; i++) {
            // Seven more hits take the counter from 2 to 9, so the next confirm is hit 10.
            ScoreManager.getInstance().addCriticalTimes(host);
        }
        SpScore.saveScore(0); // the local total picks the drawn amount: 500 again
        click(loop, R.id.rl_confirm);
        // The expected 3000 is counted from the total just reset to 0.
        pointsReach(3000);
        assertEquals(10, ScoreManager.getInstance().getCriticalTimes(host));
        // The loop goes on: another loop dialog follows the tenth hit.
        shown(host, LoopCriticalDialog.class, loop);
    }
}
