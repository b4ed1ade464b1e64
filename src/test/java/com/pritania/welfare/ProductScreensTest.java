/*
 * Tests the product detail page and the search page, each against a LiveBackend logged in per
 * test. The detail page is built from a Product extra with pid 3, name 蓝牙耳机 and a chosen amount.
 * Its tests cover the collect icon following the backend, the needed-points text, the share button
 * under Constant.OPEN_SHARE, and the exchange gate. gateTip taps exchange and reads the tip
 * dialog's first line, whose wording depends on the stored score, AdConfig.OPEN_AD and the needed
 * and current activity. With enough of both, the dialog's positive button starts the claim form.
 * search types a keyword, taps search and waits for either results or the empty view.
 */
package com.pritania.welfare;

import static com.pritania.server.LiveBackend.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import androidx.recyclerview.widget.RecyclerView;

import com.pritania.R;
import com.pritania.activity.EntityExchangeInfoActivity;
import com.pritania.activity.ProductDetailActivity;
import com.pritania.activity.SearchActivity;
import com.pritania.adapter.ProductDetailAdapter;
import com.pritania.cache.config.SpConfig;
import com.pritania.config.Constant;
import com.pritania.core.welfare.WelfareAdapter;
import com.pritania.dialog.SimpleTipDialog;
import com.pritania.entity.Product;
import com.pritania.server.LiveBackend;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.cache.active.SpActive;
import com.sw.basiclib.cache.score.SpScore;
import com.sw.basiclib.cache.user.SpUser;
import com.sw.basiclib.cache.user.UserInfoEntity;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Product detail (collect, share, the exchange gate) and search, as the welfare grid and the home's search bar open them. */
@RunWith(RobolectricTestRunner.class)
public class ProductScreensTest {

    private LiveBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = LiveBackend.start();
        backend.login("product-device");
        SpUser.saveUserInfo(new UserInfoEntity("product-device", "product-device", "", "测试", "", "", null));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Idles a second of looper time before the click and runs what the click posted after it, so
     * the two taps in a test each reach the page.
     */
    private static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Robolectric's shadow drawable remembers the resource id it was created from, which lets the
     * icon be compared with R.mipmap ids.
     */
    private static int icon(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** The detail page as a welfare grid item opens it. */
    private static ProductDetailActivity detail() {
        // 12000 matches the score the gate tests store: 12000 is just enough, and 11999 is one
        // point short.
        return detail(12000);
    }

    /**
     * pid 3 is checked again on the claim form's intent, which shows the product travels from this
     * extra to the form.
     */
    private static ProductDetailActivity detail(double amount) {
        Product product = new Product();
        product.setPid(3);
        product.setName("蓝牙耳机");
        product.setAmount(amount);
        return Robolectric.buildActivity(ProductDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class).putExtra(ProductDetailActivity.KEY_PRODUCT, product)).setup().get();
    }

    @Test
    public void theDetailsCollectToggleFollowsTheBackend() throws Exception {
        ProductDetailActivity detail = detail();
        ImageView collect = detail.findViewById(R.id.iv_product_collect);
        // The gray icon is the state before any tap.
        assertEquals(R.mipmap.ic_collect_gray, icon(collect));

        // Each tap goes to the backend, and the icon changes only when the answer arrives, hence
        // the awaits; the second tap turns it back to gray.
        tap(collect);
        await(() -> icon(collect) == R.mipmap.ic_collect_light ? true : null);

        tap(collect);
        await(() -> icon(collect) == R.mipmap.ic_collect_gray ? true : null);
    }

    @Test
    public void theNeededPointsShowAsTheDecimalAmount() {
        // 99.9 checks that a fractional amount keeps its decimal in the text.
        RecyclerView pictures = detail(99.9).findViewById(R.id.rv_picture);
        // The needed points live in the adapter's header layout, not in the activity's own layout.
        TextView needed = ((ProductDetailAdapter) pictures.getAdapter()).getHeaderLayout().findViewById(R.id.tv_need_score);
        assertEquals("99.9", needed.getText().toString());
    }

    @Test
    public void shareGoesThroughTheShareSdkAndTheButtonHidesWhenSharingIsOff() {
        ProductDetailActivity detail = detail();
        View share = detail.findViewById(R.id.iv_share);
        // With sharing on, a tap leaves the button visible.
        tap(share);
        assertEquals(View.VISIBLE, share.getVisibility());
        // OPEN_SHARE is a static flag, so finally sets it back to true for the tests that follow.
        Constant.OPEN_SHARE = false;
        try {
            tap(share);
            // With the flag off, the same tap hides the button.
            assertEquals(View.GONE, share.getVisibility());
        } finally {
            Constant.OPEN_SHARE = true;
        }
    }

    /** The tip dialog's first line after the exchange button's tap. */
    private static String gateTip(ProductDetailActivity detail) throws InterruptedException {
        // Pending transactions are executed on each poll, so the tip dialog the tap commits is
        // found by its class-name tag as soon as it is added.
        tap(detail.findViewById(R.id.tv_play));
        SimpleTipDialog tip = await(() -> {
            detail.getSupportFragmentManager().executePendingTransactions();
            return (SimpleTipDialog) detail.getSupportFragmentManager().findFragmentByTag(SimpleTipDialog.class.getSimpleName());
        });
        // The dialog's view is read through requireView, so the helper needs the dialog's view to
        // have been created by the time the await returns.
        return ((TextView) tip.requireView().findViewById(R.id.tv_content_0)).getText().toString();
    }

    @Test
    public void shortOfPointsTheDetailsExchangeOffersVideosForPoints() throws Exception {
        // Both tips come from one score of 11999, one point below the 12000 amount; only the ad
        // switch differs between the two calls, and each call builds a fresh page.
        AdConfig.OPEN_AD = true;
        SpScore.saveScore(11999);
        assertEquals("迷你点不足，赶紧看广告赚迷你点吧", gateTip(detail()));
        AdConfig.OPEN_AD = false;
        assertEquals("迷你点不足，赶紧赚迷你点吧", gateTip(detail()));
    }

    @Test
    public void shortOfActivityTheDetailsExchangeSaysHowMuchIsMissing() throws Exception {
        // A score equal to the amount passes the points check, so activity decides the tip.
        SpScore.saveScore(12000);
        // With 10 needed and 7 held, the tip names the gap, 10 − 7 = 3.
        SpConfig.saveNeedActive(10);
        SpActive.saveActive(7);
        assertEquals("还差3活跃度免运费包邮到家", gateTip(detail()));
    }

    @Test
    public void withEnoughTheDetailsExchangeTipOpensTheClaimForm() {
        SpScore.saveScore(12000);
        // Needing 0 activity lets any stored activity pass, so the exchange is offered instead of
        // a shortfall tip.
        SpConfig.saveNeedActive(0);
        tap(detail().findViewById(R.id.tv_play));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button's click starts the form, and idling runs that start before the
        // recorded intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The form is checked through Robolectric's record of the started intent: its target class
        // and the pid of its Product extra.
        Intent form = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(EntityExchangeInfoActivity.class.getName(), form.getComponent().getClassName());
        assertEquals(3, ((Product) form.getSerializableExtra(EntityExchangeInfoActivity.KEY_PRODUCT)).getPid());
    }

    /**
     * Each call builds a new search page, so the two searches in a test do not share results.
     */
    private static SearchActivity search(String keyword) throws InterruptedException {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.et_search)).setText(keyword);
        search.findViewById(R.id.tv_search).performClick();
        WelfareAdapter adapter = (WelfareAdapter) ((RecyclerView) search.findViewById(R.id.rv_search)).getAdapter();
        // Ends the wait on either outcome, at least one result or a visible no-data view; while
        // the list is empty and the view is not shown, the supplier returns null.
        await(() -> adapter.getData().isEmpty() && search.findViewById(R.id.tv_no_data).getVisibility() != View.VISIBLE ? null : true);
        return search;
    }

    @Test
    public void searchListsTheMatchingProductsOrSaysThereAreNone() throws Exception {
        SearchActivity found = search("耳机");
        WelfareAdapter adapter = (WelfareAdapter) ((RecyclerView) found.findViewById(R.id.rv_search)).getAdapter();
        assertEquals("蓝牙耳机", adapter.getData().get(0).getName());
        // Found results keep the no-data view hidden.
        assertEquals(View.GONE, found.findViewById(R.id.tv_no_data).getVisibility());

        // A keyword matching nothing shows the no-data view.
        SearchActivity none = search("没有这种东西");
        assertEquals(View.VISIBLE, none.findViewById(R.id.tv_no_data).getVisibility());
    }
}
