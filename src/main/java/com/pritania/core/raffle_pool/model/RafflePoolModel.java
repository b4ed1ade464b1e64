package com.pritania.core.raffle_pool.model;

import com.pritania.core.raffle_pool.bean.RafflePoolLastDrawRecordBean;
import com.pritania.core.raffle_pool.bean.RafflePoolProductDetailsBean;
import com.pritania.core.raffle_pool.bean.RafflePoolRecordBean;
import com.pritania.http.HttpAPI;
import com.pritania.http.MyHttpUtil;
import com.pritania.plugs.CommonCallBack;
import com.pritania.plugs.CommonCallBackErrorMsg;
import com.sw.basiclib.http.ClassCallBack;
import com.sw.basiclib.http.Result;

import java.util.HashMap;

import okhttp3.Call;

/**
 * 夺宝：奖池、本场商品、参与、开奖记录（上一场还没看过的结果和全部记录）。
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

    /** 当前场次的奖池（id 为场次） */
    public void getJackpot(CommonCallBack<RafflePoolProductDetailsBean> callBack) {
        MyHttpUtil.get(HttpAPI.GET_SNAP_UP_GET_JACKPOT)
                .execute(new ClassCallBack<Result<RafflePoolProductDetailsBean>>() {
                    @Override
                    public void onResponse(Result<RafflePoolProductDetailsBean> response, int id) {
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

    /** 场次 id 的商品和参与次数；失败（如本场已开奖）时带服务器的原因 */
    public void getDetails(int sessionId, CommonCallBackErrorMsg<RafflePoolProductDetailsBean> callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(sessionId));
        MyHttpUtil.postWithToken(HttpAPI.GET_SNAP_UP_NEW_DETAIL, params)
                .execute(new ClassCallBack<Result<RafflePoolProductDetailsBean>>() {
                    @Override
                    public void onResponse(Result<RafflePoolProductDetailsBean> response, int id) {
                        if (response != null && response.getResultCode() == 1) {
                            callBack.onCallBack(response.getResultBody());
                        } else {
                            callBack.onError(response == null ? null : response.getResultMsg());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callBack.onError(null);
                    }
                });
    }

    /** 在场次 id 里给商品 pid 投一张券，回调该商品新的参与次数 */
    public void takeDraw(int sessionId, int pid, CommonCallBackErrorMsg<RafflePoolProductDetailsBean.Item> callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(sessionId));
        params.put("pid", String.valueOf(pid));
        MyHttpUtil.postWithToken(HttpAPI.TAKE_SNAP_UP_DRAW, params)
                .execute(new ClassCallBack<Result<RafflePoolProductDetailsBean.Item>>() {
                    @Override
                    public void onResponse(Result<RafflePoolProductDetailsBean.Item> response, int id) {
                        if (response != null && response.getResultCode() == 1) {
                            callBack.onCallBack(response.getResultBody());
                        } else {
                            callBack.onError(response == null ? null : response.getResultMsg());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callBack.onError(null);
                    }
                });
    }

    /** 自己的全部开奖记录 */
    public void getDrawRecord(CommonCallBack<RafflePoolRecordBean> callBack) {
        MyHttpUtil.postWithToken(HttpAPI.GET_DRAW_RECORD, new HashMap<>())
                .execute(new ClassCallBack<Result<RafflePoolRecordBean>>() {
                    @Override
                    public void onResponse(Result<RafflePoolRecordBean> response, int id) {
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
