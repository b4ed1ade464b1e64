/*
 * Sends the queue (tower) requests and parses each reply through Reply, except canPopTower, which
 * uses a plain ClassCallBack and passes on the whole Result. getRankingList, jumpRanking and
 * addJump share one private helper, because all three post only the queue id and get back a
 * NewRankingBean. receiveReward is the one request that changes local state: it adds any rewarded
 * points to the cached score before the caller hears of it. Most requests carry the user's token;
 * getRandomImg and getHighPriceProduct use plain post.
 */
package com.pritania.model;

import android.app.Activity;
import android.content.Context;

import com.google.gson.JsonObject;
import com.pritania.entity.FriendHelpBean;
import com.pritania.entity.HighPriceBean;
import com.pritania.entity.NewRankingBean;
import com.pritania.entity.RandomImgBean;
import com.pritania.entity.RankingResultBean;
import com.pritania.entity.RushCardBean;
import com.pritania.entity.TowerPopEntity;
import com.pritania.http.HttpAPI;
import com.pritania.http.MyHttpUtil;
import com.pritania.plugs.CommonCallBack;
import com.pritania.plugs.CommonCallBackErrorMsg;
import com.sw.basiclib.cache.score.SpScore;
import com.sw.basiclib.http.ClassCallBack;
import com.sw.basiclib.http.Result;

import okhttp3.Call;

/**
 * 排队（垒楼）：榜单、插队、冲刺卡、好友助力、领奖，以及排队相关的弹窗信息。id 为一场排队的 id。
 */
public class RankingModel {

    private static final RankingModel instance = new RankingModel();

    public static RankingModel getInstance() {
        return instance;
    }

    public void getRankingList(Context context, int id, CommonCallBack<NewRankingBean> callBack) {
        ranking(HttpAPI.URL_GET_EXCHANGE_BY_ID, id, callBack);
    }

    /** 用一次垒楼次数升一层 */
    public void jumpRanking(Context context, int id, CommonCallBack<NewRankingBean> callBack) {
        ranking(HttpAPI.URL_JUMP_RANKING, id, callBack);
    }

    /** 把本时段的一次机会换成垒楼次数 */
    public void addJump(Context context, int id, CommonCallBack<NewRankingBean> callBack) {
        ranking(HttpAPI.URL_ADD_JUMP_RANKING, id, callBack);
    }

    /**
     * The int id is sent as text; with id 42 the map is {id: "42"}.
     */
    private void ranking(String url, int id, CommonCallBack<NewRankingBean> callBack) {
        MyHttpUtil.postWithToken(url, Reply.params("id", String.valueOf(id)))
                .execute(new Reply<NewRankingBean>(callBack) {
                });
    }

    public void getFriendHelpList(Context context, int id, CommonCallBack<FriendHelpBean> callBack) {
        MyHttpUtil.postWithToken(HttpAPI.URL_HELP_LIST, Reply.params("id", String.valueOf(id)))
                .execute(new Reply<FriendHelpBean>(callBack) {
                });
    }

    /**
     * Here id is already a String and is sent unchanged, unlike the int ids above.
     */
    public void getRushCard(Context context, String id, CommonCallBack<RushCardBean> callBack) {
        MyHttpUtil.postWithToken(HttpAPI.URL_GET_SPRINT_CARD_RECORD, Reply.params("id", id))
                .execute(new Reply<RushCardBean>(callBack) {
                });
    }

    public void useRushCard(Context context, String id, String cardId, CommonCallBack<NewRankingBean> callBack) {
        MyHttpUtil.postWithToken(HttpAPI.URL_USE_SPRINT_CARD, Reply.params("id", id, "cardId", cardId))
                .execute(new Reply<NewRankingBean>(callBack) {
                });
    }

    /** 领取本场奖励：前十名得抽奖次数，其余得迷你点（存入缓存） */
    public void receiveReward(Context context, String id, String type, CommonCallBack<RankingResultBean> callBack) {
        MyHttpUtil.postWithToken(HttpAPI.URL_RECEIVE_REWARD, Reply.params("id", id, "type", type))
                .execute(new Reply<RankingResultBean>(callBack) {
                    @Override
                    void onSuccess(RankingResultBean body) {
                        // Only a positive reward is added: with a cached score of 120 and
                        // getGetIntegral() of 30, saveScore(150) stores and shows 150, while a
                        // zero leaves the cache alone.
                        if (body.getGetIntegral() > 0) {
                            saveScore(SpScore.getScore() + body.getGetIntegral());
                        }
                        // Called after the cache update, so a callback reading SpScore already
                        // sees the new total.
                        super.onSuccess(body);
                    }
                });
    }

    public void getRandomImg(Context context, CommonCallBack<RandomImgBean> callBack) {
        MyHttpUtil.post(HttpAPI.URL_GET_RANDOM_IMG, Reply.params())
                .execute(new Reply<RandomImgBean>(callBack) {
                });
    }

    /** 成功时回调收到整个回复（resultCode 1：有进行中的排队） */
    public void canPopTower(CommonCallBack<Result> callBack) {
        // Reply is not used here, so failures reach the callback as onError() with no message.
        MyHttpUtil.postWithToken(HttpAPI.URL_CAN_POP_TOWER, Reply.params())
                .execute(new ClassCallBack<Result<Object>>() {
                    @Override
                    public void onResponse(Result<Object> response, int id) {
                        // A null response or any resultCode other than 1 counts as failure; on
                        // success the callback gets the Result itself, not its body.
                        if (response != null && response.getResultCode() == 1) {
                            callBack.onCallBack(response);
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

    /** 排在十名外且还有次数的排队提醒 */
    public void getTowerPop(Activity activity, CommonCallBack<TowerPopEntity> callBack) {
        MyHttpUtil.postWithToken(HttpAPI.HAS_TOWER_POP, Reply.params())
                .execute(new Reply<TowerPopEntity>(callBack) {
                });
    }

    public void getHighPriceProduct(String id, CommonCallBack<HighPriceBean> callBack) {
        MyHttpUtil.post(HttpAPI.GET_HIGH_PRICE_PRODUCT, Reply.params("id", id))
                .execute(new Reply<HighPriceBean>(callBack) {
                });
    }

    /** 为好友的排队助力（id 为好友分享的助力码）；回调收到 {id, imgUrl, name, content} */
    public void getHelpInfo(Context context, int id, CommonCallBackErrorMsg<JsonObject> callBack) {
        // With a CommonCallBackErrorMsg callback, Reply hands failures the server's resultMsg, or
        // the network error text when the response is null or the request failed.
        MyHttpUtil.postWithToken(HttpAPI.URL_GET_HELP_INFO, Reply.params("id", String.valueOf(id)))
                .execute(new Reply<JsonObject>(callBack) {
                });
    }
}
