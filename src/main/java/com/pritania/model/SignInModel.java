/*
 * Sends the sign-in requests. sign and supSign share SignReply, which adds the reward's points and
 * activity to the cached totals and refreshes their display before the caller's callback runs.
 * getSigns and giveUpSup only pass the reply on.
 */
package com.pritania.model;

import android.content.Context;

import com.pritania.entity.SignDataBean;
import com.pritania.entity.SignResultBean;
import com.pritania.http.HttpAPI;
import com.pritania.http.MyHttpUtil;
import com.pritania.plugs.CommonCallBack;
import com.pritania.plugs.NormalCallBack;
import com.sw.basiclib.cache.active.SpActive;
import com.sw.basiclib.cache.score.SpScore;

/**
 * 七日签到：签到状态、签到、补签。签到奖励的迷你点和活跃度加到缓存里。
 */
public class SignInModel {

    private static final SignInModel instance = new SignInModel();

    public static SignInModel getInstance() {
        return instance;
    }

    public void getSigns(Context context, CommonCallBack<SignDataBean> callBack) {
        MyHttpUtil.postWithToken(HttpAPI.URL_GET_SIGN, Reply.params())
                .execute(new Reply<SignDataBean>(callBack) {
                });
    }

    public void sign(Context context, CommonCallBack<SignResultBean> callBack) {
        MyHttpUtil.postWithToken(HttpAPI.URL_SIGN, Reply.params())
                .execute(new SignReply(callBack));
    }

    /** 补签最早漏签的一天 */
    public void supSign(Context context, CommonCallBack<SignResultBean> callBack) {
        MyHttpUtil.postWithToken(HttpAPI.URL_SUP_SIGN, Reply.params())
                .execute(new SignReply(callBack));
    }

    /** 放弃补签：连续签到从头算 */
    public void giveUpSup(Context context, NormalCallBack callBack) {
        // The body is not read; a failure gives the server's message to onError.
        MyHttpUtil.postWithToken(HttpAPI.URL_GIVE_UP_SUP, Reply.params())
                .execute(new Reply<Object>(callBack) {
                });
    }

    private static class SignReply extends Reply<SignResultBean> {
        SignReply(CommonCallBack<SignResultBean> callBack) {
            super(callBack);
        }

        @Override
        void onSuccess(SignResultBean bean) {
            // Both rewards are added whatever their value: a cached 50 points and 3 activity with
            // a reward of 10 and 1 become 60 and 4.
            saveScore(SpScore.getScore() + bean.getGetIntegral());
            saveActive(SpActive.getActive() + bean.getActivity());
            // The callback runs after both caches are written, so it already sees the new totals.
            super.onSuccess(bean);
        }
    }
}
