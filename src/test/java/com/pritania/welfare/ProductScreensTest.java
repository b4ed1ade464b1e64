package com.pritania.welfare;

import static com.pritania.server.LiveBackend.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.pritania.R;
import com.pritania.activity.ProductDetailActivity;
import com.pritania.activity.SearchActivity;
import com.pritania.core.welfare.WelfareAdapter;
import com.pritania.entity.Product;
import com.pritania.server.LiveBackend;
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

/** Product detail (collect toggle) and search, as the welfare grid and the home's search bar open them. */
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

    private static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int icon(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void theDetailsCollectToggleFollowsTheBackend() throws Exception {
        Product product = new Product();
        product.setPid(3);
        product.setName("蓝牙耳机");
        product.setAmount(12000);
        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class).putExtra(ProductDetailActivity.KEY_PRODUCT, product)).setup().get();
        ImageView collect = detail.findViewById(R.id.iv_product_collect);
        assertEquals(R.mipmap.ic_collect_gray, icon(collect));

        tap(collect);
        await(() -> icon(collect) == R.mipmap.ic_collect_light ? true : null);

        tap(collect);
        await(() -> icon(collect) == R.mipmap.ic_collect_gray ? true : null);
    }

    private static SearchActivity search(String keyword) throws InterruptedException {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.et_search)).setText(keyword);
        search.findViewById(R.id.tv_search).performClick();
        WelfareAdapter adapter = (WelfareAdapter) ((RecyclerView) search.findViewById(R.id.rv_search)).getAdapter();
        await(() -> adapter.getData().isEmpty() && search.findViewById(R.id.tv_no_data).getVisibility() != View.VISIBLE ? null : true);
        return search;
    }

    @Test
    public void searchListsTheMatchingProductsOrSaysThereAreNone() throws Exception {
        SearchActivity found = search("耳机");
        WelfareAdapter adapter = (WelfareAdapter) ((RecyclerView) found.findViewById(R.id.rv_search)).getAdapter();
        assertEquals("蓝牙耳机", adapter.getData().get(0).getName());
        assertEquals(View.GONE, found.findViewById(R.id.tv_no_data).getVisibility());

        SearchActivity none = search("没有这种东西");
        assertEquals(View.VISIBLE, none.findViewById(R.id.tv_no_data).getVisibility());
    }
}
