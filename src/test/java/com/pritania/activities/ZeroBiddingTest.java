/*
 * Robolectric tests cover zero-price bidding against a LiveBackend started for each test. setUp
 * resets the bid chances held in ZeroBiddingDialogViewModel, then enter logs a device in, credits
 * 5000 points through ScoreModel and builds the bidding screen. openFirstProduct and bid build on
 * that screen. A bid needs a chance first: tapping the video button earns one, and a bid without a
 * chance is refused. Later tests settle lots with backend.endBiddingBatches, bring in a second
 * bidder to outbid the first, and follow a won lot from the banner through the claim form.
 */
package com.pritania.activities;

import static com.pritania.server.LiveBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pritania.MyApplication;
import com.pritania.R;
import com.pritania.StartFlow;
import com.pritania.activity.RankingActivity;
import com.pritania.activity.EntityExchangeInfoActivity;
import com.pritania.activity.SkinExchangeInfoActivity;
import com.pritania.config.ConfigManager;
import com.pritania.core.address.MyAddressViewModel;
import com.pritania.core.address.entity.UserAddressBean;
import com.pritania.core.main.MainActivity;
import com.pritania.core.zero_bidding.MyBiddingService;
import com.pritania.core.zero_bidding.ZeroBiddingActivity;
import com.pritania.core.zero_bidding.ZeroBiddingReceiveActivity;
import com.pritania.core.zero_bidding.dialog.ZeroBiddingDialog;
import com.pritania.core.zero_bidding.dialog.ZeroBiddingDialogViewModel;
import com.pritania.dialog.SimpleAlertDialog;
import com.pritania.dialog.SimpleTipDialog;
import com.pritania.entity.Product;
import com.pritania.model.ScoreModel;
import com.pritania.server.LiveBackend;
import com.pritania.util.Dialogs;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sw.basiclib.cache.score.SpScore;
import com.sw.basiclib.cache.user.SpUser;
import com.sw.basiclib.cache.user.UserInfoEntity;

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
import org.robolectric.shadows.ShadowToast;

/** 0元竞拍: the product list, a bid through ZeroBiddingDialog, top-up, the win banner, MyBiddingService's notices. */
@RunWith(RobolectricTestRunner.class)
public class ZeroBiddingTest {

    private LiveBackend backend;
    /**
     * The screen setUp builds for the default device; tests that need a rival or a recreatable
     * screen build their own.
     */
    private ZeroBiddingActivity activity;

    @Before
    public void setUp() throws Exception {
        backend = LiveBackend.start();
        new ZeroBiddingDialogViewModel().setBiddingTime(0); // the chances live as long as the process: none at each start
        activity = enter("bid-device");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Logs in on this device with 5000 points and opens the bidding screen. */
    private ZeroBiddingActivity enter(String device) throws InterruptedException {
        // The same uid fills both id fields of the SpUser record.
        String uid = backend.login(device).getUid();
        SpUser.saveUserInfo(new UserInfoEntity(uid, uid, "", device, "", "", null));
        // addScore reports through a callback, so its reply lands in an AtomicReference that await
        // can poll until it is non-null.
        AtomicReference<Object> added = new AtomicReference<>();
        ScoreModel.getInstance().addScore(MyApplication.getAppContext(), ScoreModel.ID_ADD_SCORE_4, "5000", ScoreModel.TYPE_SCORE_1, added::set);
        await(added::get);
        // Built after the credit, so the screen reads the 5000-point balance.
        return Robolectric.buildActivity(ZeroBiddingActivity.class).setup().get();
    }

    /**
     * Waits for the first product row and taps it, then waits for ZeroBiddingDialog. It waits once
     * more for the name text to fill, which shows the product's details have arrived, and returns
     * the dialog's view.
     */
    private static View openFirstProduct(ZeroBiddingActivity on) throws InterruptedException {
        RecyclerView list = on.findViewById(R.id.rv_zero_kill_product);
        View item = await(() -> list.getChildCount() > 0 ? list.getChildAt(0) : null);
        item.performClick();
        View dialog = Dialogs.shown(on, ZeroBiddingDialog.class, null).requireView();
        await(() -> ((TextView) dialog.findViewById(R.id.tv_zero_bidding_dialog_name)).length() > 0 ? true : null);
        return dialog;
    }

    /** Earns a chance with the video, then bids one step above the current price. */
    private static void bid(ZeroBiddingActivity on) throws InterruptedException {
        View dialog = openFirstProduct(on);
        // The video tap earns the bid chance; one second of looper time lets it complete.
        dialog.findViewById(R.id.tv_bidding_my_second).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Clears earlier toasts so the await below can match only the bid's own reply.
        ShadowToast.reset();
        dialog.findViewById(R.id.ll_bidding_my_price).performClick();
        await(() -> "恭喜您出价成功!".equals(ShadowToast.getTextOfLatestToast()) ? true : null);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void aChanceEarnedThenABidOnAListedProduct() throws Exception {
        bid(activity);
        // After a successful bid the dialog is gone, so a null or detached fragment both pass.
        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag(ZeroBiddingDialog.class.getSimpleName());
        assertTrue(dialog == null || !dialog.isAdded());
    }

    @Test
    public void aBidDialogOutlivesARotation() throws Exception {
        // A separate controller is built because recreate needs one; setUp's screen is unused
        // here.
        ActivityController<ZeroBiddingActivity> screen = Robolectric.buildActivity(ZeroBiddingActivity.class).setup();
        openFirstProduct(screen.get());
        screen.recreate();
        // The old screen's views are discarded on recreate, so the dialog is looked up again on
        // the new activity.
        View dialog = Dialogs.shown(screen.get(), ZeroBiddingDialog.class, null).requireView();
        await(() -> ((TextView) dialog.findViewById(R.id.tv_zero_bidding_dialog_name)).length() > 0 ? true : null);
        dialog.findViewById(R.id.tv_bidding_my_second).performClick(); // the video plays on the new screen
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ShadowToast.reset();
        dialog.findViewById(R.id.ll_bidding_my_price).performClick();
        await(() -> "恭喜您出价成功!".equals(ShadowToast.getTextOfLatestToast()) ? true : null);
    }

    @Test
    public void aClosedBidDialogStopsItsCountdown() throws Exception {
        View dialog = openFirstProduct(activity);
        TextView time = dialog.findViewById(R.id.tv_zero_bidding_dialog_time);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        String shown = text(time);
        assertTrue(shown, shown.endsWith("后停止竞价"));
        dialog.findViewById(R.id.iv_zero_bidding_dialog_close).performClick();
        // Three more seconds of looper time must leave the label unchanged, which shows the
        // countdown stopped when the dialog closed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(shown, text(time));
    }

    @Test
    public void pullingTheListDownReloadsIt() throws Exception {
        SmartRefreshLayout refresh = activity.findViewById(R.id.refresh_zero_kill_layout);
        refresh.autoRefresh(); // as a pull down does
        await(() -> refresh.isRefreshing() ? true : null);
        await(() -> refresh.isRefreshing() ? null : true); // the list's reply ends it
    }

    @Test
    public void aBidWithoutAChanceIsRefused() throws Exception {
        View dialog = openFirstProduct(activity);
        // With no video tap, the count reset in setUp leaves no chance.
        dialog.findViewById(R.id.ll_bidding_my_price).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("出价次数不足", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aBidBeyondThePointsOffersTheVideoForPoints() throws Exception {
        backend.login("bid-poor"); // a new user: no points
        ZeroBiddingActivity poor = Robolectric.buildActivity(ZeroBiddingActivity.class).setup().get();
        View dialog = openFirstProduct(poor);
        await(() -> SpScore.getScore() == 0 ? true : null); // the dialog reads the balance again
        dialog.findViewById(R.id.tv_bidding_my_second).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        dialog.findViewById(R.id.ll_bidding_my_price).performClick();
        // With no points, the bid ends in a tip dialog instead of the success toast.
        SimpleTipDialog tips = Dialogs.shown(poor, SimpleTipDialog.class, null);
        assertEquals("迷你点不足，竞价失败", text(tips.requireView().findViewById(R.id.tv_content_0)));
    }

    @Test
    public void theBalanceTapTopsUpPointsWithAVideo() throws Exception {
        // Balance read before the top-up so the increase can be checked.
        double before = SpScore.getScore();
        activity.findViewById(R.id.tv_bidding_coin_num).performClick();
        // Tapping the balance opens a confirm alert; confirming plays the video that credits
        // points.
        Dialogs.shown(activity, SimpleAlertDialog.class, null).requireView().findViewById(R.id.tv_confirm).performClick();
        SimpleTipDialog loop = Dialogs.shown(activity, SimpleTipDialog.class, null);
        assertTrue(SpScore.getScore() > before);
        assertTrue(text(loop.requireView().findViewById(R.id.tv_content_0)).startsWith("恭喜获得"));
        // The balance label is redrawn with SpScore's formatted value.
        assertEquals(SpScore.getNoZeroScoreStr(), text(activity.findViewById(R.id.tv_bidding_coin_num)));
    }

    @Test
    public void aLotWonAtTheBatchEndShowsTheWinBannerAndNoticeAndIsClaimedFromTheBanner() throws Exception {
        bid(activity);
        // Settles the lot after this device's bid, so this device is the winner seen below.
        backend.endBiddingBatches();
        // The controller is kept so the screen can be paused and resumed after the claim.
        ActivityController<ZeroBiddingActivity> screen = Robolectric.buildActivity(ZeroBiddingActivity.class).setup();
        ZeroBiddingActivity again = screen.get();
        SimpleTipDialog notice = Dialogs.shown(again, SimpleTipDialog.class, null);
        assertEquals("恭喜你竞价成功！", text(notice.requireView().findViewById(R.id.tv_content_0)));
        RecyclerView banner = again.findViewById(R.id.rv_kill_banner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // The banner list replaces the image while a won lot is waiting to be claimed.
        assertEquals(View.GONE, again.findViewById(R.id.iv_kill_banner).getVisibility());
        View won = await(() -> banner.getChildCount() > 0 ? banner.getChildAt(0) : null);
        assertTrue(text(won.findViewById(R.id.tv_name)).startsWith("恭喜您竞拍成功："));

        MyAddressViewModel book = new MyAddressViewModel(); // the claim form sends the default address
        book.addAddress(new UserAddressBean.UserAddress(null, "张三", "13800000000", "北京市海淀区一号", true));
        // Waits until the add-address result LiveData holds a value, meaning the address was
        // stored.
        await(book.getAddAddressResult()::getValue);
        won.performClick();
        ZeroBiddingReceiveActivity receive = Robolectric.buildActivity(ZeroBiddingReceiveActivity.class,
                StartFlow.awaitNextActivity(ZeroBiddingReceiveActivity.class)).setup().get();
        // The banner's name is the fixed prefix plus the claim screen's name.
        assertEquals(text(won.findViewById(R.id.tv_name)), "恭喜您竞拍成功：" + text(receive.findViewById(R.id.tv_name)));
        receive.findViewById(R.id.tv_receive).performClick();
        EntityExchangeInfoActivity form = Robolectric.buildActivity(EntityExchangeInfoActivity.class,
                StartFlow.awaitNextActivity(EntityExchangeInfoActivity.class)).setup().get();
        // Waits until the form has filled its address text before confirming.
        await(() -> ((TextView) form.findViewById(R.id.tv_info_location_str)).length() > 0 ? true : null);
        ((CheckBox) form.findViewById(R.id.cb_info_agree)).setChecked(true);
        form.findViewById(R.id.tv_exchange_info_confirm).performClick();
        StartFlow.awaitNextActivity(RankingActivity.class); // the claim joins a round, as a prize's does
        screen.pause().resume(); // back on the bidding screen the banner drops the claimed lot
        await(() -> banner.getVisibility() == View.GONE ? true : null);
        assertEquals(View.VISIBLE, again.findViewById(R.id.iv_kill_banner).getVisibility());
    }

    @Test
    public void theServiceTellsAnOutBidBidderAndPollsAgain() throws Exception {
        bid(activity);
        // The rival bids one step above the first bidder, which outbids the device that bid first.
        bid(enter("bid-rival"));
        backend.login("bid-device"); // back to the first bidder

        com.pritania.StartFlow.grantPermissions();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainActivity may start several services; intents are consumed until MyBiddingService's
        // own intent turns up.
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (start != null && !MyBiddingService.class.getName().equals(start.getComponent().getClassName())) {
            start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        assertNotNull(start);
        // Robolectric does not run the service by itself, so it is built from the captured intent
        // and its start command is run by hand.
        Robolectric.buildService(MyBiddingService.class, start).create().startCommand(0, 1);
        SimpleTipDialog notice = Dialogs.shown(main, SimpleTipDialog.class, null);
        assertEquals("很遗憾，你的出价已被超越", text(notice.requireView().findViewById(R.id.tv_content_0)));
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        // A scheduled alarm shows the service set up its next poll.
        assertNotNull(shadowOf(alarms).getNextScheduledAlarm());
    }

    @Test
    public void aWonPrizeIsClaimedFreeThroughTheClaimForm() throws Exception {
        ZeroBiddingReceiveActivity.start(activity, 3, "奖品", "", 1, "critical"); // as a critical-hit prize opens it
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ZeroBiddingReceiveActivity receive = Robolectric.buildActivity(ZeroBiddingReceiveActivity.class, open).setup().get();
        assertEquals("奖品", text(receive.findViewById(R.id.tv_name)));
        receive.findViewById(R.id.tv_receive).performClick();
        Intent form = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Which form opens depends on ConfigManager's skin flag.
        Class<?> expected = ConfigManager.getInstance().getIS_SKIN() ? SkinExchangeInfoActivity.class : EntityExchangeInfoActivity.class;
        assertEquals(expected.getName(), form.getComponent().getClassName());
        // The form gets type 5 and the product id 3 passed to start above.
        assertEquals(5, form.getIntExtra(SkinExchangeInfoActivity.KEY_TYPE, 0));
        assertEquals(3, ((Product) form.getSerializableExtra(SkinExchangeInfoActivity.KEY_PRODUCT)).getPid());
        // The claim screen finishes once it has handed off to the form.
        assertTrue(receive.isFinishing());
    }
}
