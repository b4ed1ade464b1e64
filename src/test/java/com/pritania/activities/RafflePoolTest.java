package com.pritania.activities;

import static com.pritania.server.LiveBackend.await;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pritania.R;
import com.pritania.core.raffle_pool.activity.RafflePoolActivity;
import com.pritania.server.LiveBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 夺宝: take part on a pooled product (its record comes only when the session is drawn). */
@RunWith(RobolectricTestRunner.class)
public class RafflePoolTest {

    private LiveBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = LiveBackend.start();
        backend.login("raffle-device");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static View firstRow(android.app.Activity activity) throws InterruptedException {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        return await(() -> list.getChildCount() > 0 ? list.getChildAt(0) : null);
    }

    @Test
    public void takingPartOnAPooledProduct() throws Exception {
        RafflePoolActivity pool = Robolectric.buildActivity(RafflePoolActivity.class).setup().get();
        firstRow(pool).findViewById(R.id.iv_btn).performClick();
        await(() -> "参与成功，开奖后在开奖记录查看".equals(ShadowToast.getTextOfLatestToast()) ? true : null);
    }
}
