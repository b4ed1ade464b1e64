package com.pritania.core.raffle_pool.model;

import com.pritania.core.raffle_pool.bean.RafflePoolLastDrawRecordBean;
import com.pritania.http.HttpAPI;
import com.pritania.http.MyHttpUtil;
import com.pritania.plugs.CommonCallBack;
import com.sw.basiclib.http.ClassCallBack;
import com.sw.basiclib.http.Result;

import java.util.HashMap;

import okhttp3.Call;

/**
 * 夺宝：上一场开奖中还没看过的结果。
 */
public class RafflePoolModel {

    private static final RafflePoolModel instance = new RafflePoolModel();

    public static RafflePoolModel getInstance() {
        return instance;
    }

    public void getLastDrawRecord(CommonCallBack<RafflePoolLastDrawRecordBean> callBack) {
        MyHttpUtil.postWithToken(HttpAPI.GET_LAST_DRAW_RECORD, new HashMap<>())
                .execute(new ClassCallBack<Result<RafflePoolLastDrawRecordBean>>() {
                    @Override
                    public void onResponse(Result<RafflePoolLastDrawRecordBean> response, int id) {
                        if (response != null && response.getResultCode() == 1) {
                            callBack.onCallBack(response.getResultBody());
                        } else {
                            callBack.onError();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callBack.onError();
                    }
                });
    }
}
