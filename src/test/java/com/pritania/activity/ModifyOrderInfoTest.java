/*
 * Exercises the three order-editing screens (goods, cash and skin) under Robolectric against a
 * local backend. Each success test creates a round or order through the models, opens the matching
 * edit screen and waits for the loaded order. It then changes one field, confirms, and reads the
 * order back from the backend to check the change was stored. confirm is shared by those paths and
 * checks both the success toast and that the screen finishes. addressId reads the goods screen's
 * private field by reflection, because the address the confirm will send shows in no view. The
 * failure tests check that a missing address keeps the screen open and a missing order closes it.
 */
package com.pritania.activity;

import static com.pritania.activity.Screens.until;
import static com.pritania.server.LiveBackend.into;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import com.pritania.MyApplication;
import com.pritania.R;
import com.pritania.core.address.MyAddressViewModel;
import com.pritania.core.address.entity.UserAddressBean;
import com.pritania.entity.EntityOrderBean;
import com.pritania.entity.ExchangeBean;
import com.pritania.entity.FragmentOrderBean;
import com.pritania.entity.SkinOrderBean;
import com.pritania.model.ExchangeModel;
import com.pritania.server.LiveBackend;

import java.lang.reflect.Field;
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

/** Editing a running round's order, as the ranking screen's change-order button opens it. */
@RunWith(RobolectricTestRunner.class)
public class ModifyOrderInfoTest {

    /**
     * Started per test in setUp and stopped in tearDown.
     */
    private LiveBackend backend;
    private Context app;

    @Before
    public void setUp() throws Exception {
        backend = LiveBackend.start();
        app = MyApplication.getAppContext();
        // The sign-in's result is not kept; only the session it sets up matters to the models and
        // screens here.
        Screens.signIn(backend, "device-o");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Confirms the edit: the reply's toast, and the screen closes. */
    private static void confirm(Activity edit) throws InterruptedException {
        edit.findViewById(R.id.rl_confirm).performClick();
        // The success toast arrives with the asynchronous reply, so it is polled. The finishing
        // check comes after it because the screen closes on that same reply.
        until(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(edit.isFinishing());
    }

    /** The address id confirm sends. The screen shows the default address before the order comes, and
     *  the order's reply sets the id to 0 and asks again: the id is set by that second answer. */
    private static int addressId(Activity edit) {
        try {
            // getDeclaredField looks only at the runtime class, so the field must be declared on
            // the edit screen's own class, not a superclass.
            Field id = edit.getClass().getDeclaredField("addressId");
            id.setAccessible(true);
            return id.getInt(edit);
        } catch (ReflectiveOperationException e) {
            // Any reflection failure becomes an AssertionError, so the test fails plainly and
            // callers need no checked exception.
            throw new AssertionError(e);
        }
    }

    private static void type(Activity edit, int id, String text) {
        ((EditText) edit.findViewById(id)).setText(text);
    }

    private static String text(Activity edit, int id) {
        // Works for EditText fields too, since they are TextViews.
        return ((TextView) edit.findViewById(id)).getText().toString();
    }

    @Test
    public void aGoodsOrderTakesTheDefaultAddressAndANewRemark() throws Exception {
        MyAddressViewModel addresses = new MyAddressViewModel();
        // The only address this user has, added outside any screen; the screen then shows it as
        // the default.
        addresses.addAddress(new Gson().fromJson("{\"name\":\"张三\",\"telephone\":\"13800000000\",\"address\":\"北京\"}", UserAddressBean.UserAddress.class));
        // The add result stays null until the backend answers, so waiting on it orders the add
        // before the round is created.
        until(addresses.getAddAddressResult()::getValue);
        int id = Screens.round();

        ModifyEntityOrderInfoActivity.Companion.start(Screens.host(), id);
        ModifyEntityOrderInfoActivity edit = Screens.opened(ModifyEntityOrderInfoActivity.class);
        // The address id is 0 until the second answer arrives, so the test waits for a non-zero id
        // as well as the order.
        until(() -> edit.getEntityOrderBean() != null && addressId(edit) != 0);
        // The location line shows name and phone joined by one space.
        assertEquals("张三 13800000000", text(edit, R.id.tv_info_location_tel));
        type(edit, R.id.et_exchange_info_user_account, "周末送");
        confirm(edit);

        AtomicReference<EntityOrderBean> order = new AtomicReference<>();
        // The order is read back from the backend, so the stored remark is checked rather than the
        // screen's copy.
        ExchangeModel.getInstance().getEntityOrderData(app, id, into(order));
        assertEquals("周末送", until(order::get).getRemarks());
    }

    /** An order with its own address, not the default one, keeps it when the screen comes back (e.g. from a reward video). */
    @Test
    public void aGoodsOrderKeepsItsOwnAddressAfterTheScreenComesBack() throws Exception {
        MyAddressViewModel addresses = new MyAddressViewModel();
        for (String city : new String[]{"北京", "上海"}) { // the first is the default
            // Clearing the result before each add makes until wait for this add's answer, not the
            // previous one's value.
            addresses.getAddAddressResult().setValue(null);
            addresses.addAddress(new UserAddressBean.UserAddress(null, "张三", "13800000000", city, null));
            until(addresses.getAddAddressResult()::getValue);
        }
        addresses.showAddress();
        // Finds the id of the second address by its city; get fails the test if the list has no
        // such entry.
        int own = until(addresses.getShowAddressResult()::getValue).stream().filter(a -> "上海".equals(a.getAddress())).findFirst().get().getId();
        AtomicReference<ExchangeBean> round = new AtomicReference<>();
        // Creates product 7's goods order with the second address, so the order holds an address
        // other than the default.
        ExchangeModel.getInstance().exchangeEntity(app, 7, "order-3", 6, own, "", "session-1", LiveBackend.intoWithErrorMsg(round));
        int id = until(round::get).getId();

        ModifyEntityOrderInfoActivity.Companion.start(Screens.host(), id);
        // Built from the started intent with a controller, unlike Screens.opened, so the test can
        // pause and resume the same screen later.
        ActivityController<ModifyEntityOrderInfoActivity> screen = Robolectric.buildActivity(ModifyEntityOrderInfoActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).create().start().resume();
        ModifyEntityOrderInfoActivity edit = screen.get();
        // Waits until the order's own address has replaced the default that the screen showed
        // first.
        until(() -> edit.getEntityOrderBean() != null && addressId(edit) == own);
        // ViewModelProvider on the same activity returns that screen's view model, so this
        // request's answer reaches the screen after the order has set its address.
        new ViewModelProvider(edit).get(MyAddressViewModel.class).getUserDefaultAddress(); // the early ask, answered late
        Screens.runFor(1000);
        // Pausing and resuming stands in for the screen coming back from another one; the second
        // run lets any reload it starts finish.
        screen.pause().resume();
        Screens.runFor(1500);
        // The shown city must still be the order's own, not the default's.
        assertEquals("上海", text(edit, R.id.tv_info_location_str));
        confirm(edit);

        AtomicReference<EntityOrderBean> order = new AtomicReference<>();
        ExchangeModel.getInstance().getEntityOrderData(app, id, into(order));
        // The stored order must still point at the second address.
        assertEquals(own, until(order::get).getAddressId());
    }

    @Test
    public void withoutAnAddressNothingIsSent() throws Exception {
        // No address was added for this user, so the screen can only show its no-data view.
        ModifyEntityOrderInfoActivity.Companion.start(Screens.host(), Screens.round());
        ModifyEntityOrderInfoActivity edit = Screens.opened(ModifyEntityOrderInfoActivity.class);
        until(() -> edit.getEntityOrderBean() != null && edit.findViewById(R.id.tv_info_location_no_data).getVisibility() == View.VISIBLE);
        edit.findViewById(R.id.rl_confirm).performClick();
        // The error toast is checked immediately after the click and the screen stays open, so
        // nothing was sent.
        assertEquals("信息获取失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
    }

    @Test
    public void aMissingOrderClosesTheScreen() throws Exception {
        // Round id 0 names no order; the screen closes itself and toasts.
        ModifyEntityOrderInfoActivity.Companion.start(Screens.host(), 0);
        ModifyEntityOrderInfoActivity edit = Screens.opened(ModifyEntityOrderInfoActivity.class);
        until(edit::isFinishing);
        assertEquals("订单信息获取失败，请稍后重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCashOrderTakesANewAccount() throws Exception {
        AtomicReference<ExchangeBean> round = new AtomicReference<>();
        // Creates a cash order that carries the old account.
        ExchangeModel.getInstance().exchangeOtherSixtyMoney(app, 2, "2", "alipay-old", "", into(round));
        int id = until(round::get).getId();

        ModifyMoneyOrderInfoActivity.start(Screens.host(), id);
        ModifyMoneyOrderInfoActivity edit = Screens.opened(ModifyMoneyOrderInfoActivity.class);
        // Waiting until the old account is shown keeps the loaded order from overwriting the text
        // typed next.
        until(() -> "alipay-old".equals(text(edit, R.id.et_exchange_info_user_account)));
        type(edit, R.id.et_exchange_info_user_account, "alipay-new");
        confirm(edit);

        AtomicReference<FragmentOrderBean> order = new AtomicReference<>();
        ExchangeModel.getInstance().getFragmentOrderData(app, id, into(order));
        assertEquals("alipay-new", until(order::get).getAccount());
    }

    @Test
    public void aSkinOrderTakesANewGameId() throws Exception {
        AtomicReference<ExchangeBean> round = new AtomicReference<>();
        // Creates a skin order whose game id is old-id, so the screen has a value to replace.
        ExchangeModel.getInstance().exchangeNewUserWelfare(app, 11, 2, "王者荣耀", "微信", "安卓", "微信1区", "old-id", "", 4, into(round));
        int id = until(round::get).getId();

        ModifySkinOrderInfoActivity.start(Screens.host(), id);
        ModifySkinOrderInfoActivity edit = Screens.opened(ModifySkinOrderInfoActivity.class);
        // As with the cash screen, the load must have filled the field before the test types into
        // it.
        until(() -> "old-id".equals(text(edit, R.id.et_game_id)));
        type(edit, R.id.et_game_id, "new-id");
        // The contact field is filled too before confirming.
        type(edit, R.id.et_contact, "13800000000");
        confirm(edit);

        AtomicReference<SkinOrderBean> order = new AtomicReference<>();
        ExchangeModel.getInstance().getSkinOrderData(app, id, into(order));
        assertEquals("new-id", until(order::get).getGameId());
    }
}
