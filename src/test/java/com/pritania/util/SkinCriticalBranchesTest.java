/*
 * Checks what follows a tripled critical hit by priming ScoreManager's critical counter, playing
 * one get-points video through videoAfter and finding the dialog that opens next. Each test
 * switches on the IS_SKIN flag of the shared ConfigManager before the host is built and restores
 * the saved value in tearDown, so other test classes keep their setting. One test registers the
 * test object itself on the event bus for a short window to count compose-guide events. Another
 * drives CriticalRewardCallBack directly to show it follows the same branches.
 */
package com.pritania.util;

import static com.pritania.server.LiveBackend.await;
import static com.pritania.util.Dialogs.click;
import static com.pritania.util.Dialogs.isShowing;
import static com.pritania.util.Dialogs.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.pritania.MyApplication;
import com.pritania.R;
import com.pritania.common.ScoreManager;
import com.pritania.config.ConfigManager;
import com.pritania.core.card_compose.cache.SpCardCompose;
import com.pritania.core.card_compose.event.GuideCardComposeEvent;
import com.pritania.dialog.Critical30PrizeDialog;
import com.pritania.dialog.LoopCriticalDialog;
import com.pritania.dialog.SimpleTipDialog;
import com.pritania.entity.GetHitBean;
import com.pritania.entity.ScoreBean;
import com.pritania.event.EventBusHelper;
import com.pritania.server.LiveBackend;
import com.sw.basiclib.cache.score.SpScore;

import java.time.Duration;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Every tenth critical hit is tripled; in skin mode what follows depends on the hit count modulo
 * 30: 10 a prize record (or the loop dialog if one is running), 20 the loop dialog, 0 the
 * high-price product.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class SkinCriticalBranchesTest {

    /**
     * The singleton whose public IS_SKIN field these tests write directly.
     */
    private final ConfigManager config = ConfigManager.getInstance();
    /**
     * The flag's value before the test, written back in tearDown.
     */
    private boolean skin;
    private LiveBackend backend;
    private HostActivity host;

    @Before
    public void setUp() throws Exception {
        skin = config.IS_SKIN;
        // Set before the backend and host exist, so everything the test builds sees skin mode.
        config.IS_SKIN = true;
        backend = LiveBackend.start();
        backend.login("skin-device");
        host = Robolectric.buildActivity(HostActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        config.IS_SKIN = skin;
        backend.stop();
    }

    /** A get-points video with `hits` critical hits counted before it; waits for the tripled 1500. Returns the tip dialog. */
    private SimpleTipDialog videoAfter(int hits) throws InterruptedException {
        // The video counts hit hits + 1. With 9, 19 or 29 primed it lands on 10, 20 or 30, each a
        // multiple of ten and so tripled: 3 × 500 = 1500.
        for (int i = 0; i < hits; i++) {
            ScoreManager.getInstance().addCriticalTimes(host);
        }
        DialogUtil.showGetScoreDialog(host, "迷你点不足", "7", false);
        SimpleTipDialog tip = shown(host, SimpleTipDialog.class, null);
        click(tip, R.id.tv_confirm);
        await(() -> SpScore.getScore() == 1500 ? true : null);
        // The video added exactly one critical hit.
        assertEquals(hits + 1, ScoreManager.getInstance().getCriticalTimes(host));
        // Returned so the caller can ask for a tip dialog other than this one.
        return tip;
    }

    @Test
    public void theTenthHitWithoutARecordAddsOneAndOffersItsPrize() throws Exception {
        SimpleTipDialog tip = videoAfter(9);
        // Hit 10 with no saved record: a second tip follows. Its text and button must contain the
        // expected prize and share phrases.
        SimpleTipDialog prize = shown(host, SimpleTipDialog.class, tip);
        String text = ((TextView) prize.requireView().findViewById(R.id.tv_content_0)).getText().toString();
        assertTrue(text, text.contains("兑换资格"));
        assertTrue(((TextView) prize.requireView().findViewById(R.id.tv_confirm)).getText().toString().contains("分享"));
    }

    @Test
    public void theTenthHitWithARecordShowsTheLoopDialog() throws Exception {
        // Saving a record, even an empty GetHitBean, sends hit 10 to the loop dialog instead of
        // the prize tip.
        ScoreManager.getInstance().saveHitRecordBean(host, new GetHitBean());
        videoAfter(9);
        shown(host, LoopCriticalDialog.class, null);
    }

    @Test
    public void theTwentiethHitShowsTheLoopDialog() throws Exception {
        videoAfter(19);
        shown(host, LoopCriticalDialog.class, null);
    }

    @Test
    public void theThirtiethHitOffersTheHighPriceProduct() throws Exception {
        videoAfter(29);
        shown(host, Critical30PrizeDialog.class, null);
        // At 30 the product dialog replaces the loop dialog rather than showing alongside it.
        assertTrue(!isShowing(host, LoopCriticalDialog.class));
    }

    @Test
    public void outsideSkinModeATripledHitShowsTheLoopDialog() throws Exception {
        // Switched off after setUp. tearDown still restores the value saved before the test.
        config.IS_SKIN = false;
        videoAfter(29);
        shown(host, LoopCriticalDialog.class, null);
    }

    /**
     * The number of GuideCardComposeEvent deliveries while this object is registered.
     */
    private int guides;

    /**
     * The event bus calls this for each guide event posted while the object is registered.
     */
    @Subscribe
    public void onGuide(GuideCardComposeEvent event) {
        guides++;
    }

    @Test
    public void aConfirmDuringTheCountdownHandsOffToTheComposeGuideOnce() throws Exception {
        // Three draw-card shows are recorded before the loop dialog opens.
        for (int i = 0; i < 3; i++) SpCardCompose.addDrawCardShowTimes();
        DialogUtil.showCriticalLoopDialog(host, new ScoreBean(), "7", false);
        LoopCriticalDialog loop = shown(host, LoopCriticalDialog.class, null);
        // Registered only after the dialog is shown, so only events from the confirm onward are
        // counted.
        EventBusHelper.register(this);
        click(loop, R.id.rl_confirm);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4)); // the countdown's time
        // Unregistered before asserting, so no later posting reaches this test object.
        EventBusHelper.unregister(this);
        // Exactly one handoff over the whole countdown.
        assertEquals(1, guides);
    }

    @Test
    public void criticalRewardCallBackFollowsTheSameRule() throws Exception {
        for (int i = 0; i < 9; i++) {
            ScoreManager.getInstance().addCriticalTimes(host);
        }
        // The callback is driven directly, with no dialog, after the same nine primed hits. Its
        // tenth hit must pay 1500 and open the same prize tip.
        new CriticalRewardCallBack(host, "7", false).onReward();
        await(() -> SpScore.getScore() == 1500 ? true : null);
        SimpleTipDialog prize = shown(host, SimpleTipDialog.class, null);
        assertTrue(((TextView) prize.requireView().findViewById(R.id.tv_content_0)).getText().toString().contains("兑换资格"));
    }
}
