package com.pritania.mine;

import static com.pritania.server.LiveBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import com.pritania.R;
import com.pritania.activity.H5Activity;
import com.pritania.activity.SettingActivity;
import com.pritania.config.Constant;
import com.pritania.core.login.LoginActivity;
import com.pritania.core.user.UserInfoActivity;
import com.pritania.entity.LoginBean;
import com.pritania.server.LiveBackend;
import com.pritania.util.HostActivity;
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

/** Login through the QQ / Wechat stand-in, the user info screen with account recovery, settings. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private LiveBackend backend;

    @Before
    public void setUp() throws Exception {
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
        SpUser.saveUserInfo(new UserInfoEntity(b.getUserId(), b.getUid(), b.getRegTime(), b.getName(), b.getTelephone(), "", LoginPlatform.Tourist));
        return b;
    }

    @Test
    public void theTouristLogsInWithQqAndTheCallerHearsOfIt() throws Exception {
        tourist("device-account");
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        AtomicBoolean told = new AtomicBoolean();
        LoginActivity.start(host, () -> told.set(true));
        Intent next = shadowOf(host).getNextStartedActivity();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        login.findViewById(R.id.tv_login_qq).performClick();
        await(() -> told.get() ? true : null);
        assertTrue(login.isFinishing());
        assertEquals(LoginPlatform.QQ, SpUser.getUserInfo().getLoginPlatform());
    }

    @Test
    public void userInfoFindsTheOtherAccountsOfThisDevice() throws Exception {
        LoginBean other = tourist("other-account");
        LoginBean me = tourist("device-account");
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        assertEquals("ID：" + me.getUid(), ((TextView) info.findViewById(R.id.tv_user_id)).getText().toString());
        info.findViewById(R.id.tv_find_account).performClick();
        TextView lost = info.findViewById(R.id.tv_lost_accounts);
        String text = await(() -> lost.getText().length() > 0 ? lost.getText().toString() : null);
        assertTrue(text, text.contains("ID " + other.getUid()));
    }

    @Test
    public void settingsOpenTheUserAgreement() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.tv_user_agreement).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), next.getComponent().getClassName());
        assertEquals(Constant.URL_USER_AGREEMENT, next.getStringExtra(H5Activity.KEY_URL));
    }
}
