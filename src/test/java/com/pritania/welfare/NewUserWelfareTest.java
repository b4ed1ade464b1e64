/*
 * Drives the new-user welfare screen under Robolectric against a LiveBackend that is started and
 * logged in for each test, with the matching user saved locally. The first test opens the screen
 * with no extras in skin mode. It finds the gift dialog by its class-name tag, taps its get button
 * twice, then waits for the countdown text, a stored score of 1000 and the tabs. The second test
 * opens the screen with the extras the home header passes and switches to the second tab. Both
 * tests read a page's products through pids.
 */
package com.pritania.welfare;

import static com.pritania.server.LiveBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.pritania.adapter.NewUserWelfareAdapter;
import com.pritania.entity.Product;

import com.google.android.material.tabs.TabLayout;
import com.pritania.R;
import com.pritania.config.ConfigManager;
import com.pritania.core.new_user_welfare.NewWelfareActivity;
import com.pritania.dialog.NewUserWelfareDialog;
import com.pritania.server.LiveBackend;
import com.sw.basiclib.cache.score.SpScore;
import com.sw.basiclib.cache.user.SpUser;
import com.sw.basiclib.cache.user.UserInfoEntity;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** New-user welfare: a new user opens the gift box, gets 1000 points, and the countdown and tabs start. */
@RunWith(RobolectricTestRunner.class)
public class NewUserWelfareTest {

    /**
     * Started in setUp and stopped in tearDown, so each test talks to its own backend session.
     */
    private LiveBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = LiveBackend.start();
        backend.login("newbie-device");
        // The local user carries the same device id the backend just logged in, so the screen's
        // requests and the backend agree on who is asking.
        SpUser.saveUserInfo(new UserInfoEntity("newbie-device", "newbie-device", "", "测试", "", "", null));
    }

    @After
    public void tearDown() {
        // IS_SKIN sits on the ConfigManager singleton, so the skin mode the first test turns on is
        // switched off here before the next test runs.
        ConfigManager.getInstance().IS_SKIN = false;
        backend.stop();
    }

    /** OnFastClickListener drops a tap within 500 ms of wall time after the last. */
    private static void tap(View view) throws InterruptedException {
        // A real sleep of 600 ms is needed because the guard counts wall time, and idling the
        // looper only moves Robolectric's clock.
        Thread.sleep(600);
        // Runs work already posted to the main thread before the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        view.performClick();
        // Gives posted and delayed results of the click, such as a dialog or a network answer,
        // five seconds of looper time before the caller checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    @Test
    public void aNewUserClaims1000PointsAndTheCountdownStartsAndTheFirstTabListsItsProducts() throws Exception {
        ConfigManager.getInstance().IS_SKIN = true; // the skin build: 王者荣耀 / 和平精英 / 原神
        // Starting from zero means the score of exactly 1000 awaited below can only come from the
        // gift.
        SpScore.saveScore(0);
        NewWelfareActivity screen = Robolectric.buildActivity(NewWelfareActivity.class).setup().get();
        // The dialog is returned only once its view exists, because the next lines read its button
        // from that view.
        DialogFragment box = await(() -> {
            // Flushes pending fragment transactions on every poll, so a dialog the screen has just
            // committed becomes findable by tag.
            screen.getSupportFragmentManager().executePendingTransactions();
            DialogFragment d = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(NewUserWelfareDialog.class.getSimpleName());
            return d != null && d.getView() != null ? d : null;
        });
        tap(box.requireView().findViewById(R.id.tv_get)); // opens the box
        tap(box.requireView().findViewById(R.id.tv_get)); // takes the gift
        TextView countDown = screen.findViewById(R.id.tv_count_down);
        // The countdown, the score and the tabs are awaited one by one, so the test passes
        // whatever order their callbacks arrive in.
        await(() -> countDown.getText().toString().contains("距离结束") ? true : null);
        await(() -> SpScore.getScore() == 1000 ? true : null);
        TabLayout tabs = screen.findViewById(R.id.tab_layout);
        await(() -> tabs.getTabCount() > 0 ? true : null);
        // The claim must leave the screen open.
        assertTrue(!screen.isFinishing());
        assertEquals(List.of(11, 12, 15, 16), pids(screen, "f0")); // the 王者荣耀 skins on the tab shown first
    }

    /** The products a page of the tabs lists once they came (ViewPager2 tags page i "f" + i). */
    private static List<Integer> pids(NewWelfareActivity screen, String page) throws InterruptedException {
        // Waits first for the page fragment to exist, then reads its RecyclerView, whose adapter
        // is cast to NewUserWelfareAdapter.
        RecyclerView list = await(() -> screen.getSupportFragmentManager().findFragmentByTag(page)).requireView().findViewById(R.id.rv_new_user_welfare);
        // An empty data list means the products have not arrived yet, so the supplier returns null
        // to keep waiting; once the list is non-empty, that list is the result.
        List<Product> products = await(() -> ((NewUserWelfareAdapter) list.getAdapter()).getData().isEmpty() ? null : ((NewUserWelfareAdapter) list.getAdapter()).getData());
        // Only the pids are compared, so the assertions check which products appear and in what
        // order.
        return products.stream().map(Product::getPid).collect(Collectors.toList());
    }

    @Test
    public void anotherTabShowsItsCategorysProducts() throws Exception {
        // as the home header opens it for a user who took the gift, an hour before the welfare ends
        Intent claimed = new Intent(RuntimeEnvironment.getApplication(), NewWelfareActivity.class)
                .putExtra(NewWelfareActivity.KEY_STATUS, 0).putExtra(NewWelfareActivity.KEY_COUNTDOWN, 3_600_000);
        // KEY_COUNTDOWN is 3_600_000 ms, that is 60 × 60 × 1000, one hour; with status 0 this test
        // needs no gift-dialog step before reading the tabs.
        NewWelfareActivity screen = Robolectric.buildActivity(NewWelfareActivity.class, claimed).setup().get();
        TabLayout tabs = screen.findViewById(R.id.tab_layout);
        // Tab 1 cannot be selected until at least two tabs exist.
        await(() -> tabs.getTabCount() > 1 ? true : null);
        tabs.selectTab(tabs.getTabAt(1)); // 数码
        // Idling lets the tab selection reach the ViewPager2 before its current item is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((ViewPager2) screen.findViewById(R.id.view_pager)).getCurrentItem());
        // Only the first pid of page "f1" is checked, so other products on that page may follow in
        // any order.
        assertEquals(3, (int) pids(screen, "f1").get(0));
    }
}
