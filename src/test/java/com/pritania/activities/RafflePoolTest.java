/*
 * Robolectric tests cover the raffle pool against a fresh LiveBackend and a user that setUp logs
 * in. The tests take part on the first listed product, read the record screen once the backend
 * ends its sessions, and check the empty record case. They also cover the open-prize dialog on
 * MainActivity and its survival across recreation. takePart is the shared first step, and
 * backend.endRaffleSessions has to come after it so there is a ticket to draw. Waits poll toast
 * text, RecyclerView children or the fragment manager through await.
 */
package com.pritania.activities;

import static com.pritania.server.LiveBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pritania.R;
import com.pritania.cache.token.SpToken;
import com.google.gson.Gson;
import com.pritania.core.main.MainActivity;
import com.pritania.core.raffle_pool.activity.RafflePoolActivity;
import com.pritania.core.raffle_pool.activity.RafflePoolRecordActivity;
import com.pritania.core.raffle_pool.bean.RafflePoolLastDrawRecordBean;
import com.pritania.core.raffle_pool.dialog.RafflePoolOpenPrizeDialog;
import com.pritania.entity.LoginBean;
import com.pritania.server.LiveBackend;
import com.pritania.server.SignState;
import com.pritania.util.DialogUtil;
import com.pritania.util.Dialogs;
import com.pritania.cache.guide.SpGuide;
import com.sw.basiclib.cache.user.SpUser;
import com.sw.basiclib.cache.user.UserInfoEntity;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** 夺宝: take part on a pooled product; when the session is drawn, the records and the open-prize notice. */
@RunWith(RobolectricTestRunner.class)
public class RafflePoolTest {

    private LiveBackend backend;
    /**
     * The login reply is kept so a test can write the same user into SpUser later.
     */
    private LoginBean user;

    @Before
    public void setUp() throws Exception {
        backend = LiveBackend.start();
        user = backend.login("raffle-device");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Polls until the activity's RecyclerView holds at least one laid-out child and returns the
     * first one; it blocks while the list reply is pending.
     */
    private static View firstRow(android.app.Activity activity) throws InterruptedException {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        return await(() -> list.getChildCount() > 0 ? list.getChildAt(0) : null);
    }

    /**
     * Joins through the first row's button and waits for the success toast, then returns the
     * screen for further taps.
     */
    private static RafflePoolActivity takePart() throws InterruptedException {
        RafflePoolActivity pool = Robolectric.buildActivity(RafflePoolActivity.class).setup().get();
        firstRow(pool).findViewById(R.id.iv_btn).performClick();
        // Returning true ends the await; null keeps it polling.
        await(() -> "参与成功，开奖后在开奖记录查看".equals(ShadowToast.getTextOfLatestToast()) ? true : null);
        return pool;
    }

    @Test
    public void takingPartOnAPooledProduct() throws Exception {
        takePart();
    }

    @Test
    public void theRecordsShowTheDrawnTicket() throws Exception {
        RafflePoolActivity pool = takePart();
        // Closes the open sessions so the ticket just taken gets drawn before the records are
        // read.
        backend.endRaffleSessions();
        pool.findViewById(R.id.tv_title_right).performClick();
        // The record screen that the title tap started is built from the captured intent, so its
        // extras carry over.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        RafflePoolRecordActivity records = Robolectric.buildActivity(RafflePoolRecordActivity.class, next).setup().get();
        String prize = ((TextView) firstRow(records).findViewById(R.id.tv_count)).getText().toString();
        // The prize text must end in an asterisk followed by digits, such as "X*1"; the text
        // itself is the failure message.
        assertTrue(prize, prize.matches(".+\\*\\d+"));
        // Exactly one record: the single ticket taken above.
        assertEquals(1, ((RecyclerView) records.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void noRecordsBeforeADraw() throws Exception {
        // There is no takePart here, so the freshly logged-in user has nothing drawn.
        Robolectric.buildActivity(RafflePoolRecordActivity.class).setup();
        await(() -> "暂无开奖记录".equals(ShadowToast.getTextOfLatestToast()) ? true : null);
    }

    @Test
    public void theHomeScreenShowsTheDrawnSession() throws Exception {
        takePart();
        backend.endRaffleSessions();
        // a signed-in user past the guide, signed today and with location allowed: no dialog comes before it
        SpUser.saveUserInfo(new UserInfoEntity(user.getUserId(), user.getUid(), "", user.getName(), "", "", null));
        SpGuide.setGuide(true);
        SignState.set(backend, SpToken.getToken(), 1, 0);
        com.pritania.StartFlow.grantPermissions();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Advances 200 ms of looper time and commits pending transactions on each poll, until the
        // dialog fragment is found and has its view.
        DialogFragment notice = await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            main.getSupportFragmentManager().executePendingTransactions();
            DialogFragment d = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("RafflePoolOpenPrizeDialog");
            return d != null && d.getView() != null ? d : null;
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); // the prizes come one by one
        RecyclerView prizes = notice.requireView().findViewById(R.id.rv_draw_result_item);
        // One ticket in one drawn session gives one prize row.
        assertEquals(1, prizes.getAdapter().getItemCount());
        TextView confirm = notice.requireView().findViewById(R.id.tv_confirm);
        confirm.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // no product won: on to the next session; the product: to the records to claim it
        Class<?> next = "收下并参加下一场".equals(confirm.getText().toString()) ? RafflePoolActivity.class : RafflePoolRecordActivity.class;
        // Which screen is expected depends on the confirm button's label, as chosen above.
        assertEquals(next.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theOpenPrizeNoticeOutlivesARotation() throws Exception {
        ActivityController<RafflePoolRecordActivity> screen = Robolectric.buildActivity(RafflePoolRecordActivity.class).setup();
        // The three items have types 1, 2 and 7, all with time 36000. That time matches the
        // "10:00场次" label asserted below, since 36000 seconds is 10 hours.
        List<RafflePoolLastDrawRecordBean.Item> prizes = new Gson().fromJson(
                "{\"list\":[{\"time\":36000,\"type\":1},{\"time\":36000,\"type\":2},{\"time\":36000,\"type\":7}]}", RafflePoolLastDrawRecordBean.class).getList();
        // The listener does nothing; the test only checks the dialog itself.
        DialogUtil.showRafflePoolOpenDialog(screen.get(), prizes, new RafflePoolOpenPrizeDialog.Listener() {
            @Override
            public void onConfirm(int prize) {
            }

            @Override
            public void onCancel() {
            }
        });
        // Makes sure the dialog is up before the recreate, so the one found afterwards is the
        // restored dialog.
        Dialogs.shown(screen.get(), RafflePoolOpenPrizeDialog.class, null);
        // Destroys and rebuilds the activity; the dialog found afterwards comes from the new
        // activity's fragment manager.
        screen.recreate();
        DialogFragment notice = Dialogs.shown(screen.get(), RafflePoolOpenPrizeDialog.class, null);
        // 500 ms of looper time lets the prize rows appear one after another.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("10:00场次", ((TextView) notice.requireView().findViewById(R.id.tv_session)).getText().toString());
        assertEquals(3, ((RecyclerView) notice.requireView().findViewById(R.id.rv_draw_result_item)).getAdapter().getItemCount());
        notice.requireView().findViewById(R.id.iv_back).performClick(); // its listener stayed with the old screen
        shadowOf(Looper.getMainLooper()).idle();
        // Either state passes, since the dismissal may still be in progress after the idle.
        assertTrue(notice.isRemoving() || !notice.isAdded());
    }
}
