/*
 * Drives the clock-in screen with a fresh LiveBackend and a logged-in device. setUp builds the
 * activity and waits until its ClockInViewModel holds the skin list. click taps a view and idles
 * the main looper, so each click is handled before the next. chooseSkin uses it to pick the tenth
 * slot and confirm. Progress is read back from SpClockIn: whether a skin is chosen, today's video
 * count and the days done. Tests that need earlier progress write it straight into SpClockIn or
 * its preferences.
 */
package com.pritania.activities;

import static com.pritania.server.LiveBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.pritania.R;
import com.pritania.activity.EntityExchangeInfoActivity;
import com.pritania.activity.SkinExchangeInfoActivity;
import com.pritania.config.ConfigManager;
import com.pritania.core.clock_in.ClockInActivity;
import com.pritania.core.clock_in.ClockInViewModel;
import com.pritania.dialog.ClockInChangeSkinDialog;
import com.pritania.entity.Product;
import com.pritania.server.LiveBackend;
import com.pritania.cache.clockin.SpClockIn;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** 打卡: choose one of the ten skins, check in with the day's videos, claim at ten days, restart. */
@RunWith(RobolectricTestRunner.class)
public class ClockInTest {

    private LiveBackend backend;
    /**
     * Built in setUp; every test works on this one instance.
     */
    private ClockInActivity activity;

    @Before
    public void setUp() throws Exception {
        backend = LiveBackend.start();
        backend.login("clock-device");
        activity = Robolectric.buildActivity(ClockInActivity.class).setup().get();
        // Asking the activity's ViewModelProvider gives the same instance the activity uses.
        ClockInViewModel model = new ViewModelProvider(activity).get(ClockInViewModel.class);
        // Waits for a non-null skin list, which is the backend's reply.
        await(() -> model.getClockInResult().getValue());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click per frame
    }

    /** The last of the ten. */
    private void chooseSkin() {
        // include_clock_in_10 is the tenth slot.
        click(R.id.include_clock_in_10);
        click(R.id.iv_get_it_now);
    }

    @Test
    public void aChosenSkinIsCheckedInWithAVideo() throws Exception {
        // Polls until the tenth slot's image has a drawable, so the slot is filled before it is
        // chosen.
        await(((ImageView) activity.findViewById(R.id.include_clock_in_10).findViewById(R.id.iv_clock_in))::getDrawable);
        chooseSkin();
        assertTrue(SpClockIn.checkChooseSkin());
        // The tenth skin's name in the backend's list.
        assertEquals("琴-海风之梦", SpClockIn.getClockInInfo().getName());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_clock_in_ing).getVisibility());

        activity.findViewById(R.id.ll_watch_video_layout).performClick();
        await(() -> SpClockIn.getTimes() == 1 ? true : null);
        // One of the day's twelve videos is watched, so 11 remain.
        assertEquals("再看11次广告完成今日打卡", ((TextView) activity.findViewById(R.id.tv_time_info)).getText().toString());
    }

    @Test
    public void theVideoThatEndsTheTenthDayOpensThePrizeForm() throws Exception {
        chooseSkin();
        // nine days clocked in before today, and 11 of today's 12 videos watched
        activity.getSharedPreferences("sp_clock_in", Context.MODE_PRIVATE).edit().putInt("days", 9).commit();
        for (int i = 0; i < 11; i++) SpClockIn.addTimes();

        // The twelfth video completes today: days go from 9 to 10 and, at ten, the prize form
        // opens.
        click(R.id.ll_watch_video_layout);
        Intent form = await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(10, SpClockIn.getDays());
        assertEquals("10/10", ((TextView) activity.findViewById(R.id.tv_clock_in_days)).getText().toString());
        // Which form opens depends on the config's skin flag.
        Class<?> expected = ConfigManager.getInstance().getIS_SKIN() ? SkinExchangeInfoActivity.class : EntityExchangeInfoActivity.class;
        assertEquals(expected.getName(), form.getComponent().getClassName());
        // The form gets type 4, and the product id of the chosen skin.
        assertEquals(4, form.getIntExtra(SkinExchangeInfoActivity.KEY_TYPE, 0));
        assertEquals(SpClockIn.getClockInInfo().getId(), ((Product) form.getSerializableExtra(SkinExchangeInfoActivity.KEY_PRODUCT)).getPid());
    }

    @Test
    public void restartDropsTheRoundAndShowsTheSkinsAgain() throws Exception {
        chooseSkin();
        // One video is counted, so the restart must reset the count to 0.
        SpClockIn.addTimes();
        click(R.id.tv_restart);
        FragmentManager fm = activity.getSupportFragmentManager();
        // The confirm dialog is taken only once its view exists, after pending transactions are
        // flushed.
        Fragment dialog = await(() -> {
            fm.executePendingTransactions();
            Fragment f = fm.findFragmentByTag(ClockInChangeSkinDialog.class.getSimpleName());
            return f != null && f.getView() != null ? f : null;
        });
        dialog.requireView().findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(SpClockIn.checkChooseSkin());
        assertEquals(0, SpClockIn.getTimes());
        // The skin list is shown again and the in-progress panel is INVISIBLE rather than GONE.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_clock_in_list).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.ll_clock_in_ing).getVisibility());
    }

    @Test
    public void fewerThanTenSkinsFillTheirSlotsAndAnEmptySlotIsNotChosen() throws Exception {
        ClockInViewModel model = new ViewModelProvider(activity).get(ClockInViewModel.class);
        // Keeps only the first five entries, so slots 6 to 10 have no skin.
        model.getClockInResult().setValue(new ArrayList<>(model.getClockInResult().getValue().subList(0, 5))); // a reply of five
        shadowOf(Looper.getMainLooper()).idle();
        chooseSkin(); // the tenth slot
        // The tenth slot is empty, so choosing it is refused with the same toast as choosing
        // nothing.
        assertFalse(SpClockIn.checkChooseSkin());
        assertEquals("请先选择一款限量皮肤哦", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noSkinChosenIsRefused() throws Exception {
        // Confirms without any slot tapped first.
        click(R.id.iv_get_it_now);
        assertFalse(SpClockIn.checkChooseSkin());
        assertEquals("请先选择一款限量皮肤哦", ShadowToast.getTextOfLatestToast());
    }
}
