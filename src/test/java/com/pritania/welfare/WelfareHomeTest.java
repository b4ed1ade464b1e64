/*
 * Tests the home screen as MainActivity builds it, and single WelfareFragment pages inside a
 * HostActivity, against a LiveBackend logged in per test with ads on. The helpers find a fragment
 * once its view exists, wait for the first category's grid and lay it out, tap past the click
 * guard, give 100000 points, step the clock and check a clock holds still. The tests cover tabs
 * and grid, the points and activity gates, 404 views with reload, the puzzle, prize and card
 * floats, both header kinds and pull-to-refresh. Draws, hits and collects are set up before the
 * screen opens.
 */
package com.pritania.welfare;

import static com.pritania.server.LiveBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.appcompat.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.LinearLayout;
import java.util.function.Supplier;
import com.pritania.StartFlow;
import com.pritania.activity.FragmentCompoundActivity;
import com.pritania.activity.ShareActivity;
import com.pritania.config.ConfigManager;
import com.pritania.core.card_compose.activity.CardComposeActivity;
import com.pritania.core.card_compose.cache.SpCardCompose;
import com.pritania.core.clock_in.ClockInActivity;
import com.pritania.core.new_user_welfare.NewWelfareActivity;
import com.pritania.core.raffle_pool.activity.RafflePoolActivity;
import com.pritania.entity.DrawResultBean;
import com.pritania.entity.GetHitBean;
import com.pritania.event.EventBusHelper;
import com.pritania.event.ResetFloatEvent;
import com.pritania.entity.NewUserBean;
import com.pritania.entity.Product;
import com.pritania.model.CollectCenterModel;
import com.pritania.model.FragmentModel;
import com.pritania.model.WelfareModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.pritania.MyApplication;
import com.pritania.R;
import com.pritania.model.ScoreModel;
import com.pritania.activity.EntityExchangeInfoActivity;
import com.pritania.activity.ProductDetailActivity;
import com.pritania.cache.config.SpConfig;
import com.pritania.core.index.IndexFragment;
import com.pritania.core.main.MainActivity;
import com.pritania.core.welfare.WelfareAdapter;
import com.pritania.core.welfare.WelfareFragment;
import com.pritania.dialog.SimpleAlertDialog;
import com.pritania.dialog.SimpleTipDialog;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.pritania.server.LiveBackend;
import com.pritania.util.HostActivity;
import com.sw.basiclib.cache.active.SpActive;
import com.sw.basiclib.cache.score.SpScore;
import com.sw.basiclib.cache.user.SpUser;
import com.sw.basiclib.cache.user.UserInfoEntity;

import in.xiandan.countdowntimer.CountDownTimerSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The welfare tab as MainActivity shows it: categories, the first one's grid, its exchange button. */
@RunWith(RobolectricTestRunner.class)
public class WelfareHomeTest {

    private LiveBackend backend;
    /**
     * The session token, which grantDraws needs to give draws to this user.
     */
    private String token;

    @Before
    public void setUp() throws Exception {
        backend = LiveBackend.start();
        token = backend.login("welfare-device").getToken();
        SpUser.saveUserInfo(new UserInfoEntity("welfare-device", "welfare-device", "", "测试", "", "", null));
        // Ads are switched on for every test here; the points-shortfall tips depend on this flag.
        AdConfig.OPEN_AD = true;
    }

    @After
    public void tearDown() {
        // Several tests switch skin mode on, so it is switched off on the shared ConfigManager
        // after each one.
        ConfigManager.getInstance().IS_SKIN = false;
        backend.stop();
    }

    private MainActivity main() {
        // Each call builds and sets up a new MainActivity.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Flushes pending transactions on every poll and returns the first fragment of the type, in
     * the activity's manager, whose view already exists; callers can then call requireView right
     * away.
     */
    private static <T extends Fragment> T fragment(MainActivity main, Class<T> type) throws InterruptedException {
        return await(() -> {
            main.getSupportFragmentManager().executePendingTransactions();
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) return type.cast(f);
            }
            return null;
        });
    }

    /** The first category's grid once its products came. */
    private static RecyclerView grid(MainActivity main) throws InterruptedException {
        // The grid is measured only after products arrive, because an empty adapter would leave no
        // item rows to find.
        RecyclerView rv = fragment(main, WelfareFragment.class).requireView().findViewById(R.id.rv_welfare);
        await(() -> ((WelfareAdapter) rv.getAdapter()).getData().isEmpty() ? null : true);
        // The fixed 1080 × 1920 pass creates view holders for the visible rows, which
        // exchangeButton and the tests read by adapter position.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    /** Taps a view past FastClickUtil's half-second guard, then runs what follows. */
    private static void tap(View view) {
        // One second of clock is twice the half-second guard, so consecutive taps in one test are
        // not dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
        // Runs what the click posted, such as showing a dialog, before the caller looks for it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Points on the backend too, so a score refresh on the main screen keeps them. */
    private static void richUser() throws InterruptedException {
        AtomicReference<Object> added = new AtomicReference<>();
        // Adds 100000 points on the backend first, so a score refresh by the main screen reads the
        // same amount that the local store gets next.
        ScoreModel.getInstance().addScore(MyApplication.getAppContext(), ScoreModel.ID_ADD_SCORE_4, "100000", ScoreModel.TYPE_SCORE_1, added::set);
        await(added::get);
        SpScore.saveScore(100000);
    }

    /** Runs the clock in short steps until the supplier gives a value. */
    private static <T> T ticking(Supplier<T> value) throws InterruptedException {
        // Each poll moves the main looper on by 200 ms, so delayed timer ticks fire while waiting.
        return await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return value.get();
        });
    }

    /** The clock shows the same time three seconds on. */
    private static void assertStopped(TextView clock) {
        // A clock still counting in whole seconds would change within the three seconds idled
        // here, so equal text means it has stopped.
        String shown = clock.getText().toString();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(shown, clock.getText().toString());
    }

    /** The first category's header once it came (the snap-up one, or the skin-mode entries). */
    private static LinearLayout header(MainActivity main) throws InterruptedException {
        // grid has already waited for products, so the header is looked for only after the first
        // load.
        WelfareAdapter adapter = (WelfareAdapter) grid(main).getAdapter();
        return await(() -> adapter.hasHeaderLayout() ? adapter.getHeaderLayout() : null);
    }

    private static int clock(View header, int id) {
        // Each clock field holds a bare integer; parseInt throws if the text is empty or holds
        // anything else.
        return Integer.parseInt(((TextView) header.findViewById(id)).getText().toString());
    }

    private static SimpleTipDialog tip(MainActivity main) {
        // Returns null while no tip is shown, which tests use both as a check and as an await
        // condition.
        return (SimpleTipDialog) main.getSupportFragmentManager().findFragmentByTag(SimpleTipDialog.class.getSimpleName());
    }

    private static View exchangeButton(RecyclerView rv, int index) {
        WelfareAdapter adapter = (WelfareAdapter) rv.getAdapter();
        // Header rows come first in adapter positions: with one header, product 0 sits at row 1;
        // the row must be laid out, as grid() ensures.
        int row = index + adapter.getHeaderLayoutCount();
        return rv.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.cl_exchange);
    }

    @Test
    public void theHomeShowsTheCategoriesAndTheFirstOnesProducts() throws Exception {
        MainActivity main = main();
        TabLayout tabs = fragment(main, IndexFragment.class).requireView().findViewById(R.id.tab_layout);
        await(() -> tabs.getTabCount() > 0 ? true : null);
        RecyclerView rv = grid(main);
        WelfareAdapter adapter = (WelfareAdapter) rv.getAdapter();
        assertTrue(adapter.getData().size() > 0);
        // The first product row comes after the header rows.
        View item = rv.findViewHolderForAdapterPosition(adapter.getHeaderLayoutCount()).itemView;
        // getDrawable stays null until a picture is set on the view, which makes it an await
        // condition.
        await(((ImageView) item.findViewById(R.id.ivProduct))::getDrawable); // the stand-in's picture
        // an item opens its detail page
        item.performClick();
        // The click's start is read from Robolectric's record of started intents.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void shortOfPointsTheExchangeOffersVideosForPoints() throws Exception {
        // Zero points fails the points gate; the test only checks that some tip appears.
        SpScore.saveScore(0);
        MainActivity main = main();
        tap(exchangeButton(grid(main), 0));
        assertTrue(tip(main) != null);
    }

    @Test
    public void shortOfActivityTheExchangeOffersVideosForActivity() throws Exception {
        // Enough points pass the first gate, so the activity check is what the tip reports.
        richUser();
        MainActivity main = main();
        RecyclerView rv = grid(main);
        // 100 needed against 0 held gives a gap of 100, the number the tip must name.
        SpConfig.saveNeedActive(100);
        SpActive.saveActive(0); // as on the backend
        tap(exchangeButton(rv, 0));
        String text = ((TextView) tip(main).requireView().findViewById(R.id.tv_content_0)).getText().toString();
        assertTrue(text, text.contains("还差100活跃度"));
    }

    @Test
    public void shortOfActivityAProductWithoutPicturesSaysHowMuchIsMissing() throws Exception {
        StartFlow.grantPermissions(); // else the main screen asks for the location first
        richUser();
        MainActivity main = main();
        RecyclerView rv = grid(main);
        SpConfig.saveNeedActive(100);
        SpActive.saveActive(0);
        WelfareAdapter adapter = (WelfareAdapter) rv.getAdapter();
        Product plain = new Product(); // no detail pictures: a tap goes to the exchange
        plain.setPid(1);
        // 3000 is well below the 100000 points richUser gives, so only activity can block this
        // exchange.
        plain.setAmount(3000);
        // The plain product replaces the first data slot, and the row at the header offset is
        // tapped as a whole rather than through its exchange button.
        adapter.getData().set(0, plain);
        tap(rv.findViewHolderForAdapterPosition(adapter.getHeaderLayoutCount()).itemView);
        String text = ((TextView) tip(main).requireView().findViewById(R.id.tv_content_0)).getText().toString();
        assertTrue(text, text.contains("还差100活跃度包邮送到家"));
    }

    @Test
    public void withEnoughTheExchangeTipLeadsToTheClaimForm() throws Exception {
        richUser();
        MainActivity main = main();
        RecyclerView rv = grid(main);
        // Needing 0 activity, with 100000 points, passes both gates, so the latest dialog is an
        // AlertDialog with a positive button.
        SpConfig.saveNeedActive(0);
        tap(exchangeButton(rv, 0));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(EntityExchangeInfoActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aFailedCategoryCallShowsThe404ViewAndReloadBringsTheTabs() throws Exception {
        // With the backend stopped before the screen opens, the category call fails.
        backend.stop();
        MainActivity main = main();
        View home = fragment(main, IndexFragment.class).requireView();
        await(() -> home.findViewById(R.id.ll_404).getVisibility() == View.VISIBLE ? true : null);

        // A new backend replaces the stopped one, and the field is reassigned so tearDown stops
        // this instance.
        backend = LiveBackend.start();
        backend.login("welfare-device");
        tap(home.findViewById(R.id.tv_reload));
        TabLayout tabs = home.findViewById(R.id.tab_layout);
        await(() -> tabs.getTabCount() > 0 ? true : null);
        // Once the reload succeeds, the 404 view is hidden again.
        assertEquals(View.GONE, home.findViewById(R.id.ll_404).getVisibility());
    }

    @Test
    public void theHomeCoinsVideoAddsPointsThenOffersMore() throws Exception {
        SpScore.saveScore(0);
        MainActivity main = main();
        View home = fragment(main, IndexFragment.class).requireView();
        grid(main);
        tap(home.findViewById(R.id.tv_now_coin_num));
        // The offer dialog is found by its class-name tag once the coin tap has shown it.
        SimpleAlertDialog offer = await(() -> (SimpleAlertDialog) main.getSupportFragmentManager().findFragmentByTag(SimpleAlertDialog.class.getSimpleName()));
        tap(offer.requireView().findViewById(R.id.tv_confirm));
        // From a score of 0, the watched video leaves exactly 500 points; the tip awaited next is
        // the offer of more.
        await(() -> SpScore.getScore() == 500 ? true : null);
        await(() -> tip(main));
    }

    @Test
    public void anEmptyCategoryListLeavesNoTabsAndNo404View() throws Exception {
        // The backend answers the category call with an empty list, so the call succeeds with
        // nothing in it.
        backend.emptyCategories();
        MainActivity main = main();
        View home = fragment(main, IndexFragment.class).requireView();
        ViewPager2 pager = home.findViewById(R.id.view_pager);
        await(() -> pager.getAdapter());
        // An extra second lets any late tab or error update land before the counts are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // An empty list counts as a success: no pages, no tabs, and no 404 view.
        assertEquals(0, pager.getAdapter().getItemCount());
        assertEquals(0, ((TabLayout) home.findViewById(R.id.tab_layout)).getTabCount());
        assertEquals(View.GONE, home.findViewById(R.id.ll_404).getVisibility());
    }

    @Test
    public void aFailedProductListShowsThe404ViewAndReloadBringsTheProducts() throws Exception {
        backend.stop();
        // a category page as IndexTabAdapter makes it (type 2, the second tab)
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        WelfareFragment category = WelfareFragment.newInstance(2, 1);
        // commitNow attaches the fragment at once, so its view exists on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, category).commitNow();
        View page = category.requireView();
        View error = page.findViewById(R.id.ll_404);
        // The product call fails because the backend is stopped, and the page shows its own 404
        // view.
        await(() -> error.getVisibility() == View.VISIBLE ? true : null);

        backend = LiveBackend.start();
        backend.login("welfare-device");
        // Reload goes to the new backend started just above.
        tap(page.findViewById(R.id.tv_reload));
        RecyclerView rv = page.findViewById(R.id.rv_welfare);
        await(() -> ((WelfareAdapter) rv.getAdapter()).getData().isEmpty() ? null : true);
        assertEquals(View.GONE, error.getVisibility());
    }

    @Test
    public void thePuzzlePieceFloatShowsTheDaysLeftAndOpensTheCompound() throws Exception {
        backend.grantDraws(token, 1, 1); // pieces of product 1 last three days
        View home = fragment(main(), IndexFragment.class).requireView();
        TextView days = home.findViewById(R.id.tv_draw_fragment);
        await(() -> days.getVisibility() == View.VISIBLE ? true : null);
        assertEquals("剩余天数:2天", days.getText().toString());
        tap(home.findViewById(R.id.svga_puzzle_piece));
        // The started intent carries product 1, the product the draws were granted for.
        assertEquals(1, StartFlow.awaitNextActivity(FragmentCompoundActivity.class).getIntExtra(FragmentCompoundActivity.KEY_PID, 0));
    }

    @Test
    public void aWonPuzzleShowsTheGoDrawFloatAndALateAnswerCrashesNoClosedHome() throws Exception {
        // 100 draws for product 2 give the loop below room to draw until the puzzle is won.
        backend.grantDraws(token, 2, 100);
        // Draws one piece per round until the backend's answer has isExchange set, so the puzzle
        // is already won when the home opens.
        for (boolean won = false; !won; ) {
            AtomicReference<DrawResultBean> draw = new AtomicReference<>();
            FragmentModel.getInstance().drawFragment(MyApplication.getAppContext(), "2", "2", LiveBackend.into(draw));
            won = await(draw::get).isExchange();
        }
        // The controller is kept so the same screen can be destroyed later.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        View goDraw = fragment(controller.get(), IndexFragment.class).requireView().findViewById(R.id.svga_go_draw);
        await(() -> goDraw.getVisibility() == View.VISIBLE ? true : null);

        // asked for again, the float's answer comes when the home is gone: its picture loads all the same
        AtomicReference<Throwable> crash = new AtomicReference<>();
        // The default handler is swapped for one that records an uncaught error, and restored in
        // finally so later tests get the usual handler back.
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash.set(e));
        try {
            // Posting the event makes the home ask for the float again, and destroying the home
            // right after makes the answer arrive once the home is gone.
            EventBusHelper.post(new ResetFloatEvent());
            controller.pause().stop().destroy();
            // Up to 100 rounds of idle plus 20 ms of real sleep, about 2 seconds in all, let the
            // background answer land; the loop ends early on a crash.
            for (int i = 0; i < 100 && crash.get() == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
        // No recorded error means the late answer was handled without crashing.
        assertNull(crash.get());
    }

    @Test
    public void theCriticalPrizeFloatCountsDownAndLeadsToSharing() throws Exception {
        StartFlow.grantPermissions(); // else the main screen asks for the location first
        AtomicReference<GetHitBean> hit = new AtomicReference<>();
        // The hit record is added on the backend before the home opens, so the home finds it on
        // its first load.
        ScoreModel.getInstance().addHitRecord(null, "1", LiveBackend.into(hit));
        await(hit::get);
        MainActivity main = main();
        TextView clock = fragment(main, IndexFragment.class).requireView().findViewById(R.id.tv_prize_count_down);
        // The clock moves only as looper time advances, so ticking steps the clock until the text
        // starts with 23:59.
        ticking(() -> clock.getText().toString().startsWith("23:59") ? true : null);
        assertEquals(View.VISIBLE, clock.getVisibility());
        tap(clock);
        // The tip is taken only once its view exists, since its text is read next.
        SimpleTipDialog prize = await(() -> tip(main) != null && tip(main).getView() != null ? tip(main) : null);
        assertTrue(((TextView) prize.requireView().findViewById(R.id.tv_content_0)).getText().toString().contains("兔兔草莓抱枕"));
        // Confirming the prize tip leads to the share screen.
        tap(prize.requireView().findViewById(R.id.tv_confirm));
        StartFlow.awaitNextActivity(ShareActivity.class);
    }

    @Test
    public void puzzlePiecesComingAfterTheCriticalPrizeClockShowTheirFloatAndTheClockStopsWithTheHome() throws Exception {
        StartFlow.grantPermissions();
        AtomicReference<GetHitBean> hit = new AtomicReference<>();
        ScoreModel.getInstance().addHitRecord(null, "1", LiveBackend.into(hit));
        await(hit::get);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        View home = fragment(controller.get(), IndexFragment.class).requireView();
        TextView clock = home.findViewById(R.id.tv_prize_count_down);
        ticking(() -> clock.getText().toString().startsWith("23:59") ? true : null);
        // Draws are granted after the clock is already running, and pause then resume makes the
        // home ask again, so the float must appear next to the running clock.
        backend.grantDraws(token, 1, 1);
        controller.pause().resume();
        TextView days = home.findViewById(R.id.tv_draw_fragment);
        await(() -> days.getVisibility() == View.VISIBLE ? true : null);
        assertEquals("剩余天数:2天", days.getText().toString());

        // After destroy, the prize clock must hold still.
        controller.pause().stop().destroy();
        assertStopped(clock);
    }

    @Test
    public void inSkinModeTheCardComposeFloatOpensItsScreen() throws Exception {
        ConfigManager.getInstance().IS_SKIN = true;
        // Three show counts are stored before the screen opens.
        for (int i = 0; i < 3; i++) SpCardCompose.addDrawCardShowTimes();
        View card = fragment(main(), IndexFragment.class).requireView().findViewById(R.id.tv_draw_card);
        // Visibility is checked right after setup, with no wait.
        assertEquals(View.VISIBLE, card.getVisibility());
        tap(card);
        StartFlow.awaitNextActivity(CardComposeActivity.class);
    }

    @Test
    public void theSnapUpHeaderCountsDownAndOpensTheRafflePool() throws Exception {
        LinearLayout header = header(main());
        // Total seconds = hours × 3600 + minutes × 60 + seconds; for example 01:02:03 gives 3723.
        // The wait ends once this is above zero.
        ticking(() -> clock(header, R.id.tv_count_down_hour) * 3600 + clock(header, R.id.tv_count_down_minute) * 60
                + clock(header, R.id.tv_count_down_second) > 0 ? true : null); // the session's time left
        // Outside skin mode the header has no new-user entry.
        assertNull(header.findViewById(R.id.cl_new_user_welfare));
        // The header's first child opens the raffle pool, and its intent must carry an id extra.
        header.getChildAt(0).performClick();
        assertTrue(StartFlow.awaitNextActivity(RafflePoolActivity.class).hasExtra("id"));
    }

    @Test
    public void theSnapUpClockStopsWithItsTab() throws Exception {
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        // newInstance(1, 0) is the first-tab page, following the type and index pattern of the
        // second-tab page above.
        WelfareFragment first = WelfareFragment.newInstance(1, 0);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, first).commitNow();
        WelfareAdapter adapter = (WelfareAdapter) ((RecyclerView) first.requireView().findViewById(R.id.rv_welfare)).getAdapter();
        // Reads the seconds field from the header as soon as the adapter has a header.
        TextView second = await(() -> adapter.hasHeaderLayout() ? adapter.getHeaderLayout() : null).findViewById(R.id.tv_count_down_second);
        // Two seconds of looper time let the clock start ticking before the fragment is removed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // commitNow removes the fragment at once, after which the seconds text must stop changing.
        host.getSupportFragmentManager().beginTransaction().remove(first).commitNow();
        assertStopped(second);
    }

    @Test
    public void aClaimedNewUsersCountdownIsReplacedWhenTheGridIsPulledDown() throws Exception {
        ConfigManager.getInstance().IS_SKIN = true;
        AtomicReference<NewUserBean> claimed = new AtomicReference<>();
        WelfareModel.getInstance().getNewcomerWelfare(MyApplication.getAppContext(), LiveBackend.into(claimed));
        // Awaited so the welfare call has finished before MainActivity is built.
        await(claimed::get);
        MainActivity main = main();
        header(main);
        WelfareFragment welfare = fragment(main, WelfareFragment.class);
        // The timer is read through reflection from the private field, and the first non-null one
        // is kept for the identity check below.
        CountDownTimerSupport first = await(() -> newUserTimer(welfare));
        ((SmartRefreshLayout) welfare.requireView().findViewById(R.id.refresh_layout)).autoRefresh();
        // Waits until the field holds a different timer object, compared by identity.
        ticking(() -> newUserTimer(welfare) != first ? true : null);
        assertFalse(first.isStart()); // else both count down, and each asks again when it ends
    }

    private static CountDownTimerSupport newUserTimer(WelfareFragment welfare) {
        try {
            // A renamed or missing field fails the test with an AssertionError.
            Field timer = WelfareFragment.class.getDeclaredField("timerNewUser");
            timer.setAccessible(true);
            return (CountDownTimerSupport) timer.get(welfare);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void inSkinModeTheHeaderOffersTheNewUserWelfareAndTheActivities() throws Exception {
        ConfigManager.getInstance().IS_SKIN = true;
        LinearLayout header = header(main());
        // The skin-mode header has no snap-up clock.
        assertNull(header.findViewById(R.id.tv_count_down_hour));
        View newUser = header.findViewById(R.id.cl_new_user_welfare);
        assertEquals(View.VISIBLE, newUser.getVisibility()); // a user of today is still new
        assertEquals(View.GONE, header.findViewById(R.id.iv_card_collect).getVisibility());
        tap(newUser);
        // The header passes KEY_STATUS −1 here, whereas the welfare screen test opened for a
        // claimed user passes 0.
        assertEquals(-1, StartFlow.awaitNextActivity(NewWelfareActivity.class).getIntExtra(NewWelfareActivity.KEY_STATUS, 0));
        tap(header.findViewById(R.id.iv_clock_in));
        StartFlow.awaitNextActivity(ClockInActivity.class);
    }

    @Test
    public void pullingTheGridDownReloadsIt() throws Exception {
        MainActivity main = main();
        WelfareAdapter adapter = (WelfareAdapter) grid(main).getAdapter();
        // Before the collect, product 1 leads the grid.
        assertEquals(1, adapter.getData().get(0).getPid());
        AtomicReference<Object> collected = new AtomicReference<>();
        // Collects product 2 on the backend through the same model call the detail page uses.
        CollectCenterModel.getInstance().getCollectState(main, 2, false, collected::set); // as the detail page collects
        await(collected::get);
        SmartRefreshLayout refresh = fragment(main, WelfareFragment.class).requireView().findViewById(R.id.refresh_layout);
        refresh.autoRefresh(); // as a pull down does
        // The wait ends only once the refresh has finished and product 2 leads, which shows the
        // reload puts the collected product first.
        ticking(() -> adapter.getData().get(0).getPid() == 2 && !refresh.isRefreshing() ? true : null); // collected first
    }
}
