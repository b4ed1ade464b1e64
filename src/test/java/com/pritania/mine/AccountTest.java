/*
 * Runs the account screens against a LiveBackend started fresh for each test and stopped after it.
 * Each test first logs in as a tourist and saves that user to SpUser, then drives LoginActivity,
 * UserInfoActivity and SettingActivity with clicks. Backend replies arrive asynchronously, so
 * every check that depends on one waits for it through await. The flows covered are QQ login
 * reported back to its caller, recovery of the tourist account after binding to QQ with its points
 * and activity moved over, and the pages the settings screen opens.
 */
package com.pritania.mine;

import static com.pritania.server.LiveBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.pritania.R;
import com.pritania.activity.H5Activity;
import com.pritania.activity.SettingActivity;
import com.pritania.config.Constant;
import com.pritania.core.login.LoginActivity;
import com.pritania.core.user.UserInfoActivity;
import com.pritania.entity.LoginBean;
import com.pritania.fragment.MineFragment;
import com.pritania.model.ActiveModel;
import com.pritania.model.ScoreModel;
import com.pritania.server.LiveBackend;
import com.pritania.util.HostActivity;
import com.sw.basiclib.cache.active.SpActive;
import com.sw.basiclib.cache.score.SpScore;
import com.sw.basiclib.cache.user.SpUser;
import com.sw.basiclib.cache.user.UserInfoEntity;
import com.sw.basiclib.enums.LoginPlatform;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Login through the QQ / Wechat stand-in, the user info screen with account recovery, settings. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private LiveBackend backend;

    @Before
    public void setUp() throws Exception {
        // The secure ANDROID_ID is set to the same value the tests log in with, before the backend
        // starts.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-account");
        backend = LiveBackend.start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** The tourist login the app makes at start. */
    private LoginBean tourist(String deviceId) throws InterruptedException {
        LoginBean b = backend.login(deviceId);
        // Saved as LoginPlatform.Tourist, so a later QQ login shows as a change of the stored
        // platform.
        SpUser.saveUserInfo(new UserInfoEntity(b.getUserId(), b.getUid(), b.getRegTime(), b.getName(), b.getTelephone(), "", LoginPlatform.Tourist));
        return b;
    }

    /** Logs in with QQ through the login screen, as the bind button leads there; returns the login screen. */
    private static LoginActivity loginWithQq(HostActivity host, Runnable onLogin) {
        // start() only records an intent on the host; the login screen is built from that recorded
        // intent, as Robolectric does not launch it.
        LoginActivity.start(host, onLogin);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        login.findViewById(R.id.tv_login_qq).performClick();
        return login;
    }

    @Test
    public void theTouristLogsInWithQqAndTheCallerHearsOfIt() throws Exception {
        tourist("device-account");
        AtomicBoolean told = new AtomicBoolean();
        LoginActivity login = loginWithQq(Robolectric.buildActivity(HostActivity.class).setup().get(), () -> told.set(true));
        // The supplier gives null until the callback has set the flag, so the wait lasts until the
        // caller has been told.
        await(() -> told.get() ? true : null);
        // A successful login finishes the login screen and stores QQ as the platform.
        assertTrue(login.isFinishing());
        assertEquals(LoginPlatform.QQ, SpUser.getUserInfo().getLoginPlatform());
    }

    /** Bound to QQ, the tourist has a new account: user info finds the tourist one and moves its points and activity in. */
    @Test
    public void userInfoFindsTheTouristAccountBehindAQqLoginAndMigratesItIntoIt() throws Exception {
        LoginBean tourist = tourist("device-account");
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        // The tourist gets 300 points and 2 activity before binding; the wait holds until both
        // caches show them.
        ScoreModel.getInstance().addScore(host, ScoreModel.ID_ADD_SCORE_4, "300", ScoreModel.TYPE_SCORE_1, bean -> { });
        ActiveModel.getInstance().addActiveCheckLogin(host, ActiveModel.TYPE_ACTIVE_MINE_VIDEO, 2, true, active -> { });
        await(() -> SpScore.getScore() == 300 && SpActive.getActive() == 2 ? true : null);
        loginWithQq(host, null);
        // After QQ login the user is a new account, so the platform is QQ and the score starts at
        // 0.
        await(() -> SpUser.getUserInfo().getLoginPlatform() == LoginPlatform.QQ && SpScore.getScore() == 0 ? true : null);
        // 50 points on the new account, so after moving the tourist's 300 in the total should read
        // 350.
        ScoreModel.getInstance().addScore(host, ScoreModel.ID_ADD_SCORE_4, "50", ScoreModel.TYPE_SCORE_1, bean -> { });
        await(() -> SpScore.getScore() == 50 ? true : null);
        MineFragment mine = new MineFragment();
        // commitNow attaches the fragment at once, so its view exists to show the moved points and
        // activity.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();

        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        info.findViewById(R.id.tv_find_account).performClick();
        TextView lost = info.findViewById(R.id.tv_lost_accounts);
        // The lost-accounts text fills in only after a backend reply, and must name the tourist's
        // uid.
        String text = await(() -> lost.getText().length() > 0 ? lost.getText().toString() : null);
        assertTrue(text, text.contains("ID " + tourist.getUid()));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        TextView active = mine.requireView().findViewById(R.id.tv_mine_active);
        await(() -> "2".contentEquals(active.getText()) ? true : null);
        // 350 is the tourist's 300 plus the 50 added after binding.
        assertEquals("350", ((TextView) mine.requireView().findViewById(R.id.tv_mine_score)).getText().toString());
    }

    @Test
    public void settingsOpenTheUserAgreementAndTheAdManagerOverHttps() throws Exception {
        // The token of this login is what the ad manager page must carry.
        String token = tourist("device-account").getToken();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.tv_user_agreement).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), next.getComponent().getClassName());
        // The user agreement opens in H5Activity with the fixed agreement URL.
        assertEquals(Constant.URL_USER_AGREEMENT, next.getStringExtra(H5Activity.KEY_URL));
        settings.findViewById(R.id.tv_ad_manager).performClick(); // the page gets the session token
        String adManager = shadowOf(settings).getNextStartedActivity().getStringExtra(H5Activity.KEY_URL);
        // The ad manager URL must use https and end with token= followed by this session's token.
        assertTrue(adManager, adManager.startsWith("https://") && adManager.endsWith("token=" + token));
    }
}
