/*
 * Exercises the claim forms against a live backend: the entity form with its address book, the
 * skin form and the money form. Forms are built from intents as the app starts them. When a form
 * starts another screen, the test takes the next started intent from the application shadow and
 * builds that screen itself, so screens are linked by hand. Address book changes are made through
 * its add/edit dialog and checked by waiting on the adapter's data and on rows laid out on demand.
 * A claim that goes through shows as a RankingActivity start and the form finishing, and a refusal
 * as the latest toast with no screen started.
 */
package com.pritania.welfare;

import static com.pritania.server.LiveBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.appcompat.app.AlertDialog;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pritania.MyApplication;
import com.pritania.R;
import com.pritania.StartFlow;
import com.pritania.activity.EntityExchangeInfoActivity;
import com.pritania.activity.MoneyExchangeInfoActivity;
import com.pritania.activity.RankingActivity;
import com.pritania.activity.SkinExchangeInfoActivity;
import com.pritania.cache.clockin.SpClockIn;
import com.pritania.cache.ranking.SpRanking;
import com.pritania.core.address.MyAddressActivity;
import com.pritania.core.address.entity.AddressListBean;
import com.pritania.entity.Product;
import com.pritania.model.ScoreModel;
import com.pritania.server.LiveBackend;
import com.pritania.util.HostActivity;
import com.sw.basiclib.cache.user.SpUser;
import com.sw.basiclib.cache.user.UserInfoEntity;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The claim forms: EntityExchangeInfoActivity (type 1, as the exchange tip opens it, with the address book), the skin and the money forms. */
@RunWith(RobolectricTestRunner.class)
public class ClaimTest {

    private LiveBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = LiveBackend.start();
        backend.login("claim-device");
        // Saves a user profile under the logged-in device's id before any form is built.
        SpUser.saveUserInfo(new UserInfoEntity("claim-device", "claim-device", "", "测试", "", "", null));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Advances the main looper a second so delayed posts run first, clicks, then runs whatever the
     * click posted.
     */
    private static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds the entity form as the exchange tip opens it: type 1 with a product of pid 1 costing
     * 3000, taken through resume by setup().
     */
    private static ActivityController<EntityExchangeInfoActivity> claimForm() {
        Product product = new Product();
        product.setPid(1);
        product.setName("兔兔草莓抱枕");
        product.setAmount(3000);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EntityExchangeInfoActivity.class);
        intent.putExtra(EntityExchangeInfoActivity.KEY_TYPE, 1).putExtra(EntityExchangeInfoActivity.KEY_PRODUCT, product);
        return Robolectric.buildActivity(EntityExchangeInfoActivity.class, intent).setup();
    }

    /** The address book as the claim form's address row opens it, once its list came. */
    private static MyAddressActivity book(EntityExchangeInfoActivity form) throws InterruptedException {
        // Tapping the address row only records a start. Robolectric does not launch started
        // activities, so the intent is taken from the application shadow and built here.
        tap(form.findViewById(R.id.rl_info_location));
        MyAddressActivity book = Robolectric.buildActivity(MyAddressActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // Ready once the list has loaded, shown either by the empty-state text or by adapter data.
        await(() -> book.findViewById(R.id.tv_address_no_data).getVisibility() == View.VISIBLE
                || !addresses(book).isEmpty() ? true : null);
        return book;
    }

    /** The address book with one address added through its dialog. */
    private static MyAddressActivity bookWithNewAddress(EntityExchangeInfoActivity form, String detail) throws InterruptedException {
        MyAddressActivity book = book(form);
        // Opens the add dialog, which save then fills and confirms.
        tap(book.findViewById(R.id.tv_add_address));
        save(book, "张三", detail);
        return book;
    }

    /** Fills the open add/edit dialog, saves it and waits for the list to show the address. */
    private static void save(MyAddressActivity book, String name, String detail) throws InterruptedException {
        // The latest dialog is taken as the add/edit dialog, so no other dialog may open between
        // the tap and this call.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_address_name)).setText(name);
        ((EditText) dialog.findViewById(R.id.et_address_tel)).setText("13800000000");
        ((EditText) dialog.findViewById(R.id.et_address_detail)).setText(detail);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Matched on the detail text, so an edit that changes the detail also ends the wait.
        await(() -> addresses(book).stream().anyMatch(a -> detail.equals(a.getAddress())) ? true : null);
    }

    /**
     * The list's adapter is cast to a BaseQuickAdapter of address beans to read its data.
     */
    @SuppressWarnings("unchecked")
    private static List<AddressListBean.AddressBean> addresses(MyAddressActivity book) {
        RecyclerView list = book.findViewById(R.id.rv_address);
        return ((BaseQuickAdapter<AddressListBean.AddressBean, ?>) list.getAdapter()).getData();
    }

    /**
     * Measures and lays out the list at 1080 × 1920 before asking for a holder.
     * findViewHolderForAdapterPosition returns null for a row with no bound holder, and laying out
     * again picks up adapter changes made since the last call.
     */
    private static View row(MyAddressActivity book, int index) {
        RecyclerView list = book.findViewById(R.id.rv_address);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(index).itemView;
    }

    @Test
    public void withNoAddressTheFormAsksForOne() throws Exception {
        EntityExchangeInfoActivity form = claimForm().get();
        // Waits for the empty-address hint so the form's address load has finished before
        // confirming.
        await(() -> form.findViewById(R.id.tv_info_location_no_data).getVisibility() == View.VISIBLE ? true : null);
        ((CheckBox) form.findViewById(R.id.cb_info_agree)).setChecked(true);
        // With the agreement ticked but no default address, confirming only toasts and starts no
        // screen.
        tap(form.findViewById(R.id.tv_exchange_info_confirm));
        assertEquals("请先设置默认地址", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void anAddressPickedInTheBookComesBackToTheForm() throws Exception {
        ActivityController<EntityExchangeInfoActivity> controller = claimForm();
        EntityExchangeInfoActivity form = controller.get();
        MyAddressActivity book = bookWithNewAddress(form, "北京市海淀区一号");
        // Pausing and resuming mirror the form going behind the book and coming back. The picked
        // address must appear after the resume.
        controller.pause();
        // Tapping the new row picks it and must finish the book.
        tap(row(book, 0));
        assertTrue(book.isFinishing());
        controller.resume();
        TextView address = form.findViewById(R.id.tv_info_location_str);
        // contentEquals compares the CharSequence from getText with the expected text.
        await(() -> "北京市海淀区一号".contentEquals(address.getText()) ? true : null);
        assertEquals(View.VISIBLE, address.getVisibility());
    }

    @Test
    public void confirmingWithTheDefaultAddressJoinsTheRankingQueue() throws Exception {
        AtomicReference<Object> added = new AtomicReference<>();
        // Gives the account 5000 points before claiming the 3000-point product. added stays null
        // until the callback stores its result.
        ScoreModel.getInstance().addScore(MyApplication.getAppContext(), ScoreModel.ID_ADD_SCORE_4, "5000", ScoreModel.TYPE_SCORE_1, added::set);
        await(added::get);
        MyAddressActivity book = bookWithNewAddress(claimForm().get(), "上海市浦东新区二号");
        // Marks the new address as the default, then waits for its row label to change.
        tap(row(book, 0).findViewById(R.id.tv_address_default));
        await(() -> "默认地址".contentEquals(((TextView) row(book, 0).findViewById(R.id.tv_address_default)).getText()) ? true : null);

        // A second, fresh form must load the default address by itself.
        EntityExchangeInfoActivity form = claimForm().get();
        await(() -> "上海市浦东新区二号".contentEquals(((TextView) form.findViewById(R.id.tv_info_location_str)).getText()) ? true : null);
        ((CheckBox) form.findViewById(R.id.cb_info_agree)).setChecked(true);
        tap(form.findViewById(R.id.tv_exchange_info_confirm));
        // Any extras on the ranking start are accepted here.
        Intent ranking = StartFlow.awaitNextActivity(RankingActivity.class);
        assertTrue(ranking.getExtras().size() > 0);
        assertTrue(form.isFinishing());
    }

    @Test
    public void editingAnAddressSavesItInPlace() throws Exception {
        MyAddressActivity book = bookWithNewAddress(claimForm().get(), "北京市海淀区一号");
        // The edit dialog must open prefilled with the saved detail.
        tap(row(book, 0).findViewById(R.id.tv_address_edit));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("北京市海淀区一号", ((EditText) dialog.findViewById(R.id.et_address_detail)).getText().toString());
        // Saving with a new name and detail updates the same entry. The count stays 1, and the row
        // shows the name and phone joined by two spaces.
        save(book, "李四", "北京市海淀区三号");
        assertEquals(1, addresses(book).size());
        assertEquals("李四  13800000000", ((TextView) row(book, 0).findViewById(R.id.tv_address_name)).getText().toString());
    }

    @Test
    public void deletingTheLastAddressShowsTheEmptyBook() throws Exception {
        MyAddressActivity book = bookWithNewAddress(claimForm().get(), "北京市海淀区一号");
        // Deleting the only address must empty the adapter and bring back the empty-state text.
        tap(row(book, 0).findViewById(R.id.tv_address_delete));
        await(() -> book.findViewById(R.id.tv_address_no_data).getVisibility() == View.VISIBLE ? true : null);
        assertEquals(0, addresses(book).size());
    }

    @Test
    public void settingAnotherDefaultMovesTheMark() throws Exception {
        MyAddressActivity book = bookWithNewAddress(claimForm().get(), "北京市海淀区一号");
        tap(book.findViewById(R.id.tv_add_address));
        save(book, "张三", "上海市浦东新区二号");
        // Before the tap, the second row must offer to become the default.
        TextView second = row(book, 1).findViewById(R.id.tv_address_default);
        assertEquals("设为默认", second.getText().toString());
        tap(second);
        await(() -> "默认地址".contentEquals(((TextView) row(book, 1).findViewById(R.id.tv_address_default)).getText()) ? true : null);
        // Moving the mark to row 1 must clear it from row 0.
        assertEquals("设为默认", ((TextView) row(book, 0).findViewById(R.id.tv_address_default)).getText().toString());
    }

    @Test
    public void anAddressWithAnEmptyFieldIsNotSaved() throws Exception {
        // Only the name is filled; phone and detail stay empty.
        MyAddressActivity book = book(claimForm().get());
        tap(book.findViewById(R.id.tv_add_address));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_address_name)).setText("张三");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Drains the looper so the toast from the positive button is recorded.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请填写完整的地址信息", ShadowToast.getTextOfLatestToast());
        assertTrue(addresses(book).isEmpty());
    }

    /** The screen a start method just asked for, as the app opens it. */
    static <T extends Activity> T opened(Class<T> type) {
        // Takes the next intent started from the application, checks it targets type, and builds
        // that screen through resume.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** A skin form (the clock-in, critical and ranking prizes open it so) with the game info filled in. */
    private static SkinExchangeInfoActivity skinForm(int type, String session) {
        // A product with pid and typeId 11 costing 5000. Ranking starts from this form must carry
        // pid 11.
        Product skin = new Product();
        skin.setPid(11);
        skin.setTypeId(11);
        skin.setName("孙悟空-全息碎影");
        skin.setAmount(5000);
        // Each call starts from a new host, so every form comes from its own launching screen.
        SkinExchangeInfoActivity.start(Robolectric.buildActivity(HostActivity.class).setup().get(), type, skin, false, session);
        SkinExchangeInfoActivity form = opened(SkinExchangeInfoActivity.class);
        ((CheckBox) form.findViewById(R.id.cb_info_agree)).setChecked(true);
        ((EditText) form.findViewById(R.id.et_service_area)).setText("微信 区 12");
        ((EditText) form.findViewById(R.id.et_game_id)).setText("悟空");
        ((EditText) form.findViewById(R.id.et_contact)).setText("13800000000");
        return form;
    }

    @Test
    public void skinPrizesOfTypes4To6AreClaimedFreeAndJoinTheRankingQueue() throws Exception {
        // One clock-in day is recorded first, so the reset to 0 after the type 4 claim can be
        // seen.
        SpClockIn.addDays();
        // Each type gets its own session key. After every claim the ranking start must carry pid
        // 11 and the form must finish.
        for (int type : new int[]{4, 5, 6}) {
            SkinExchangeInfoActivity form = skinForm(type, "session-" + type);
            tap(form.findViewById(R.id.tv_exchange_info_confirm));
            assertEquals(11, StartFlow.awaitNextActivity(RankingActivity.class).getIntExtra(RankingActivity.KEY_PID, 0));
            assertTrue(form.isFinishing());
        }
        assertEquals(0, SpClockIn.getDays()); // type 4 ends the clock-in
        assertTrue(SpRanking.getPrize("session-6")); // type 6 marks the round's prize taken
    }

    @Test
    public void theSkinFormAsksForTheGameInfoAndShowsTheServersRefusal() throws Exception {
        // Type 1 with an empty session. Clearing the game id makes the first confirm fail the
        // field check.
        SkinExchangeInfoActivity form = skinForm(1, "");
        ((EditText) form.findViewById(R.id.et_game_id)).setText("");
        tap(form.findViewById(R.id.tv_exchange_info_confirm));
        assertEquals("请填写完整的游戏信息", ShadowToast.getTextOfLatestToast());

        ((EditText) form.findViewById(R.id.et_game_id)).setText("悟空");
        Thread.sleep(600); // OnFastClickListener drops a second tap within 500 ms
        tap(form.findViewById(R.id.tv_exchange_info_confirm));
        await(() -> "迷你点不足".equals(ShadowToast.getTextOfLatestToast()) ? true : null); // type 1 costs points
        // The refused claim starts no screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void theSixtyMoneyClaimAsksForAnAccountThenJoinsTheRankingQueue() throws Exception {
        MoneyExchangeInfoActivity.start(Robolectric.buildActivity(HostActivity.class).setup().get()); // as SignInDialog's day 6 does
        MoneyExchangeInfoActivity form = opened(MoneyExchangeInfoActivity.class);
        ((CheckBox) form.findViewById(R.id.cb_info_agree)).setChecked(true);
        tap(form.findViewById(R.id.tv_exchange_info_confirm));
        // With the agreement ticked but no account filled in, the form only toasts.
        assertEquals("请填写充值账号", ShadowToast.getTextOfLatestToast());

        ((EditText) form.findViewById(R.id.et_exchange_info_user_account)).setText("13800000000");
        // Waits out the same 500 ms fast-click window as the skin form test.
        Thread.sleep(600);
        tap(form.findViewById(R.id.tv_exchange_info_confirm));
        // The money claim joins the ranking queue with pid 2 and finishes the form.
        assertEquals(2, StartFlow.awaitNextActivity(RankingActivity.class).getIntExtra(RankingActivity.KEY_PID, 0));
        assertTrue(form.isFinishing());
    }
}
