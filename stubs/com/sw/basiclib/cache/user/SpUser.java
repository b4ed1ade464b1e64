// Stand-in for the app's base library com.sw.basiclib, whose source can't be had: the signed-in user, kept as JSON.
package com.sw.basiclib.cache.user;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.sw.basiclib.utils.SPUtils;

public class SpUser {

    private static final String KEY_USER_INFO = "sp_user_info";

    public static boolean checkLogin() {
        return !TextUtils.isEmpty((String) SPUtils.get(KEY_USER_INFO, ""));
    }

    /** The saved user, or an empty one (all fields null) when none is saved. */
    public static UserInfoEntity getUserInfo() {
        String json = (String) SPUtils.get(KEY_USER_INFO, "");
        if (TextUtils.isEmpty(json)) {
            return new UserInfoEntity(null, null, null, null, null, null, null);
        }
        return new Gson().fromJson(json, UserInfoEntity.class);
    }

    public static void saveUserInfo(UserInfoEntity userInfo) {
        SPUtils.put(KEY_USER_INFO, new Gson().toJson(userInfo));
    }
}
