/*
 * Wraps the Umeng SDK's account lookup for one activity: login starts it, and the host must pass
 * its onActivityResult calls to this object so the SDK can finish. The result reaches the caller
 * through the given CommonCallBack, either as onCallBack with the account or as onError.
 */
package com.pritania.plugs.login;

import android.app.Activity;
import android.content.Intent;

import com.pritania.plugs.CommonCallBack;
import com.sw.basiclib.enums.LoginPlatform;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * Third-party sign-in through the Umeng share SDK, which needs the host activity's results.
 */
public class UmThreePlatformAuthManager {
    private final Activity activity;

    public UmThreePlatformAuthManager(Activity activity) {
        this.activity = activity;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Asks the platform (QQ or Wechat) for the user's account; a failed or cancelled sign-in calls
     * onError.
     */
    public void login(LoginPlatform platform, CommonCallBack<ThreePlatformUserInfoEntity> callBack) {
        // Any platform other than QQ is treated as Wechat.
        SHARE_MEDIA media = platform == LoginPlatform.QQ ? SHARE_MEDIA.QQ : SHARE_MEDIA.WEIXIN;
        UMShareAPI.get(activity).getPlatformInfo(activity, media, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share) {
            }

            @Override
            public void onComplete(SHARE_MEDIA share, int action, Map<String, String> data) {
                // Built from the map keys "uid", "name" and "iconurl"; a missing key leaves that
                // field null.
                callBack.onCallBack(new ThreePlatformUserInfoEntity(data.get("uid"), data.get("name"), data.get("iconurl"), platform));
            }

            @Override
            public void onError(SHARE_MEDIA share, int action, Throwable t) {
                callBack.onError();
            }

            @Override
            public void onCancel(SHARE_MEDIA share, int action) {
                // Cancelling is reported the same way as an error, so the caller cannot tell the
                // two apart.
                callBack.onError();
            }
        });
    }
}
