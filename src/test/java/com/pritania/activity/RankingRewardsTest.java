/*
 * Covers the ranking race's rewards under Robolectric against a local backend. It tests how an
 * ended round leads to a result dialog or to the draw, the rush card, friend help by a copied
 * code, and the twenty-floor prize. Each test shapes the backend first by building floors, ending
 * the round or logging friends in to help. It then opens the ranking or main screen and waits for
 * the dialog or screen that follows. dialog finds a DialogFragment by its class's simple name and
 * waits until its view exists. helpedBy switches the backend login to each friend and back, so
 * later calls act as the main device again.
 */
package com.pritania.activity;

import static com.pritania.activity.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.pritania.MyApplication;
import com.pritania.R;
import com.pritania.StartFlow;
import com.pritania.core.address.MyAddressViewModel;
import com.pritania.core.address.entity.UserAddressBean;
import com.pritania.core.main.MainActivity;
import com.pritania.dialog.Ranking20PrizeDialog;
import com.pritania.dialog.RankingHelpResultDialog;
import com.pritania.dialog.RankingResultDialog;
import com.pritania.dialog.RankingUnder20Dialog;
import com.pritania.dialog.RankingUseRushCardDialog;
import com.pritania.dialog.SimpleTipDialog;
import com.pritania.entity.RankingResultBean;
import com.pritania.model.RankingModel;
import com.pritania.server.LiveBackend;
import com.pritania.util.ClipboardUtil;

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

/** The ranking race's rewards: the round result, the rush card, friend help and the 20-floor prize. */
@RunWith(RobolectricTestRunner.class)
public class RankingRewardsTest {

    private LiveBackend backend;
    private Context app;

    @Before
    public void setUp() throws Exception {
        backend = LiveBackend.start();
        app = MyApplication.getAppContext();
        // helpedBy and the friend-help test sign back in as this same device name.
        Screens.signIn(backend, "device-r");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Opens the round for product 7 and waits for board rows, as the screen tests do.
     */
    private static RankingActivity openRound(int id) throws InterruptedException {
        RankingActivity.start(Screens.host(), id, 7);
        RankingActivity ranking = Screens.opened(RankingActivity.class);
        until(() -> ((RecyclerView) ranking.findViewById(R.id.rv_ranking)).getAdapter().getItemCount() > 0);
        return ranking;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String floors(RankingActivity ranking) {
        return ((TextView) ranking.findViewById(R.id.tv_my_rank_count)).getText().toString();
    }

    /** The DialogUtil dialog of this type (tagged with its class name), once showing. */
    private static View dialog(FragmentActivity activity, Class<? extends DialogFragment> type) throws InterruptedException {
        FragmentManager fm = activity.getSupportFragmentManager();
        return until(() -> {
            // Flushing pending transactions on each poll makes a dialog shown since the last poll
            // findable at once.
            fm.executePendingTransactions();
            Fragment f = fm.findFragmentByTag(type.getSimpleName());
            // Returning the view keeps polling while the fragment exists but has not yet built its
            // view.
            return f == null ? null : f.getView();
        });
    }

    /** Friends help the round (one floor each) by its help code, as RankingSchemeHelper sends it. */
    private void helpedBy(int id, int friends) throws InterruptedException {
        for (int i = 0; i < friends; i++) {
            // Each index is a different friend device, so fourteen calls give fourteen helpers.
            backend.login("friend-" + i);
            AtomicReference<JsonObject> done = new AtomicReference<>();
            RankingModel.getInstance().getHelpInfo(app, id, LiveBackend.intoWithErrorMsg(done));
            LiveBackend.await(done::get);
        }
        // Switches back to the main device, so the test's later calls are its own.
        backend.login("device-r");
    }

    @Test
    public void anEndedRoundOutOfTheTopTenGivesPointsAndARushCard() throws Exception {
        int id = Screens.round();
        // One built floor and a round ended at once; the result dialog shows rank 13.
        Screens.build(id, 1);
        backend.endRoundIn(id, 0);
        View result = dialog(openRound(id), RankingResultDialog.class);
        assertEquals("13", text(result, R.id.tv_ranking_result_ranking));
        assertEquals("迷你点*10", text(result, R.id.tv_ranking_result_gold_count));
        // The rush card row is visible in the result, as the round's prize below the top ten.
        assertEquals(View.VISIBLE, result.findViewById(R.id.ll_rush_card).getVisibility());
    }

    @Test
    public void anEndedRoundInTheTopTenLeadsToTheDraw() throws Exception {
        int id = Screens.round();
        // Four built floors, enough, as the test name says, to end the round in the top ten.
        Screens.build(id, 4);
        backend.endRoundIn(id, 0);
        openRound(id);
        // Opening the ended round leads straight to the draw screen for that round, with no result
        // dialog checked.
        Intent draw = StartFlow.awaitNextActivity(FragmentDrawActivity.class);
        assertEquals(id, draw.getIntExtra(FragmentDrawActivity.KEY_ID, -1));
    }

    @Test
    public void aRushCardRaisesTheFloorsOnceARound() throws Exception {
        int ended = Screens.round();
        backend.endRoundIn(ended, 0);
        AtomicReference<RankingResultBean> card = new AtomicReference<>();
        // Claims the ended round's reward; the reply says the rush card was granted.
        RankingModel.getInstance().receiveReward(app, String.valueOf(ended), "1", LiveBackend.into(card));
        assertTrue(LiveBackend.await(card::get).getHasSpringCard());

        // The card is used in a new round, since the ended one is over.
        RankingActivity ranking = openRound(Screens.round());
        ImageView icon = ranking.findViewById(R.id.iv_rush_card);
        until(() -> icon.getDrawable() != null); // the card's status has come
        ranking.findViewById(R.id.cl_rush_card).performClick();
        dialog(ranking, RankingUseRushCardDialog.class).findViewById(R.id.tv_confirm).performClick();
        // The card raises the floors from 0 to 5.
        until(() -> floors(ranking).equals("5"));

        // After use the icon switches to the grey card image; the shadow tells which resource it
        // was made from.
        until(() -> shadowOf(icon.getDrawable()).getCreatedFromResId() == R.mipmap.ic_rush_card_gray);
        ranking.findViewById(R.id.cl_rush_card).performClick();
        // A second use in the same round only toasts.
        assertEquals("本场已使用冲刺卡", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFriendHelpsByTheCopiedCode() throws Exception {
        int id = Screens.round();
        backend.endRoundIn(id, 3 * 3600_000L); // 3 hours left: the last 24 hours open friend help
        RankingActivity ranking = openRound(id);
        ranking.findViewById(R.id.tv_onclick_help).performClick();
        dialog(ranking, SimpleTipDialog.class).findViewById(R.id.tv_confirm).performClick();
        // The copied help text must hold the round id between asterisks.
        assertTrue(ClipboardUtil.getCopy(app).contains("*" + id + "*"));

        // Signs in as the friend and keeps the friend's name for the check below.
        String friend = Screens.signIn(backend, "device-f").getName();
        // As the friend, opening the main screen reads the clipboard code and shows the help
        // result.
        dialog(Robolectric.buildActivity(MainActivity.class).setup().get(), RankingHelpResultDialog.class);

        Screens.signIn(backend, "device-r");
        RankingActivity again = openRound(id);
        // Back as the main device, the friend's help shows as one floor.
        assertEquals("1", floors(again));
        again.findViewById(R.id.rl_ranking_help_list).performClick();
        TextView helper = until(() -> ShadowDialog.getLatestDialog() == null ? null
                : ShadowDialog.getLatestDialog().findViewById(R.id.tv_help_name));
        // The help list names the friend who helped.
        assertEquals(friend, helper.getText().toString());
    }

    @Test
    public void ownHelpCodeIsRefused() throws Exception {
        int id = Screens.round();
        // The user's own round code is put on the clipboard before the main screen reads it.
        app.getSystemService(ClipboardManager.class).setPrimaryClip(ClipData.newPlainText("help", "口令*" + id + "*"));
        Robolectric.buildActivity(MainActivity.class).setup();
        // The main screen refuses the user's own code with a toast instead of helping.
        until(() -> ShadowToast.showedToast("不能为自己助力"));
    }

    @Test
    public void theTwentiethFloorOffersThePrizeClaim() throws Exception {
        int id = Screens.round();
        helpedBy(id, 14);
        // 14 helped floors plus 5 built make 19, so the rush click below is the 20th.
        Screens.build(id, 5);
        RankingActivity ranking = openRound(id);
        ranking.findViewById(R.id.cl_rank_rush).performClick();
        dialog(ranking, Ranking20PrizeDialog.class).findViewById(R.id.tv_confirm).performClick();
        Intent claim = StartFlow.awaitNextActivity(EntityExchangeInfoActivity.class);
        // The claim screen opens with type 6 and the round's title as its session.
        assertEquals(6, claim.getIntExtra(EntityExchangeInfoActivity.KEY_TYPE, 0));
        assertEquals(((TextView) ranking.findViewById(R.id.tv_title_name)).getText().toString(), claim.getStringExtra(EntityExchangeInfoActivity.KEY_SESSION));
    }

    @Test
    public void theTreasureBoxAtTwentyFloorsLeadsToTheClaim() throws Exception {
        int id = Screens.round();
        helpedBy(id, 14);
        // 14 helped floors plus 6 built make 20 before the screen opens, so the prize box is
        // already claimable.
        Screens.build(id, 6);
        MyAddressViewModel book = new MyAddressViewModel();
        // A default address is added first, so the claim form fills it in.
        book.addAddress(new UserAddressBean.UserAddress(null, "张三", "13800000000", "北京市海淀区一号", true));
        assertTrue(LiveBackend.await(book.getAddAddressResult()::getValue));

        RankingActivity ranking = openRound(id);
        ranking.findViewById(R.id.svga_prize).performClick();
        dialog(ranking, Ranking20PrizeDialog.class).findViewById(R.id.tv_confirm).performClick();
        EntityExchangeInfoActivity form = Robolectric.buildActivity(EntityExchangeInfoActivity.class,
                StartFlow.awaitNextActivity(EntityExchangeInfoActivity.class)).setup().get();
        until(() -> "北京市海淀区一号".contentEquals(((TextView) form.findViewById(R.id.tv_info_location_str)).getText()));
        ((CheckBox) form.findViewById(R.id.cb_info_agree)).setChecked(true);
        form.findViewById(R.id.tv_exchange_info_confirm).performClick();
        // Claiming joins a new round, so the ranking screen opens again.
        StartFlow.awaitNextActivity(RankingActivity.class); // the claim joins a new round

        RankingActivity again = openRound(id);
        // Reopening the old round shows the prize-got mark, and tapping it only toasts.
        until(() -> again.findViewById(R.id.iv_prize_got).getVisibility() == View.VISIBLE);
        again.findViewById(R.id.iv_prize_got).performClick();
        assertEquals("本场已领垒楼奖励", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void belowTwentyFloorsTheBoxCountsTheFloorsLeftAlsoAfterARotation() throws Exception {
        Intent round = new Intent(app, RankingActivity.class).putExtra(RankingActivity.KEY_ID, Screens.round()).putExtra(RankingActivity.KEY_PID, 7);
        ActivityController<RankingActivity> screen = Robolectric.buildActivity(RankingActivity.class, round).create().start().resume();
        // A new round shows 0 of 20 floors on the prize box.
        until(() -> "0/20".contentEquals(((TextView) screen.get().findViewById(R.id.tv_prize_num)).getText()));
        screen.get().findViewById(R.id.svga_prize).performClick();
        dialog(screen.get(), RankingUnder20Dialog.class);
        Bundle saved = new Bundle(); // rotated (ActivityController.recreate would idle the endless animations)
        // Saves the state, then tears the screen down before building a new one from that state.
        screen.saveInstanceState(saved).pause().stop().destroy();
        RankingActivity again = Robolectric.buildActivity(RankingActivity.class, round).create(saved).start().resume().get();
        // The restored dialog still says 20 floors are left.
        assertEquals("再垒 20 楼必得", text(dialog(again, RankingUnder20Dialog.class), R.id.tv_content));
    }
}
