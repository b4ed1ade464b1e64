/*
 * Supplies an OkHttp logging interceptor that also detects expired tokens. Each logged line is
 * scanned for the server's token-expired text, and a match fires a background re-login whose
 * result refreshes the cached user, token, score and active data.
 */
package com.pritania.http;

import com.pritania.MyApplication;
import com.pritania.cache.token.SpToken;
import com.pritania.core.login.LoginUtil;
import com.pritania.entity.LoginBean;
import com.pritania.plugs.login.ThreePlatformUserInfoEntity;
import com.pritania.util.CommonUtil;
import com.pritania.util.DeviceUtils;
import com.sw.basiclib.cache.active.SpActive;
import com.sw.basiclib.cache.score.SpScore;
import com.sw.basiclib.cache.user.SpUser;
import com.sw.basiclib.cache.user.UserInfoEntity;
import com.sw.basiclib.enums.LoginPlatform;
import com.sw.basiclib.http.ClassCallBack;
import com.sw.basiclib.http.Result;

import okhttp3.Call;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Describe: token失效，需要重新登录获取token
 */
public class TokenInterceptor {
    public HttpLoggingInterceptor interceptor() {
        HttpLoggingInterceptor httpLog = new HttpLoggingInterceptor(message -> {
            try {
                // Detection works only because the level is BODY, which sends response bodies
                // through this callback. Each matching line starts its own login call.
                if (message.contains("token失效")) {
                    // A logged-in user logs in again with the saved identity. Anyone else logs in
                    // as a tourist, keyed by the device id with a freshly generated uid.
                    if (SpUser.checkLogin()) {
                        login(new ThreePlatformUserInfoEntity(SpUser.getUserInfo().getUid(), SpUser.getUserInfo().getName(), SpUser.getUserInfo().getIconUrl(), SpUser.getUserInfo().getLoginPlatform()));
                    } else {
                        login(new ThreePlatformUserInfoEntity(DeviceUtils.getDeviceId(MyApplication.getAppContext()), CommonUtil.genUid(), "http://avatar.example/static/head/head_mini.png", LoginPlatform.Tourist));
                    }
                }
            } catch (Exception e) {
                // Exceptions are caught here so they do not propagate out of the log callback.
                e.printStackTrace();
            }
        });

        //日志显示级别
        httpLog.setLevel(HttpLoggingInterceptor.Level.BODY);
        return httpLog;
    }

    /**
     * 重新登录
     */
    private void login(ThreePlatformUserInfoEntity threePlatformUserInfoEntity) {
        // Posts to the login path without a token header and returns at once. The request whose
        // body reported the expired token is not replayed.
        MyHttpUtil.post(HttpAPI.URL_LOGIN, LoginUtil.INSTANCE.getLoginParameter(threePlatformUserInfoEntity, MyApplication.getAppContext())).execute(new ClassCallBack<Result<LoginBean>>() {
            @Override
            public void onResponse(Result<LoginBean> response, int id) {
                // Only resultCode 1 with a non-null body updates the caches; any other reply
                // leaves them as they were.
                if (response.getResultCode() == 1 && response.getResultBody() != null) {
                    // The icon URL and login platform come from the identity that was sent, not
                    // from the server reply.
                    SpUser.saveUserInfo(new UserInfoEntity(response.getResultBody().getUserId(), response.getResultBody().getUid(), response.getResultBody().getRegTime(), response.getResultBody().getName(), response.getResultBody().getTelephone(), threePlatformUserInfoEntity.getIconUrl(), threePlatformUserInfoEntity.getLoginPlatform()));
                    SpToken.saveToken(response.getResultBody().getToken());
                    SpScore.saveScore(response.getResultBody().getIntegral());
                    MyApplication.updateScore();
                    SpActive.saveActive(response.getResultBody().getActivity());
                    MyApplication.updateActive();
                }
            }

            // Network and parse failures are ignored, so the old cached values stay in place.
            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }
}
