package com.pritania.welfare;

import static com.pritania.server.LiveBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.pritania.R;
import com.pritania.activity.EntityExchangeInfoActivity;
import com.pritania.activity.ProductDetailActivity;
import com.pritania.cache.config.SpConfig;
import com.pritania.core.index.IndexFragment;
import com.pritania.core.main.MainActivity;
import com.pritania.core.welfare.WelfareAdapter;
import com.pritania.core.welfare.WelfareFragment;
import com.pritania.dialog.SimpleTipDialog;
import com.pritania.server.LiveBackend;
import com.sw.basiclib.cache.active.SpActive;
import com.sw.basiclib.cache.score.SpScore;
import com.sw.basiclib.cache.user.SpUser;
import com.sw.basiclib.cache.user.UserInfoEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The welfare tab as MainActivity shows it: categories, the first one's grid, its exchange button. */
@RunWith(RobolectricTestRunner.class)
public class WelfareHomeTest {

    private LiveBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = LiveBackend.start();
        backend.login("welfare-device");
        SpUser.saveUserInfo(new UserInfoEntity("welfare-device", "welfare-device", "", "测试", "", "", null));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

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
        RecyclerView rv = fragment(main, WelfareFragment.class).requireView().findViewById(R.id.rv_welfare);
        await(() -> ((WelfareAdapter) rv.getAdapter()).getData().isEmpty() ? null : true);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    private static View exchangeButton(RecyclerView rv, int index) {
        WelfareAdapter adapter = (WelfareAdapter) rv.getAdapter();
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
        // an item opens its detail page
        rv.findViewHolderForAdapterPosition(adapter.getHeaderLayoutCount()).itemView.performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void shortOfPointsTheExchangeOffersVideosForPoints() throws Exception {
        SpScore.saveScore(0);
        MainActivity main = main();
        exchangeButton(grid(main), 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(SimpleTipDialog.class.getSimpleName()) instanceof SimpleTipDialog);
    }
}
