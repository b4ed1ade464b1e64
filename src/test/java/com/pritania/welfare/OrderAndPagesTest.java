/*
 * Checks three screens launched from a plain HostActivity, with a LiveBackend logged in per test.
 * The first is the order info page for orders created through ExchangeModel calls, including the
 * skin-mode game fields and the toast for an unknown id. The second is the web page a rule link
 * loads. The third is the picture viewer opened from the second picture of the first buyers' show
 * entry. Each test starts its screen through a static start method or Robolectric and gets the
 * opened activity from ClaimTest.opened.
 */
package com.pritania.welfare;

import static com.pritania.server.LiveBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.pritania.MyApplication;
import com.pritania.R;
import com.pritania.activity.ExchangeDetailActivity;
import com.pritania.activity.H5Activity;
import com.pritania.activity.MoneyExchangeInfoActivity;
import com.pritania.activity.OrderInfoActivity;
import com.pritania.activity.PhotoViewActivity;
import com.pritania.config.ConfigManager;
import com.pritania.entity.ExchangeBean;
import com.pritania.model.ExchangeModel;
import com.pritania.server.LiveBackend;
import com.pritania.util.HostActivity;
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
import org.robolectric.shadows.ShadowToast;

/** The order page a won draw opens, the web page of the rule links and the picture viewer of the buyers' show. */
@RunWith(RobolectricTestRunner.class)
public class OrderAndPagesTest {

    private LiveBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = LiveBackend.start();
        backend.login("pages-device");
        SpUser.saveUserInfo(new UserInfoEntity("pages-device", "pages-device", "", "测试", "", "", null));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Each call builds and sets up a new host, giving the static start methods an Activity to
     * launch from.
     */
    private static Activity host() {
        return Robolectric.buildActivity(HostActivity.class).setup().get();
    }

    /**
     * A RecyclerView binds no view holders until it has been measured and laid out, so this fixed
     * 1080 × 1920 pass is what lets findViewHolderForAdapterPosition return rows.
     */
    private static void measure(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    @Test
    public void theOrderPageShowsTheWonOrder() throws Exception {
        // The model's callback fills this reference, and await(won::get) waits until it holds the
        // created order, whose id the page is opened with.
        AtomicReference<ExchangeBean> won = new AtomicReference<>();
        // The remark "放门口" passed here is the text the order info is expected to end with below.
        ExchangeModel.getInstance().exchangeEntity(MyApplication.getAppContext(), 7, "order-1", 6, 0, "放门口", "", LiveBackend.intoWithErrorMsg(won));
        OrderInfoActivity.start(host(), await(won::get).getId());
        OrderInfoActivity order = ClaimTest.opened(OrderInfoActivity.class);
        TextView info = order.findViewById(R.id.tv_order_info);
        // The order text is filled after the backend answers, so the prefix is awaited before the
        // whole text is checked.
        await(() -> info.getText().toString().startsWith("订单号：") ? true : null);
        assertTrue(info.getText().toString().endsWith("备注：放门口"));
        assertEquals("10元点券", ((TextView) order.findViewById(R.id.tv_info_goods_name)).getText().toString());
    }

    @Test
    public void theSkinAppsOrderPageShowsTheGameInfo() throws Exception {
        AtomicReference<ExchangeBean> won = new AtomicReference<>();
        // The "QQ", "安卓", "微信 区 12" and "悟空" arguments are the values the expected text lists on
        // its login, server and role-name lines.
        ExchangeModel.getInstance().exchangeNewUserWelfare(MyApplication.getAppContext(), 11, 2, "11", "QQ", "安卓", "微信 区 12", "悟空", "order-2", 5, LiveBackend.into(won));
        // Skin mode is switched on only after the order exists, and it is reset in finally so a
        // failed assertion cannot leave it on for later tests.
        ConfigManager.getInstance().IS_SKIN = true;
        try {
            OrderInfoActivity.start(host(), await(won::get).getId());
            TextView info = ClaimTest.opened(OrderInfoActivity.class).findViewById(R.id.tv_order_info);
            await(() -> info.getText().toString().startsWith("订单号：") ? true : null);
            // The page text is passed as the assertion message, so a failure shows what the page
            // actually printed.
            assertTrue(info.getText().toString(), info.getText().toString().contains("登录方式：QQ  安卓\n区服：微信 区 12\n角色名：悟空"));
        } finally {
            ConfigManager.getInstance().IS_SKIN = false;
        }
    }

    @Test
    public void anUnknownOrderSaysItCouldNotBeRead() throws Exception {
        // No test in this class creates order 9999, so reading it from the backend fails.
        OrderInfoActivity.start(host(), 9999);
        ClaimTest.opened(OrderInfoActivity.class);
        // The toast appears after the failed request returns, so the latest toast text is polled
        // rather than checked once.
        await(() -> "订单获取失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()) ? true : null);
    }

    @Test
    public void aRuleLinkOpensItsPageInTheWebView() {
        MoneyExchangeInfoActivity.start(host());
        ClaimTest.opened(MoneyExchangeInfoActivity.class).findViewById(R.id.tv_exchange_rule).performClick();
        H5Activity page = ClaimTest.opened(H5Activity.class);
        WebView web = page.findViewById(R.id.web_view);
        // The shadow WebView records the last URL given to it, so the check needs no page to load.
        assertEquals("http://www.welfare-site.example/static/html/ranking_rule_mnd_phone.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void aBuyersPictureOpensTheViewerAtThatPicture() throws Exception {
        ExchangeDetailActivity show = Robolectric.buildActivity(ExchangeDetailActivity.class).setup().get();
        RecyclerView list = show.findViewById(R.id.rv_list);
        // The list fills from the backend, and measuring only after it has items gives view
        // holders to read.
        await(() -> list.getAdapter().getItemCount() > 0 ? true : null);
        measure(list);
        // The first show entry holds its own nested picture list; position 1 in that list is its
        // second picture.
        RecyclerView pictures = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rv_exchange_detail_picture);
        pictures.findViewHolderForAdapterPosition(1).itemView.performClick();

        PhotoViewActivity viewer = ClaimTest.opened(PhotoViewActivity.class);
        // The viewer opens at index 1, and the label shows index + 1 over the count, here 1 + 1 =
        // 2 of 2 pictures.
        assertEquals(1, ((ViewPager2) viewer.findViewById(R.id.view_pager)).getCurrentItem());
        assertEquals("2/2", ((TextView) viewer.findViewById(R.id.tv_index)).getText().toString());
    }
}
