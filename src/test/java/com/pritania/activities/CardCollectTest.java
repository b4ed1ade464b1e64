/*
 * Exercises the card-collect and card-compose screens with a fresh LiveBackend, a logged-in device
 * and ads on. tap waits out the per-view fast-click window, and dialog flushes pending
 * transactions before finding a dialog by tag. pickFirst waits for the prize list and taps its
 * first row, and picked uses both to open 集卡 with a prize chosen. Card state is read from
 * UserInfo.getCard(), whose cards list starts at index 0, so piece 3 is at index 2. Daily counters
 * come from SpCardCollectTimes and SpCardCompose.
 */
package com.pritania.activities;

import static com.pritania.server.LiveBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.pritania.R;
import com.pritania.cache.card.SpCardCollectTimes;
import com.pritania.cache.user.UserInfo;
import com.pritania.core.card_collect.CardCollectActivity;
import com.pritania.core.card_compose.activity.CardComposeActivity;
import com.pritania.core.card_compose.cache.SpCardCompose;
import com.pritania.core.zero_bidding.ZeroBiddingReceiveActivity;
import com.pritania.model.bean.UserCard;
import com.pritania.server.LiveBackend;
import com.sw.basiclib.advertisement.config.AdConfig;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** 集卡 (pick a prize, charge, dig, the tasks, give up) and 卡片合成. */
@RunWith(RobolectricTestRunner.class)
public class CardCollectTest {

    /**
     * Read when the test object is built, before setUp turns ads on, and restored in tearDown.
     */
    private final boolean openAd = AdConfig.OPEN_AD;
    private LiveBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = LiveBackend.start();
        backend.login("card-device");
        AdConfig.OPEN_AD = true;
    }

    @After
    public void tearDown() {
        AdConfig.OPEN_AD = openAd;
        backend.stop();
    }

    /** Taps a view once the fast-click windows (500 ms, per view) have passed. */
    private static void tap(Activity activity, int id) {
        // 600 ms, 100 ms past the window, so an earlier tap on the same view no longer blocks this
        // one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        activity.findViewById(id).performClick();
        // Drains what the click posted, so assertions right after see its result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static DialogFragment dialog(FragmentActivity activity, String tag) {
        // A shown DialogFragment is added by a transaction that may still be pending, so without
        // this findFragmentByTag could return null.
        activity.getSupportFragmentManager().executePendingTransactions();
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Taps the first prize of the list the screen loads. */
    private static void pickFirst(Activity activity) throws InterruptedException {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // await hands back the first row once the list has laid one out, and its ll_root takes the
        // click.
        await(() -> list.getChildCount() > 0 ? list.getChildAt(0) : null).findViewById(R.id.ll_root).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens 集卡 and picks the first prize: the first-time guide gives four of piece 3. */
    private static CardCollectActivity picked() throws InterruptedException {
        CardCollectActivity activity = Robolectric.buildActivity(CardCollectActivity.class).setup().get();
        pickFirst(activity);
        // tv_select confirms the chosen prize.
        tap(activity, R.id.tv_select);
        return activity;
    }

    @Test
    public void aPickedPrizeIsChargedAndDug() throws Exception {
        CardCollectActivity activity = picked();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_detail).getVisibility());
        assertEquals("我的碎片(4)", text(activity, R.id.tv_my_card));
        // Piece 3 is at index 2 of the list.
        assertEquals(4, (int) UserInfo.getCard().getCards().get(2));

        // digging: two in three boxes hold a piece, the rest points
        tap(activity, R.id.ll_dig);
        // A dig opens the box dialog tagged bx, and tv_open opens the box.
        dialog(activity, "bx").requireView().findViewById(R.id.tv_open).performClick();
        // Either outcome ends the wait: a count of 5 (the guide's 4 plus the dug piece) or a
        // points dialog.
        await(() -> UserInfo.getCard().getCount() == 5 || dialog(activity, "gold_tip") != null ? true : null);
        DialogFragment points = dialog(activity, "gold_tip");
        // A points dialog is closed so it does not cover the charge step; dismissAllowingStateLoss
        // does not throw if state was already saved.
        if (points != null) points.dismissAllowingStateLoss();
        else assertEquals("我的碎片(5)", text(activity, R.id.tv_my_card));

        // charging (a video): seven in ten add power, the rest points
        tap(activity, R.id.ll_charge);
        // Waits for the dialog that matches the outcome: charging_tip when power was added,
        // gold_tip otherwise.
        await(() -> UserInfo.getCard().getProgress() > 0 ? dialog(activity, "charging_tip") : dialog(activity, "gold_tip"));
        if (UserInfo.getCard().getProgress() > 0) {
            // Power is shown with two decimals and a percent sign, for example 3.5 as 3.50%.
            assertEquals(String.format("%.2f%%", UserInfo.getCard().getProgress()), text(activity, R.id.tv_power_num));
        }
    }

    @Test
    public void aDigStillRewardsWhenTheUnfinishedPiecesAreFull() throws Exception {
        picked();
        UserCard card = UserInfo.getCard();
        // Sets indexes 1, 3, 4, 5 and 8 to 4, the same as index 2 after the guide.
        for (int piece : new int[]{1, 3, 4, 5, 8}) card.getCards().set(piece, 4);
        UserInfo.setCard(card);
        // A new screen is built so it loads the changed card from UserInfo.
        CardCollectActivity activity = Robolectric.buildActivity(CardCollectActivity.class).setup().get();
        int before = card.getCount();
        // one box in three holds points: dig until one holds a piece
        for (int i = 0; i < 12 && UserInfo.getCard().getCount() == before; i++) {
            tap(activity, R.id.ll_dig);
            dialog(activity, "bx").requireView().findViewById(R.id.tv_open).performClick();
            await(() -> UserInfo.getCard().getCount() > before || dialog(activity, "gold_tip") != null ? true : null);
            DialogFragment points = dialog(activity, "gold_tip");
            if (points != null) points.dismissAllowingStateLoss();
        }
        // Exactly one piece is gained, because the loop stops at the first.
        assertEquals(before + 1, UserInfo.getCard().getCount());
    }

    @Test
    public void theTasksEachGiveOnePiece() throws Exception {
        CardCollectActivity activity = picked();
        tap(activity, R.id.ll_share); // shared
        // After the share the task waits to be claimed, and the second tap claims one piece into
        // index 0.
        assertEquals("去领取", text(activity, R.id.tv_goto_share));
        tap(activity, R.id.ll_share);
        assertEquals(1, (int) UserInfo.getCard().getCards().get(0));
        assertEquals("已领取", text(activity, R.id.tv_goto_share));

        tap(activity, R.id.ll_video);
        tap(activity, R.id.ll_video);
        // Two videos fill the 2/2 count, the next tap claims one piece into index 6, and a fourth
        // tap is refused for the day.
        assertEquals("看视频（2/2）", text(activity, R.id.tv_title_video));
        tap(activity, R.id.ll_video);
        assertEquals(1, (int) UserInfo.getCard().getCards().get(6));
        tap(activity, R.id.ll_video);
        assertEquals("已领取，明天再来", ShadowToast.getTextOfLatestToast());

        tap(activity, R.id.ll_sign); // not signed in today: the sign-in calendar opens instead
        await(() -> dialog(activity, "SignInDialog"));
        // Index 7 stays 0 because the sign-in task is not done.
        assertEquals(0, (int) UserInfo.getCard().getCards().get(7));
    }

    @Test
    public void givingUpGoesBackToThePrizes() throws Exception {
        CardCollectActivity activity = picked();
        tap(activity, R.id.tv_finish);
        // card_cancel asks the user to confirm; confirming clears the card in UserInfo and shows
        // the prize list again.
        dialog(activity, "card_cancel").requireView().findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(UserInfo.getCard());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_select).getVisibility());
    }

    @Test
    public void withAdsOffTheVideoTasksHideAndChargingStopsAtFive() throws Exception {
        AdConfig.OPEN_AD = false;
        CardCollectActivity activity = picked();
        assertEquals(View.GONE, activity.findViewById(R.id.ll_video).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_sign).getVisibility());
        // Five charges are already counted for today, so the next one is refused and power stays
        // at 0.
        for (int i = 0; i < 5; i++) SpCardCollectTimes.addChargingTimes();
        tap(activity, R.id.ll_charge);
        assertEquals("您今天已经充电很多次了，明天再来哦~", ShadowToast.getTextOfLatestToast());
        assertEquals(0f, UserInfo.getCard().getProgress(), 0f);
    }

    @Test
    public void tenCardsComposeAPrize() throws Exception {
        // Ten draws are counted, which is enough to compose. Composing opens the prize receive
        // screen and puts the shown count back to 0.
        for (int i = 0; i < 10; i++) SpCardCompose.addDrawCardShowTimes();
        CardComposeActivity activity = Robolectric.buildActivity(CardComposeActivity.class).setup().get();
        pickFirst(activity);
        tap(activity, R.id.tv_compose);
        assertEquals(ZeroBiddingReceiveActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertEquals("已有卡片0张，集满10张可合成一件奖品", text(activity, R.id.tv_card_count));
    }

    @Test
    public void composingWithTooFewCardsIsRefused() throws Exception {
        // No draws are counted, so composing is refused and no screen starts.
        CardComposeActivity activity = Robolectric.buildActivity(CardComposeActivity.class).setup().get();
        pickFirst(activity);
        tap(activity, R.id.tv_compose);
        assertEquals("卡片不足，看视频抽卡后再来合成吧", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
