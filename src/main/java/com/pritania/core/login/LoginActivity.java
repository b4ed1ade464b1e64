/*
 * Callers open this screen through start, which first stores an optional callback in a static
 * field. A QQ or WeChat tap runs platform authorization and passes the account to LoginViewModel.
 * When isLogin turns true, the stored callback runs once and the screen closes.
 */
package com.pritania.core.login;

import android.app.Activity;
import android.content.Intent;

import androidx.lifecycle.ViewModelProvider;

import com.lanrotro.toast.ToastUtil;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.plugs.CommonCallBack;
import com.pritania.plugs.login.ThreePlatformUserInfoEntity;
import com.pritania.plugs.login.UmThreePlatformAuthManager;
import com.sw.basiclib.enums.LoginPlatform;

/**
 * 登录：QQ / 微信授权后用该账号登录；成功后执行 start 传入的回调并关闭。
 */
public class LoginActivity extends BaseActivity {

    /** 登录成功后执行一次 */
    private static Runnable sOnLogin;

    public static void start(Activity activity) {
        start(activity, null);
    }

    /**
     * Each call overwrites the static callback, and start(activity) passes null, so it drops any
     * callback left from an earlier call.
     */
    public static void start(Activity activity, Runnable onLogin) {
        sOnLogin = onLogin;
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }

    private LoginViewModel viewModel;
    private UmThreePlatformAuthManager authManager;

    @Override
    protected int getLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void initLayout() {
        initToolBar("登录", null, null);
        authManager = new UmThreePlatformAuthManager(this);
        viewModel = new ViewModelProvider(this).get(LoginViewModel.class);
        viewModel.isLogin().observe(this, success -> {
            // A false value leaves the screen open so the user can try again.
            if (success) {
                // The callback is taken and cleared before it runs, so a repeated true from the
                // LiveData closes the screen without running it twice.
                Runnable onLogin = sOnLogin;
                sOnLogin = null;
                if (onLogin != null) {
                    onLogin.run();
                }
                finish();
            }
        });
        findViewById(R.id.tv_login_qq).setOnClickListener(v -> login(LoginPlatform.QQ));
        findViewById(R.id.tv_login_wechat).setOnClickListener(v -> login(LoginPlatform.Wechat));
    }

    private void login(LoginPlatform platform) {
        authManager.login(platform, new CommonCallBack<ThreePlatformUserInfoEntity>() {
            @Override
            public void onCallBack(ThreePlatformUserInfoEntity entity) {
                viewModel.login(entity, LoginActivity.this);
            }

            @Override
            public void onError() {
                ToastUtil.show("授权失败，请重试");
            }
        });
    }
}
