/*
 * Sends the two new-user welfare requests, status and claim, each with the token and each parsing
 * its reply into a NewUserBean handed to the callback on resultCode 1.
 */
package com.pritania.model;

import android.content.Context;

import com.pritania.entity.NewUserBean;
import com.pritania.http.HttpAPI;
import com.pritania.http.MyHttpUtil;
import com.pritania.plugs.CommonCallBack;

/**
 * 新人福利：状态（-1 未领取，0 已领取、倒计时中，其他 已结束）与领取。
 */
public class WelfareModel {

    private static final WelfareModel instance = new WelfareModel();

    public static WelfareModel getInstance() {
        return instance;
    }

    public void getNewcomerWelfareStatus(Context context, CommonCallBack<NewUserBean> callBack) {
        MyHttpUtil.postWithToken(HttpAPI.URL_GET_NEW_COMER_WELFARE_STATUS, Reply.params())
                .execute(new Reply<NewUserBean>(callBack) {
                });
    }

    public void getNewcomerWelfare(Context context, CommonCallBack<NewUserBean> callBack) {
        // Nothing is cached here; the caller reads the new state from the returned bean.
        MyHttpUtil.postWithToken(HttpAPI.URL_GET_NEW_COMER_WELFARE, Reply.params())
                .execute(new Reply<NewUserBean>(callBack) {
                });
    }
}
