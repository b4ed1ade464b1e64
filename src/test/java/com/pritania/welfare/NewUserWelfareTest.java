package com.pritania.welfare;

import static com.pritania.server.LiveBackend.await;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.tabs.TabLayout;
import com.pritania.R;
import com.pritania.core.new_user_welfare.NewWelfareActivity;
import com.pritania.dialog.NewUserWelfareDialog;
import com.pritania.server.LiveBackend;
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

/** New-user welfare: a new user opens the gift box, gets 1000 points, and the countdown and tabs start. */
@RunWith(RobolectricTestRunner.class)
public class NewUserWelfareTest {

    private LiveBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = LiveBackend.start();
        backend.login("newbie-device");
        SpUser.saveUserInfo(new UserInfoEntity("newbie-device", "newbie-device", "", "测试", "", "", null));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** OnFastClickListener drops a tap within 500 ms of wall time after the last. */
    private static void tap(View view) throws InterruptedException {
        Thread.sleep(600);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    @Test
    public void aNewUserClaims1000PointsAndTheCountdownStarts() throws Exception {
        SpScore.saveScore(0);
        NewWelfareActivity screen = Robolectric.buildActivity(NewWelfareActivity.class).setup().get();
        DialogFragment box = await(() -> {
            screen.getSupportFragmentManager().executePendingTransactions();
            DialogFragment d = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(NewUserWelfareDialog.class.getSimpleName());
            return d != null && d.getView() != null ? d : null;
        });
        tap(box.requireView().findViewById(R.id.tv_get)); // opens the box
        tap(box.requireView().findViewById(R.id.tv_get)); // takes the gift
        TextView countDown = screen.findViewById(R.id.tv_count_down);
        await(() -> countDown.getText().toString().contains("距离结束") ? true : null);
        await(() -> SpScore.getScore() == 1000 ? true : null);
        TabLayout tabs = screen.findViewById(R.id.tab_layout);
        await(() -> tabs.getTabCount() > 0 ? true : null);
        assertTrue(!screen.isFinishing());
    }
}
