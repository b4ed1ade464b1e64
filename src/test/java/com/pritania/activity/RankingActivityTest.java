/*
 * Drives the ranking race screen under Robolectric against a local backend. Each screen test signs
 * in, creates a round through Screens and opens the screen for it. It waits until the board list
 * has rows, then clicks through one feature and waits for its visible effect. The floors built are
 * read from the my-count label and the rank from the my-rank label. The last three tests host the
 * overtake dialog on a bare HostActivity through DialogUtil. They check that the dialog ends and
 * leaves the fragment manager when a head fails to load, when it is dismissed early and across a
 * recreate.
 */
package com.pritania.activity;

import static com.pritania.activity.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pritania.MyApplication;
import com.pritania.R;
import com.pritania.StartFlow;
import com.pritania.cache.guide.SpGuide;
import com.pritania.dialog.SimpleTipDialog;
import com.pritania.entity.NewRankingBean;
import com.pritania.model.RankingModel;
import com.pritania.server.LiveBackend;
import com.pritania.util.DialogUtil;
import com.pritania.util.HostActivity;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The ranking race as a claim opens it: the board, building a floor, the rush card, and its error paths. */
@RunWith(RobolectricTestRunner.class)
public class RankingActivityTest {

    private LiveBackend backend;
    private Context app;
    /**
     * Kept so grantDraws can give this device draws for the round's product.
     */
    private String token;

    @Before
    public void setUp() throws Exception {
        backend = LiveBackend.start();
        app = MyApplication.getAppContext();
        token = Screens.signIn(backend, "device-r").getToken();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Opens the round for product 7 and waits for at least one board row, which means the board
     * reply has been rendered.
     */
    private RankingActivity openRound(int id) throws InterruptedException {
        RankingActivity.start(Screens.host(), id, 7);
        RankingActivity ranking = Screens.opened(RankingActivity.class);
        until(() -> ((RecyclerView) ranking.findViewById(R.id.rv_ranking)).getAdapter().getItemCount() > 0);
        return ranking;
    }

    private static String floors(RankingActivity ranking) {
        // The number of floors this user has built in the round, as text.
        return ((TextView) ranking.findViewById(R.id.tv_my_rank_count)).getText().toString();
    }

    @Test
    public void theBoardShowsAndAVideoBuildsAFloor() throws Exception {
        RankingActivity ranking = openRound(Screens.round());
        // A new round starts at zero floors, with a rank label of the form "NO." plus a number.
        assertEquals("0", floors(ranking));
        assertTrue(((TextView) ranking.findViewById(R.id.tv_my_rank_num)).getText().toString().startsWith("NO."));

        ranking.findViewById(R.id.cl_rank_rush).performClick();
        // The rush reply arrives asynchronously, so the test waits for the count to go from 0 to
        // 1.
        until(() -> floors(ranking).equals("1"));
    }

    @Test
    public void noRushCardOffersToDrawOne() throws Exception {
        RankingActivity ranking = openRound(Screens.round());
        ranking.findViewById(R.id.cl_rush_card).performClick();
        // This device has no rush card, so the click shows the tip dialog; until returns once the
        // fragment with that tag exists.
        until(() -> ranking.getSupportFragmentManager().findFragmentByTag(SimpleTipDialog.class.getSimpleName()));
    }

    @Test
    public void aMissingIdClosesTheScreen() throws Exception {
        // An id of -1 with product -1 names no round.
        RankingActivity.start(Screens.host(), -1, -1);
        RankingActivity ranking = Screens.opened(RankingActivity.class);
        // The screen finishes during creation, so the checks need no wait.
        assertTrue(ranking.isFinishing());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("查询不到您的兑奖信息"));
    }

    @Test
    public void aRefusedJumpLeavesTheFloors() throws Exception {
        int id = Screens.round();
        RankingActivity ranking = openRound(id);
        // the period's conversions run out elsewhere while the screen still shows them
        for (int i = 0; i < 5; i++) {
            AtomicReference<NewRankingBean> added = new AtomicReference<>();
            // Each jump is awaited before the next, so the backend has counted all five before the
            // screen's click.
            RankingModel.getInstance().addJump(app, id, LiveBackend.into(added));
            until(added::get);
        }
        ranking.findViewById(R.id.cl_rank_rush).performClick();
        // A fixed wait replaces until because the expected result is that nothing changes.
        Screens.runFor(1000); // the refusal comes back on loopback well within this
        // The refused jump leaves the count at 0.
        assertEquals("0", floors(ranking));
    }

    @Test
    public void aJumpPastSomeoneShowsTheOvertake() throws Exception {
        int id = Screens.round();
        Screens.build(id, 4); // NO.10, level with the one above
        RankingActivity ranking = openRound(id);
        ranking.findViewById(R.id.cl_rank_rush).performClick();
        // RankingUpDialog plays the overtake with both heads, then closes itself
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.svga_view_ranking_rush) != null);
        until(() -> !ShadowDialog.getLatestDialog().isShowing());
        // After the overtake, the rank label moves from NO.10 to NO.9.
        assertEquals("NO.9", ((TextView) ranking.findViewById(R.id.tv_my_rank_num)).getText().toString());
    }

    @Test
    public void theFirstTimeGuideEndsWithAFloor() throws Exception {
        RankingActivity ranking = openRound(Screens.round());
        // The guide shows on this device's first ranking visit, after the board loads.
        until(() -> ranking.findViewById(R.id.cl_guide0).getVisibility() == View.VISIBLE);
        ranking.findViewById(R.id.cl_guide0).performClick();
        Screens.runFor(100); // ButterKnife takes clicks again after a main-looper turn
        assertEquals(View.VISIBLE, ranking.findViewById(R.id.cl_guide1).getVisibility());
        ranking.findViewById(R.id.cl_guide1).performClick();
        Screens.runFor(100);
        assertEquals(View.VISIBLE, ranking.findViewById(R.id.cl_guide2).getVisibility());
        // The rush button on the last guide step builds a real floor.
        ranking.findViewById(R.id.cl_rank_rush2).performClick();
        until(() -> floors(ranking).equals("1"));
        // Finishing the guide stores its flag, and the last step is hidden with INVISIBLE, not
        // GONE.
        assertTrue(SpGuide.isGuideRanking());
        assertEquals(View.INVISIBLE, ranking.findViewById(R.id.cl_guide2).getVisibility());
    }

    @Test
    public void theDrawPuzzleAndRuleEntriesOpenTheirScreens() throws Exception {
        int id = Screens.round();
        // One draw for product 7 makes the draw entry appear on this round's screen.
        backend.grantDraws(token, 7, 1);
        RankingActivity ranking = openRound(id);
        // Both entries are waited on because their visibility comes from the replies, not from the
        // layout.
        until(() -> ranking.findViewById(R.id.svga_go_draw).getVisibility() == View.VISIBLE
                && ranking.findViewById(R.id.svga_puzzle_piece).getVisibility() == View.VISIBLE);
        ranking.findViewById(R.id.svga_go_draw).performClick();
        Intent draw = StartFlow.awaitNextActivity(FragmentDrawActivity.class);
        assertEquals(7, draw.getIntExtra(FragmentDrawActivity.KEY_PID, -1));
        // The draw screen gets both the product and the round id.
        assertEquals(id, draw.getIntExtra(FragmentDrawActivity.KEY_ID, -1));
        ranking.findViewById(R.id.svga_puzzle_piece).performClick();
        assertEquals(7, StartFlow.awaitNextActivity(FragmentCompoundActivity.class).getIntExtra(FragmentCompoundActivity.KEY_PID, -1));
        ranking.findViewById(R.id.tv_title_right).performClick();
        // The rule entry opens the web screen with the ranking rule page.
        assertTrue(StartFlow.awaitNextActivity(H5Activity.class).getStringExtra(H5Activity.KEY_URL).contains("ranking_rule"));
    }

    @Test
    public void theOnlinePollKeepsThePodiumOffTheList() throws Exception {
        Intent round = new Intent(app, RankingActivity.class).putExtra(RankingActivity.KEY_ID, Screens.round()).putExtra(RankingActivity.KEY_PID, 7);
        // Built with a controller rather than Screens.opened, so the same screen can be paused and
        // resumed.
        ActivityController<RankingActivity> screen = Robolectric.buildActivity(RankingActivity.class, round).create().start().resume();
        RecyclerView.Adapter<?> rows = ((RecyclerView) screen.get().findViewById(R.id.rv_ranking)).getAdapter();
        until(() -> rows.getItemCount() > 0);
        // The row count after the first load, which the poll must not change.
        int shown = rows.getItemCount();
        screen.pause().resume(); // back on the screen the poll runs at once, after the reload
        Screens.runFor(1000); // both replies come back on loopback well within this
        // Equal counts mean the online poll added no podium rows to the list.
        assertEquals(shown, rows.getItemCount());
    }

    /** The overtake as addRank shows it (NO.9 passing 柚子), with these heads, on this screen. */
    private static DialogFragment overtake(HostActivity host, String myHead, String otherHead, Runnable done) {
        // The ranks 9 and 10 and floors 5 and 4 are fixed; done::run adapts the Runnable to the
        // callback DialogUtil takes.
        DialogUtil.showRankingUpDialog(host, myHead, otherHead, "9", "10", "我", "柚子", "5", "4", done::run);
        FragmentManager fm = host.getSupportFragmentManager();
        // Runs the queued show at once, so the fragment is already findable by its tag on return.
        fm.executePendingTransactions();
        return (DialogFragment) fm.findFragmentByTag("RankingUpDialog");
    }

    @Test
    public void aHeadThatFailsToLoadStillEndsTheOvertake() throws Exception {
        // setup takes the host to resumed, so the dialog can be shown and run.
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        AtomicBoolean done = new AtomicBoolean();
        // The second head is null, so only one of the two images can load.
        overtake(host, backend.server.url() + "static/head/a1.png", null, () -> done.set(true));
        until(done::get);
        // The dialog fragment must also be removed, not just report that it is done.
        until(() -> host.getSupportFragmentManager().findFragmentByTag("RankingUpDialog") == null);
    }

    @Test
    public void anOvertakeClosedBeforeItPlaysLeavesTheScreen() throws Exception {
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        String head = backend.server.url() + "static/head/a1.png";
        AtomicBoolean done = new AtomicBoolean();
        overtake(host, head, head, () -> done.set(true));
        until(done::get); // played once: the heads now come from Glide's memory at once
        DialogFragment again = overtake(host, head, head, () -> { });
        // A real sleep, not a looper run, so the dialog is still at its start when dismissed.
        Thread.sleep(100);
        again.dismiss(); // Back, before the asset is parsed
        // Applies the dismissal before the looper runs, so any late animation callback finds the
        // dialog already gone.
        host.getSupportFragmentManager().executePendingTransactions();
        Screens.runFor(1000);
        // After a second of running, nothing has put the dialog back.
        assertNull(host.getSupportFragmentManager().findFragmentByTag("RankingUpDialog"));
    }

    @Test
    public void anOvertakeOutlastsARotation() throws Exception {
        // The controller is kept so the host can be recreated.
        ActivityController<HostActivity> host = Robolectric.buildActivity(HostActivity.class).setup();
        String head = backend.server.url() + "static/head/a1.png";
        overtake(host.get(), head, head, () -> { });
        host.recreate();
        // The fragment manager restores the dialog in the new host under the same tag.
        DialogFragment again = (DialogFragment) host.get().getSupportFragmentManager().findFragmentByTag("RankingUpDialog");
        // The restored dialog sets up its animation image even though its first instance was
        // destroyed.
        until(() -> ((ImageView) again.requireView().findViewById(R.id.svga_view_ranking_rush)).getDrawable() != null);
        until(() -> host.get().getSupportFragmentManager().findFragmentByTag("RankingUpDialog") == null);
    }
}
