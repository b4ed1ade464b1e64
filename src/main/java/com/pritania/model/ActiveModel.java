/*
 * All three requests are token POSTs sharing one reply type, so each success path reads the same
 * response field and stores it before the caller's callback runs. Only the add/deduct call checks
 * login first; the query and migrate calls are sent as they are.
 */
package com.pritania.model;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.lanrotro.toast.ToastUtil;
import com.pritania.http.HttpAPI;
import com.pritania.http.MyHttpUtil;
import com.pritania.plugs.CallBack;
import com.sw.basiclib.cache.user.SpUser;

/**
 * 活跃度：增减与查询。成功后保存新的活跃度并刷新显示，回调收到新的活跃度（Integer）。
 */
public class ActiveModel {

    /** 活跃度的来源 */
    public static final String TYPE_ACTIVE_FREE = "free";
    /**
     * Like the one above, each of these strings is sent unchanged as the request's type parameter.
     */
    public static final String TYPE_ACTIVE_SCORE_EXCHANGE = "score_exchange";
    public static final String TYPE_SCORE_ACTIVE_EXCHANGE = "active_exchange";
    public static final String TYPE_ACTIVE_DAILY_MISSION = "daily_mission";
    public static final String TYPE_ACTIVE_MINE_VIDEO = "mine_video";
    public static final String TYPE_ACTIVE_DETAINMENT = "detainment";

    private static final ActiveModel instance = new ActiveModel();

    public static ActiveModel getInstance() {
        return instance;
    }

    /** add 为 false 时扣除活跃度；未登录时只提示 */
    public void addActiveCheckLogin(Activity activity, String type, int active, boolean add, CallBack callBack) {
        // When logged out the callback is never called, so callers must not wait on it.
        if (!SpUser.checkLogin()) {
            ToastUtil.show("请先登录");
            return;
        }
        // Numbers and flags go as strings: active 5 with add false sends activity=5 and add=false.
        MyHttpUtil.postWithToken(HttpAPI.URL_ADD_ACTIVITY, Reply.params("type", type, "activity", String.valueOf(active), "add", String.valueOf(add)))
                .execute(new ActiveReply(callBack));
    }

    public void getUserActivity(CallBack callBack) {
        MyHttpUtil.postWithToken(HttpAPI.URL_GET_USER_ACTIVITY, Reply.params())
                .execute(new ActiveReply(callBack));
    }

    /** 迁移活跃度：本设备上另一个账号（uid）的活跃度并入当前账号 */
    public void migrateActivity(String uid, CallBack callBack) {
        MyHttpUtil.postWithToken(HttpAPI.URL_MIGRATE_ACTIVITY, Reply.params("uid", uid))
                .execute(new ActiveReply(callBack));
    }

    /** Stores the new activity, then hands it on. */
    private static class ActiveReply extends Reply<JsonObject> {
        private final CallBack callBack;

        ActiveReply(CallBack callBack) {
            this.callBack = callBack;
        }

        @Override
        void onSuccess(JsonObject body) {
            // Throws if the body lacks an activity field or it is not numeric, before saving or
            // calling back; saving first lets the callback see the stored value.
            int active = body.get("activity").getAsInt();
            saveActive(active);
            callBack.call(active);
        }
    }
}
