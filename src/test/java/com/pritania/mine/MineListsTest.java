/*
 * Drives the screens of the Mine tab against a LiveBackend started for each test, after a tourist
 * login saved to SpUser. Screens are built with setup(), and a list is read only once loaded()
 * sees rows or the empty view. Covered are the exchange list with its link to a round and each
 * row's countdown, the exchange detail, the bag and its prop dialog across a recreate, the wish
 * list, customer service, feedback, share, and the network error shown when the backend is down.
 * Data the tests create goes through the same model calls the app makes.
 */
package com.pritania.mine;

import static com.pritania.server.LiveBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pritania.MyApplication;
import com.pritania.R;
import com.pritania.activity.ExchangeDetailActivity;
import com.pritania.activity.FeedbackActivity;
import com.pritania.activity.MyBagActivity;
import com.pritania.activity.RankingActivity;
import com.pritania.activity.ShareActivity;
import com.pritania.cache.wish_list.SpWishList;
import com.pritania.core.customer.CustomerServiceActivity;
import com.pritania.core.exchange.NewExchangeActivity;
import com.pritania.core.exchange.adapter.ExchangeListAdapter;
import com.pritania.core.wish_list.EditWishActivity;
import com.pritania.core.wish_list.WishListActivity;
import com.pritania.entity.ExchangeBean;
import com.pritania.entity.LoginBean;
import com.pritania.entity.MyExchangeBean;
import com.pritania.model.ExchangeModel;
import com.pritania.plugs.CommonCallBackErrorMsg;
import com.pritania.server.LiveBackend;
import com.sw.basiclib.cache.user.SpUser;
import com.sw.basiclib.cache.user.UserInfoEntity;
import com.sw.basiclib.enums.LoginPlatform;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The screens the 我的 tab opens for a logged-in user: their lists from the backend, their forms. */
@RunWith(RobolectricTestRunner.class)
public class MineListsTest {

    private LiveBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = LiveBackend.start();
        LoginBean b = backend.login("device-lists");
        // The screens read this saved user for their requests.
        SpUser.saveUserInfo(new UserInfoEntity(b.getUserId(), b.getUid(), b.getRegTime(), b.getName(), b.getTelephone(), "", LoginPlatform.Tourist));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static <T extends AppCompatActivity> T open(Class<T> screen) {
        // setup() takes the screen through create, start and resume so its views and first
        // requests exist.
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** Waits for the screen's list to load (rows, or the empty text) and lays it out; returns it. */
    private static RecyclerView loaded(AppCompatActivity a) throws InterruptedException {
        RecyclerView rv = a.findViewById(R.id.rv_list);
        TextView empty = a.findViewById(R.id.tv_empty);
        // Each poll measures and lays out the list, because getChildAt and
        // findViewHolderForAdapterPosition only see rows that were laid out; 1000 by 3000 fits
        // several rows. Either loaded rows or a visible empty text ends the wait.
        return await(() -> {
            rv.measure(0, 0);
            rv.layout(0, 0, 1000, 3000);
            return ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size() > 0 || empty.getVisibility() == View.VISIBLE ? rv : null;
        });
    }

    private static int rows(AppCompatActivity a) throws InterruptedException {
        // The count comes from the adapter's data, not from the rows laid out.
        return ((BaseQuickAdapter<?, ?>) loaded(a).getAdapter()).getData().size();
    }

    private static String emptyText(AppCompatActivity a) {
        return ((TextView) a.findViewById(R.id.tv_empty)).getText().toString();
    }

    @Test
    public void myExchangesListAnExchangeMadeThroughTheBackendAndATapOpensItsRound() throws Exception {
        AtomicReference<ExchangeBean> made = new AtomicReference<>();
        // A backend error throws an AssertionError carrying its message instead of leaving the
        // test waiting.
        ExchangeModel.getInstance().exchangeEntity(MyApplication.getAppContext(), 1, "", 2, 0, "", "", new CommonCallBackErrorMsg<ExchangeBean>() {
            public void onCallBack(ExchangeBean e) { made.set(e); }
            public void onError(String m) { throw new AssertionError(m); }
        });
        await(made::get);
        NewExchangeActivity exchanges = open(NewExchangeActivity.class);
        assertEquals(1, rows(exchanges));
        // Tapping the only row opens RankingActivity with the exchange's id and product 1; the
        // default of 0 makes a missing extra fail the checks.
        loaded(exchanges).getChildAt(0).performClick();
        Intent round = shadowOf(exchanges).getNextStartedActivity();
        assertEquals(RankingActivity.class.getName(), round.getComponent().getClassName());
        assertEquals(made.get().getId(), round.getIntExtra(RankingActivity.KEY_ID, 0));
        assertEquals(1, round.getIntExtra(RankingActivity.KEY_PID, 0));
    }

    private static int exchange(int pid) throws InterruptedException {
        AtomicReference<ExchangeBean> made = new AtomicReference<>();
        ExchangeModel.getInstance().exchangeEntity(MyApplication.getAppContext(), pid, "", 2, 0, "", "", LiveBackend.intoWithErrorMsg(made));
        // Returns the id of the round the exchange opened.
        return await(made::get).getId();
    }

    /** Hours and minutes left on rows 1 and 2, two seconds after they are (re)bound. */
    private static List<String> clocks(NewExchangeActivity screen) throws InterruptedException {
        RecyclerView rv = loaded(screen);
        // Two seconds of clock let the countdowns tick; keeping only HH:MM: makes the text steady,
        // so 1 hour less 2 s reads 00:59:.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return Stream.of(1, 2).map(i -> ((TextView) rv.findViewHolderForAdapterPosition(i).itemView
                .findViewById(R.id.tv_count_down_ranking)).getText().toString().substring(0, 6)).collect(Collectors.toList());
    }

    @Test
    public void eachRunningExchangeCountsDownItsOwnTimeLeft() throws Exception {
        // Rows are listed newest first, so positions 0, 1 and 2 hold ended, sooner and later;
        // clocks() reads only rows 1 and 2.
        int later = exchange(1), sooner = exchange(3), ended = exchange(7); // listed newest first: ended, sooner, later
        backend.endRoundIn(later, 2 * 3600_000L);
        backend.endRoundIn(sooner, 3600_000L);
        backend.endRoundIn(ended, 0);
        NewExchangeActivity screen = open(NewExchangeActivity.class);
        ExchangeListAdapter adapter = (ExchangeListAdapter) loaded(screen).getAdapter();
        adapter.notifyDataSetChanged(); // the rows bound again
        // After rebinding, row 1 still shows one hour less two seconds and row 2 two hours less.
        assertEquals(List.of("00:59:", "01:59:"), clocks(screen));

        // Sooner is moved to 30 minutes and the list fetched again; the old timers are cleared
        // before the new list is set, and row 1 then reads 00:29:.
        backend.endRoundIn(sooner, 1800_000L);
        AtomicReference<MyExchangeBean> fresh = new AtomicReference<>();
        ExchangeModel.getInstance().getExchangeList(screen, false, LiveBackend.into(fresh));
        adapter.clearTimers();
        adapter.setList(await(fresh::get).getList());
        assertEquals(List.of("00:29:", "01:59:"), clocks(screen));
    }

    @Test
    public void theExchangeDetailShowsTheReviews() throws Exception {
        // The backend gives three reviews.
        assertEquals(3, rows(open(ExchangeDetailActivity.class)));
    }

    @Test
    public void theBagListsThePropsAndATapExplainsOne() throws Exception {
        // The controller is kept so the screen can be recreated later.
        ActivityController<MyBagActivity> screen = Robolectric.buildActivity(MyBagActivity.class).setup();
        MyBagActivity bag = screen.get();
        assertEquals(3, rows(bag));
        // Tapping the first prop opens a dialog naming it.
        loaded(bag).getChildAt(0).performClick();
        assertEquals("冲刺卡", propertyShown(bag));
        screen.recreate(); // turned: the rebuilt dialog still names the prop
        // After recreate the controller returns the rebuilt activity, whose restored dialog must
        // still name the prop.
        assertEquals("冲刺卡", propertyShown(screen.get()));
    }

    private static String propertyShown(AppCompatActivity bag) throws InterruptedException {
        DialogFragment dialog = await(() -> {
            // Pending transactions are run on each poll so the dialog added by tag "property" is
            // found once it has a view.
            bag.getSupportFragmentManager().executePendingTransactions();
            DialogFragment f = (DialogFragment) bag.getSupportFragmentManager().findFragmentByTag("property");
            return f != null && f.getView() != null ? f : null;
        });
        return ((TextView) dialog.requireView().findViewById(R.id.tv_property_name)).getText().toString();
    }

    @Test
    public void aWishPostedShowsInTheWishList() throws Exception {
        WishListActivity none = open(WishListActivity.class);
        assertEquals(0, rows(none));
        // A new user has no wishes, so the list is empty and the empty text explains it.
        assertEquals("还没有许过心愿", emptyText(none));

        EditWishActivity edit = open(EditWishActivity.class);
        ((EditText) edit.findViewById(R.id.et_content)).setText("一部手机");
        edit.findViewById(R.id.tv_submit).performClick();
        // The editor finishes once the backend accepts the wish; then today's wish flag is set and
        // the list shows one row.
        await(() -> edit.isFinishing() ? true : null);
        assertTrue(SpWishList.getTodayWish());
        assertEquals(1, rows(open(WishListActivity.class)));
    }

    @Test
    public void customerServiceListsTheUsersQuestions() throws Exception {
        assertEquals(3, rows(open(CustomerServiceActivity.class)));
    }

    /** Feedback goes to Constant.FEEDBACK, on HOST_PROMISUS. */
    @Test
    public void feedbackNeedsTextAndIsSent() throws Exception {
        FeedbackActivity feedback = open(FeedbackActivity.class);
        // Submitting with no text is refused with a toast.
        feedback.findViewById(R.id.tv_submit).performClick();
        assertEquals("请填写反馈内容", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.et_content)).setText("很好用");
        feedback.findViewById(R.id.tv_submit).performClick();
        // The screen finishes after the backend accepts, and the success toast is the latest one.
        await(() -> feedback.isFinishing() ? true : null);
        assertEquals("提交成功，感谢你的反馈", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareListsTheInviteesAndShares() throws Exception {
        ShareActivity share = open(ShareActivity.class);
        assertEquals(3, rows(share));
        share.findViewById(R.id.tv_share).performClick();
        // idle() runs the work posted to the main looper, so the share result's toast is shown
        // before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedCallShowsTheNetworkError() throws Exception {
        // With the backend stopped before the screen opens, the list call fails and loaded() ends
        // on the empty view, which shows the network error text.
        backend.stop();
        NewExchangeActivity screen = open(NewExchangeActivity.class);
        assertEquals(0, rows(screen));
        assertEquals(screen.getString(R.string.error_network), emptyText(screen));
    }
}
