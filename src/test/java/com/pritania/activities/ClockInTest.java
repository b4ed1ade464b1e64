package com.pritania.activities;

import static com.pritania.server.LiveBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.pritania.R;
import com.pritania.core.clock_in.ClockInActivity;
import com.pritania.core.clock_in.ClockInViewModel;
import com.pritania.server.LiveBackend;
import com.pritania.cache.clockin.SpClockIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 打卡: choose one of the ten skins, then check in with the day's videos. */
@RunWith(RobolectricTestRunner.class)
public class ClockInTest {

    private LiveBackend backend;
    private ClockInActivity activity;

    @Before
    public void setUp() throws Exception {
        backend = LiveBackend.start();
        backend.login("clock-device");
        activity = Robolectric.buildActivity(ClockInActivity.class).setup().get();
        ClockInViewModel model = new ViewModelProvider(activity).get(ClockInViewModel.class);
        await(() -> model.getClockInResult().getValue());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void aChosenSkinIsCheckedInWithAVideo() throws Exception {
        activity.findViewById(R.id.include_clock_in_2).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click per frame
        activity.findViewById(R.id.iv_get_it_now).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(SpClockIn.checkChooseSkin());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_clock_in_ing).getVisibility());

        activity.findViewById(R.id.ll_watch_video_layout).performClick();
        await(() -> SpClockIn.getTimes() == 1 ? true : null);
        assertEquals("再看11次广告完成今日打卡", ((TextView) activity.findViewById(R.id.tv_time_info)).getText().toString());
    }

    @Test
    public void noSkinChosenIsRefused() throws Exception {
        activity.findViewById(R.id.iv_get_it_now).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(SpClockIn.checkChooseSkin());
        assertEquals("请先选择一款限量皮肤哦", ShadowToast.getTextOfLatestToast());
    }
}
