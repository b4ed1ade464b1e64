/*
 * Drives the real main screen under Robolectric against a local test server that setUp starts
 * before anything opens, so the app's hosts already point at it. Most tests build the screen
 * through mainOnMineTab, which logs in, adds 500 points, waits for the login to show, and selects
 * the tab. The lookup helpers poll through await, which runs the main looper until a value
 * appears, because both network replies and fragment transactions land on that looper. tearDown
 * puts the static ad flag back, destroys the screen and stops the server, in that order.
 */
package com.pritania.mine;

import static com.pritania.server.LiveBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelProvider;

import com.pritania.MyApplication;
import com.pritania.R;
import com.pritania.StartFlow;
import com.pritania.core.login.LoginActivity;
import com.pritania.core.main.MainActivity;
import com.pritania.core.update.UpdateViewModel;
import com.pritania.dialog.QuitDialog;
import com.pritania.dialog.ScoreExchangeDialog;
import com.pritania.dialog.SimpleTipDialog;
import com.pritania.fragment.MineFragment;
import com.pritania.model.ScoreModel;
import com.pritania.server.LiveBackend;
import com.pritania.util.Dialogs;
import com.pritania.util.HostActivity;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.cache.active.SpActive;
import com.sw.basiclib.cache.user.SpUser;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.sequences.SequencesKt;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The 我的 tab as the main screen shows it, its login gate and exchange code, the main screen's back key and update check. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

    private LiveBackend backend;
    private ActivityController<MainActivity> main;
    /**
     * Holds the static flag's value from before the test, because withAdsOnTheBackKey sets it to
     * true and it would otherwise carry into later tests.
     */
    private final boolean openAd = AdConfig.OPEN_AD;

    @Before
    public void setUp() throws Exception {
        backend = LiveBackend.start();
        StartFlow.grantPermissions();
    }

    @After
    public void tearDown() {
        AdConfig.OPEN_AD = openAd;
        if (main != null) main.destroy(); // its timer would outlive the test
        backend.stop();
    }

    /** The main screen of a device whose account already has 500 points, logged in, on its 我的 tab. */
    private MainActivity mainOnMineTab() throws Exception {
        // This is the same device id the login on the next line uses, so the app and the server
        // see one device.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-mine");
        backend.login("device-mine");
        AtomicReference<Object> added = new AtomicReference<>();
        // The server adds the 500 points to the new account, which starts at 0 points. await waits
        // until the callback has stored the reply.
        ScoreModel.getInstance().addScore(MyApplication.getAppContext(), ScoreModel.ID_ADD_SCORE_4, "500", ScoreModel.TYPE_SCORE_1, added::set);
        await(added::get);
        // setup() takes the activity through create, start and resume, so its start-up work and
        // timers begin here.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // await stops only on a non-null value, so a false login check is turned into null and the
        // wait keeps polling.
        await(() -> SpUser.checkLogin() ? true : null);
        // Index 3 is the fourth tab.
        StartFlow.mainTabs(main.get()).getTabAt(3).select();
        // Runs the fragment work that selecting the tab posted, so the tab's view exists before it
        // is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return main.get();
    }

    /**
     * Returns the first MineFragment whose view has been created. A fragment that is attached but
     * has no view yet counts as not found, and await fails after its timeout.
     */
    private static MineFragment mine(FragmentActivity activity) throws InterruptedException {
        return await(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof MineFragment && f.getView() != null) return (MineFragment) f;
            }
            return null;
        });
    }

    /**
     * requireView throws if the fragment has no view, so call this only after mine() or
     * Dialogs.shown has returned.
     */
    private static String text(Fragment f, int id) {
        return ((TextView) f.requireView().findViewById(id)).getText().toString();
    }

    /**
     * Unlike Dialogs.shown, this accepts a dialog that has no view yet and does not skip an
     * earlier instance. Pending transactions run first, so a show() that has been committed but
     * not yet executed is found.
     */
    private static <T extends DialogFragment> T dialog(FragmentActivity activity, Class<T> type) throws InterruptedException {
        return await(() -> {
            activity.getSupportFragmentManager().executePendingTransactions();
            Fragment f = activity.getSupportFragmentManager().findFragmentByTag(type.getSimpleName());
            return type.isInstance(f) ? type.cast(f) : null;
        });
    }

    @Test
    public void theMineTabShowsTheUsersNamePointsAndActivity() throws Exception {
        // Saved before the screen opens, so the tab reads this value when it binds.
        SpActive.saveActive(7);
        MineFragment mine = mine(mainOnMineTab());
        assertEquals(SpUser.getUserInfo().getName(), text(mine, R.id.tv_mine_name));
        // The account's 0 points plus the 500 added in mainOnMineTab.
        assertEquals("500", text(mine, R.id.tv_mine_score));
        assertEquals(String.valueOf(SpActive.getActive()), text(mine, R.id.tv_mine_active));
    }

    @Test
    public void anExchangeCodeAddsItsPointsOnceAndAnEmptyOrUsedCodeIsTold() throws Exception {
        MainActivity main = mainOnMineTab();
        MineFragment mine = mine(main);
        mine.requireView().findViewById(R.id.rl_mine_exchange_code).performClick();
        ScoreExchangeDialog dialog = Dialogs.shown(main, ScoreExchangeDialog.class, null);
        // The code field is still empty, so confirming only shows the toast and does not call the
        // server.
        dialog.requireView().findViewById(R.id.tv_confirm).performClick();
        assertEquals("请输入兑换码", ShadowToast.getTextOfLatestToast());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // a second tap within 500 ms is dropped
        // The code adds 100 points, so the score goes from 500 to 600.
        exchange(dialog, "MINI100");
        assertEquals("恭喜获得100迷你点", text(Dialogs.shown(main, SimpleTipDialog.class, null), R.id.tv_content_0));
        assertEquals("600", text(mine, R.id.tv_mine_score));

        mine.requireView().findViewById(R.id.rl_mine_exchange_code).performClick();
        // Passing the first dialog makes the wait return the newly opened instance, not the one
        // that was dismissed.
        exchange(Dialogs.shown(main, ScoreExchangeDialog.class, dialog), "MINI100");
        // The toast comes only after the server's reply, so this waits for it instead of reading
        // the toast once.
        await(() -> "兑换码已使用".equals(ShadowToast.getTextOfLatestToast()) ? true : null);
        // Still 600, so the used code added nothing.
        assertEquals("600", text(mine, R.id.tv_mine_score));
    }

    private static void exchange(ScoreExchangeDialog dialog, String code) {
        ((EditText) dialog.requireView().findViewById(R.id.et_code)).setText(code);
        dialog.requireView().findViewById(R.id.tv_confirm).performClick();
    }

    @Test
    public void threeSecondsAfterStartANewerVersionIsOfferedAndConfirmOpensItsDownload() throws Exception {
        // versionCode 2 is above the app's own version, which the server answers by default, so
        // the check offers this release.
        backend.release("{versionCode: 2, versionName: '1.1.0', content: '修复已知问题', url: 'https://www.rewardapp.example/pritania.apk'}");
        MainActivity main = mainOnMineTab();
        versionChecked(main);
        SimpleTipDialog offer = Dialogs.shown(main, SimpleTipDialog.class, null);
        // The text is built from the release as "发现新版本 " plus versionName, a line break, then the
        // content.
        assertEquals("发现新版本 1.1.0\n修复已知问题", text(offer, R.id.tv_content_0));
        offer.requireView().findViewById(R.id.tv_confirm).performClick();
        // Confirming starts a view intent on the release's url.
        Intent download = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("https://www.rewardapp.example/pritania.apk", download.getDataString());
    }

    @Test
    public void theAppsOwnVersionOffersNothing() throws Exception {
        MainActivity main = mainOnMineTab();
        versionChecked(main);
        // Runs any committed dialog transaction, so the null check cannot pass only because a show
        // is still pending.
        main.getSupportFragmentManager().executePendingTransactions();
        assertNull(main.getSupportFragmentManager().findFragmentByTag(SimpleTipDialog.class.getSimpleName()));
    }

    /** Runs the main screen's clock to its version check (3 s after start) and waits for the check to end. */
    private static void versionChecked(MainActivity main) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The children of UpdateViewModel's scope job are the coroutines it is still running, the
        // version check among them.
        Job check = JobKt.getJob(ViewModelKt.getViewModelScope(new ViewModelProvider(main).get(UpdateViewModel.class)).getCoroutineContext());
        // Once no child is left the check has ended. A false result is mapped to null so that
        // await keeps polling.
        await(() -> SequencesKt.none(check.getChildren()) ? true : null);
    }

    @Test
    public void loggedOutTheTabOffersLoginAndItsEntriesOpenTheLoginScreen() throws Exception {
        // Nothing in this test logs in, so the tab has no user.
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        // commitNow adds the fragment at once, without waiting for the looper.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MineFragment()).commitNow();
        MineFragment mine = mine(host);
        assertEquals("点击登录", text(mine, R.id.tv_mine_name));
        // While no one is logged in, this entry opens the login screen instead of the bag.
        mine.requireView().findViewById(R.id.ll_mine_my_bag).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withAdsOnTheBackKeyAsksBeforeLeaving() throws Exception {
        AdConfig.OPEN_AD = true;
        MainActivity main = mainOnMineTab();
        // With ads on, the back key shows the quit dialog instead of finishing the screen.
        main.onBackPressed();
        dialog(main, QuitDialog.class);
        assertTrue(!main.isFinishing());
    }
}
