package com.pritania.activities;

import static com.pritania.server.LiveBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pritania.MyApplication;
import com.pritania.R;
import com.pritania.core.zero_bidding.ZeroBiddingActivity;
import com.pritania.core.zero_bidding.dialog.ZeroBiddingDialog;
import com.pritania.model.ScoreModel;
import com.pritania.server.LiveBackend;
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

/** 0元竞拍: the product list, then a bid through ZeroBiddingDialog. */
@RunWith(RobolectricTestRunner.class)
public class ZeroBiddingTest {

    private LiveBackend backend;
    private ZeroBiddingActivity activity;

    @Before
    public void setUp() throws Exception {
        backend = LiveBackend.start();
        String uid = backend.login("bid-device").getUid();
        SpUser.saveUserInfo(new UserInfoEntity(uid, uid, "", "测试", "", "", null));
        AtomicReference<Object> added = new AtomicReference<>();
        ScoreModel.getInstance().addScore(MyApplication.getAppContext(), ScoreModel.ID_ADD_SCORE_4, "5000", ScoreModel.TYPE_SCORE_1, added::set);
        await(added::get);
        activity = Robolectric.buildActivity(ZeroBiddingActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private View openFirstProduct() throws InterruptedException {
        RecyclerView list = activity.findViewById(R.id.rv_zero_kill_product);
        View item = await(() -> list.getChildCount() > 0 ? list.getChildAt(0) : null);
        item.performClick();
        Fragment dialog = await(() -> {
            activity.getSupportFragmentManager().executePendingTransactions();
            Fragment f = activity.getSupportFragmentManager().findFragmentByTag(ZeroBiddingDialog.class.getSimpleName());
            return f != null && f.getView() != null ? f : null;
        });
        await(() -> ((android.widget.TextView) dialog.requireView().findViewById(R.id.tv_zero_bidding_dialog_name)).length() > 0 ? true : null);
        return dialog.requireView();
    }

    @Test
    public void aChanceEarnedThenABidOnAListedProduct() throws Exception {
        View dialog = openFirstProduct();
        dialog.findViewById(R.id.tv_bidding_my_second).performClick(); // the video for a chance
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        dialog.findViewById(R.id.ll_bidding_my_price).performClick();
        await(() -> "恭喜您出价成功!".equals(ShadowToast.getTextOfLatestToast()) ? true : null);
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag(ZeroBiddingDialog.class.getSimpleName()) == null
                || !activity.getSupportFragmentManager().findFragmentByTag(ZeroBiddingDialog.class.getSimpleName()).isAdded());
    }

    @Test
    public void aBidWithoutAChanceIsRefused() throws Exception {
        View dialog = openFirstProduct();
        dialog.findViewById(R.id.ll_bidding_my_price).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("出价次数不足", ShadowToast.getTextOfLatestToast());
    }
}
