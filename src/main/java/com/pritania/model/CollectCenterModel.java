/*
 * Nothing is stored here: the caller's flag alone picks the endpoint, so it has to match the
 * current server state.
 */
package com.pritania.model;

import android.content.Context;

import com.pritania.http.HttpAPI;
import com.pritania.http.MyHttpUtil;
import com.pritania.plugs.Callable;

/**
 * 收藏（置顶）商品：collect 为当前状态，已收藏则取消，否则收藏；成功后回调收到新的状态。
 */
public class CollectCenterModel {

    private static final CollectCenterModel instance = new CollectCenterModel();

    public static CollectCenterModel getInstance() {
        return instance;
    }

    public void getCollectState(Context context, int pid, boolean collect, Callable callable) {
        // Example: collect true posts to URL_CANCEL_COLLECT and, on success, reports false.
        MyHttpUtil.postWithToken(collect ? HttpAPI.URL_CANCEL_COLLECT : HttpAPI.URL_ADD_COLLECT, Reply.params("pid", String.valueOf(pid)))
                .execute(new Reply<Object>() {
                    @Override
                    void onSuccess(Object body) {
                        callable.call(!collect);
                    }
                });
    }
}
