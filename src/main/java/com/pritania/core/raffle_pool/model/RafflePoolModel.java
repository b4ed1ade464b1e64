/*
 * Wraps the raffle endpoints in one eagerly created singleton. Each method sends one request
 * through MyHttpUtil and passes the caller's callback to a Reply. The jackpot is fetched with a
 * plain GET, while the other calls are posts sent with the token. A caller therefore learns the
 * current session from getJackpot and passes its id into getDetails and takeDraw.
 */
package com.pritania.core.raffle_pool.model;

import static com.pritania.model.Reply.params;

import com.pritania.core.raffle_pool.bean.RafflePoolLastDrawRecordBean;
import com.pritania.core.raffle_pool.bean.RafflePoolProductDetailsBean;
import com.pritania.core.raffle_pool.bean.RafflePoolRecordBean;
import com.pritania.http.HttpAPI;
import com.pritania.http.MyHttpUtil;
import com.pritania.model.Reply;
import com.pritania.plugs.CommonCallBack;
import com.pritania.plugs.CommonCallBackErrorMsg;

import java.util.HashMap;

/**
 * 夺宝：奖池、本场商品、参与、开奖记录（上一场还没看过的结果和全部记录）。
 */
public class RafflePoolModel {

    private static final RafflePoolModel instance = new RafflePoolModel();

    public static RafflePoolModel getInstance() {
        return instance;
    }

    public void getLastDrawRecord(CommonCallBack<RafflePoolLastDrawRecordBean> callBack) {
        // The endpoint takes no parameters, so an empty map is sent.
        MyHttpUtil.postWithToken(HttpAPI.GET_LAST_DRAW_RECORD, new HashMap<>())
                .execute(new Reply<RafflePoolLastDrawRecordBean>(callBack) {
                });
    }

    /** 当前场次的奖池（id 为场次） */
    public void getJackpot(CommonCallBack<RafflePoolProductDetailsBean> callBack) {
        MyHttpUtil.get(HttpAPI.GET_SNAP_UP_GET_JACKPOT)
                .execute(new Reply<RafflePoolProductDetailsBean>(callBack) {
                });
    }

    /** 场次 id 的商品和参与次数；失败（如本场已开奖）时带服务器的原因 */
    public void getDetails(int sessionId, CommonCallBackErrorMsg<RafflePoolProductDetailsBean> callBack) {
        // The session id is sent as a string under the key id.
        MyHttpUtil.postWithToken(HttpAPI.GET_SNAP_UP_NEW_DETAIL, params("id", String.valueOf(sessionId)))
                .execute(new Reply<RafflePoolProductDetailsBean>(callBack) {
                });
    }

    /** 在场次 id 里给商品 pid 投一张券，回调该商品新的参与次数 */
    public void takeDraw(int sessionId, int pid, CommonCallBackErrorMsg<RafflePoolProductDetailsBean.Item> callBack) {
        // Both ids are sent as strings; session 12 and product 3 send id "12" and pid "3".
        MyHttpUtil.postWithToken(HttpAPI.TAKE_SNAP_UP_DRAW, params("id", String.valueOf(sessionId), "pid", String.valueOf(pid)))
                .execute(new Reply<RafflePoolProductDetailsBean.Item>(callBack) {
                });
    }

    /** 自己的全部开奖记录 */
    public void getDrawRecord(CommonCallBack<RafflePoolRecordBean> callBack) {
        MyHttpUtil.postWithToken(HttpAPI.GET_DRAW_RECORD, new HashMap<>())
                .execute(new Reply<RafflePoolRecordBean>(callBack) {
                });
    }
}
