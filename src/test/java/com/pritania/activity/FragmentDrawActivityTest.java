/*
 * Drives the puzzle draw screen under Robolectric against a local backend. Each test signs in a
 * device, seeds draws, expired pieces or an ended round on the backend, then opens the screen
 * through its start call. It then waits for the view, toast or dialog that the server's reply
 * produces. open returns only once the count label matches the expected number, so every test
 * starts from a screen that has applied its first draw-count reply. The tests cover one draw, the
 * draw record, the empty cases and pieces expiring while the screen is open. They also cover
 * reopening an ended round either by ten watched videos or by paying its point price.
 */
package com.pritania.activity;

import static com.pritania.activity.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.pritania.MyApplication;
import com.pritania.R;
import com.pritania.StartFlow;
import com.pritania.dialog.CompoundFailDialog;
import com.pritania.entity.DrawResultBean;
import com.pritania.model.FragmentModel;
import com.pritania.model.ScoreModel;
import com.pritania.server.LiveBackend;
import com.sw.basiclib.cache.score.SpScore;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The puzzle draw screen of product 1 (a goods prize, type 1), as the ranking screen opens it. */
@RunWith(RobolectricTestRunner.class)
public class FragmentDrawActivityTest {

    /**
     * Started in setUp and stopped in tearDown, so each test talks to a backend of its own.
     */
    private LiveBackend backend;
    private Context app;
    /**
     * The signed-in device's token; grantDraws and expirePieces use it to change this user's data
     * on the backend.
     */
    private String token;

    @Before
    public void setUp() throws Exception {
        backend = LiveBackend.start();
        app = MyApplication.getAppContext();
        // Signing in before any screen opens makes every request the screens send carry this
        // device's session.
        token = Screens.signIn(backend, "device-d").getToken();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Opens the screen for product 1 with round id 0 and type 1, then waits until the label shows
     * draws. For example, open(2) returns only after the label reads the count text with 2.
     */
    private FragmentDrawActivity open(int draws) throws InterruptedException {
        FragmentDrawActivity.start(Screens.host(), 1, 0, 1);
        FragmentDrawActivity draw = Screens.opened(FragmentDrawActivity.class);
        until(() -> shows(draw, draws));
        return draw;
    }

    private static boolean shows(FragmentDrawActivity draw, int draws) {
        // Exact text match against the formatted count string, so a label still empty or showing
        // any other number keeps until polling.
        return String.format("还剩%d次抽奖机会", draws).equals(((TextView) draw.findViewById(R.id.tv_fragment_draw_count)).getText().toString());
    }

    @Test
    public void aDrawUsesACountAndShowsThePieces() throws Exception {
        // Two draws for product 1, so the screen opens showing 2 and one draw should leave 1.
        backend.grantDraws(token, 1, 2);
        FragmentDrawActivity draw = open(2);

        draw.findViewById(R.id.svga_view_go_draw).performClick();
        // The result comes as an AlertDialog; the poll returns null, and so keeps waiting, until
        // the latest dialog is one.
        AlertDialog result = until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog ? (AlertDialog) ShadowDialog.getLatestDialog() : null);
        ListAdapter items = result.getListView().getAdapter();
        // The entry checked is the list's last item, which must begin with the puzzle-piece text.
        assertTrue(items.getItem(items.getCount() - 1).toString().startsWith("拼图碎片"));
        // The count must drop from 2 to 1 once the draw's reply is applied.
        until(() -> shows(draw, 1));
    }

    @Test
    public void noDrawsLeftOnlyTells() throws Exception {
        FragmentDrawActivity draw = open(0);
        // With no draws granted the click only toasts, and the assertion runs straight after the
        // click with no wait.
        draw.findViewById(R.id.svga_view_go_draw).performClick();
        assertEquals("没有抽奖次数", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noRecordYetOnlyTells() throws Exception {
        // Nothing has been drawn for this device, so the record button only toasts; until waits
        // because the record is asked of the server first.
        open(0).findViewById(R.id.tv_draw_record).performClick();
        until(() -> ShadowToast.showedToast("还没有抽取记录"));
    }

    @Test
    public void theRecordListsTheDraws() throws Exception {
        backend.grantDraws(token, 1, 1);
        AtomicReference<DrawResultBean> drawn = new AtomicReference<>();
        // One draw is made through the model rather than the screen and awaited. The record then
        // has exactly one entry, and the count left is 0, which is why open(0) follows.
        FragmentModel.getInstance().drawFragment(app, "1", "1", LiveBackend.into(drawn));
        LiveBackend.await(drawn::get);

        open(0).findViewById(R.id.tv_draw_record).performClick();
        AlertDialog record = until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog ? (AlertDialog) ShadowDialog.getLatestDialog() : null);
        assertEquals(1, record.getListView().getAdapter().getCount());
        // The single record line must name the first fragment that the draw above returned.
        assertTrue(record.getListView().getAdapter().getItem(0).toString().contains("拼图碎片" + drawn.get().getFragments()[0]));
    }

    @Test
    public void piecesExpiredBeforeTheDrawCloseTheScreen() throws Exception {
        backend.grantDraws(token, 1, 1);
        FragmentDrawActivity draw = open(1);
        // The pieces expire after the screen has loaded with one draw, so the screen still offers
        // the draw that the server now fails.
        backend.expirePieces(token, 1);
        draw.findViewById(R.id.svga_view_go_draw).performClick();
        CompoundFailDialog fail = until(() -> (CompoundFailDialog) draw.getSupportFragmentManager().findFragmentByTag("CompoundFailDialog"));
        // requireView throws until the dialog's view exists, so the test waits for the fragment to
        // resume before touching its button.
        until(fail::isResumed);
        fail.requireView().findViewById(R.id.tv_confirm).performClick();
        // Confirming the failure dialog must finish the draw screen itself.
        assertTrue(draw.isFinishing());
    }

    /** The draw screen of an ended round of product 7 (a goods prize, 1000 points), with its price shown. */
    private FragmentDrawActivity afterRound() throws InterruptedException {
        // Creates a round and ends it at once (0 left), then opens product 7's draw for that round
        // id. It waits until both the 1000-point price and a count of 0 show.
        int id = Screens.round();
        backend.endRoundIn(id, 0);
        FragmentDrawActivity.start(Screens.host(), 7, id, 1);
        FragmentDrawActivity draw = Screens.opened(FragmentDrawActivity.class);
        until(() -> "1000迷你点".contentEquals(((TextView) draw.findViewById(R.id.tv_coin_count)).getText()) && shows(draw, 0));
        return draw;
    }

    private static void tap(FragmentDrawActivity draw, int id) {
        draw.findViewById(id).performClick();
        // Idling the main looper for 600 ms lets the click's posted or delayed work finish before
        // the next tap or assertion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    @Test
    public void tenVideosOpenTheNextRound() throws Exception {
        FragmentDrawActivity draw = afterRound();
        // Ten watched videos switch the watch button's label to the exchange-now text.
        for (int i = 0; i < 10; i++) tap(draw, R.id.rl_watch_video);
        assertEquals("立即兑换", ((TextView) draw.findViewById(R.id.tv_watch_time)).getText().toString());

        // The eleventh tap redeems. The next screen must be the ranking screen with a real round
        // id, not the -1 default.
        tap(draw, R.id.rl_watch_video);
        Intent next = StartFlow.awaitNextActivity(RankingActivity.class);
        assertNotEquals(-1, next.getIntExtra(RankingActivity.KEY_ID, -1));
        assertEquals("新场次开启成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pointsOpenTheNextRoundAtItsPrice() throws Exception {
        FragmentDrawActivity draw = afterRound();
        // The account starts with no points, so paying the 1000-point price only toasts.
        tap(draw, R.id.rl_pay_coin);
        until(() -> ShadowToast.showedToast("迷你点不足"));

        AtomicReference<Object> added = new AtomicReference<>();
        // Adds 1000 points through the score model and awaits the reply, making the balance equal
        // to the price.
        ScoreModel.getInstance().addScore(app, ScoreModel.ID_ADD_SCORE_4, "1000", ScoreModel.TYPE_SCORE_1, added::set);
        LiveBackend.await(added::get);
        tap(draw, R.id.rl_pay_coin);
        StartFlow.awaitNextActivity(RankingActivity.class);
        // After paying, the cached score is 1000 − 1000 = 0, compared with a delta of 0.
        assertEquals(0, SpScore.getScore(), 0);
    }
}
