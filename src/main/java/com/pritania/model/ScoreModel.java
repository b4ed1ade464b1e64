/*
 * Sends the points requests. addScore, consumeScore, getUserScoreInfo, exchangeCode and
 * migrateAccount all answer through ScoreReply, which stores the server's total in SpScore and
 * refreshes the display before calling the caller's callback. Since AddScoreResultCallback has no
 * error method, a failed call among these five never reaches the caller and is only shown as a
 * toast. The hit-record requests use the usual Reply with a CommonCallBack.
 */
package com.pritania.model;

import android.app.Activity;
import android.content.Context;

import com.pritania.entity.GetHitBean;
import com.pritania.entity.ScoreBean;
import com.pritania.http.HttpAPI;
import com.pritania.http.MyHttpUtil;
import com.pritania.plugs.CommonCallBack;

/**
 * 迷你点：加、减、查询，以及竞猜命中记录。加减成功后保存新的总数并刷新显示。
 */
public class ScoreModel {

    /** 加迷你点的来源 id */
    public static final String ID_ADD_SCORE_4 = "4";
    public static final String ID_ADD_SCORE_5 = "5";

    /** 加迷你点的类型 */
    public static final String TYPE_SCORE_1 = "1";
    public static final String TYPE_SCORE_9 = "9";
    public static final String TYPE_SCORE_11 = "11";
    public static final String TYPE_SCORE_ACTIVE_EXCHANGE = "active_exchange";
    public static final String TYPE_SCORE_BIND_PHONE = "bind_phone";
    public static final String TYPE_NEW_USER_WELFARE = "new_user_welfare";

    private static final ScoreModel instance = new ScoreModel();

    public static ScoreModel getInstance() {
        return instance;
    }

    /** 成功时收到本次的迷你点和新的总数 */
    public interface AddScoreResultCallback {
        void onComplete(ScoreBean bean);
    }

    /**
     * Shorthand for the full overload with isWall false.
     */
    public void addScore(Context context, String id, String score, String type, AddScoreResultCallback callback) {
        addScore(context, id, score, type, false, callback);
    }

    public void addScore(Context context, String id, String score, String type, boolean isWall, AddScoreResultCallback callback) {
        // isWall goes out as the text "true" or "false".
        MyHttpUtil.postWithToken(HttpAPI.URL_TAKE_INTEGRAL, Reply.params("id", id, "score", score, "type", type, "isWall", String.valueOf(isWall)))
                .execute(new ScoreReply(callback));
    }

    public void consumeScore(Context context, String type, String score, AddScoreResultCallback callback) {
        // type and score are sent as the given text; the reply's total replaces the cached one
        // just as for addScore.
        MyHttpUtil.postWithToken(HttpAPI.URL_REDUCE_INTEGRAL, Reply.params("type", type, "score", score))
                .execute(new ScoreReply(callback));
    }

    public void getUserScoreInfo(AddScoreResultCallback callback) {
        // A plain query also goes through ScoreReply, so it overwrites the cached total with the
        // server's.
        MyHttpUtil.postWithToken(HttpAPI.URL_GET_INTEGRAL_INFO, Reply.params())
                .execute(new ScoreReply(callback));
    }

    /** 兑换码换迷你点（无效或已用过的码提示服务器的说明） */
    public void exchangeCode(String code, AddScoreResultCallback callback) {
        MyHttpUtil.postWithToken(HttpAPI.URL_EXCHANGE_CARD_NUM, Reply.params("cardNum", code))
                .execute(new ScoreReply(callback));
    }

    /** 一键迁移：本设备上另一个账号（uid）的迷你点并入当前账号 */
    public void migrateAccount(String uid, AddScoreResultCallback callback) {
        MyHttpUtil.postWithToken(HttpAPI.URL_MIGRATE_ACCOUNT, Reply.params("uid", uid))
                .execute(new ScoreReply(callback));
    }

    public void getHitRecord(Context context, CommonCallBack<GetHitBean> callBack) {
        MyHttpUtil.postWithToken(HttpAPI.GET_HIT_RECORD, Reply.params())
                .execute(new Reply<GetHitBean>(callBack) {
                });
    }

    public void addHitRecord(Activity activity, String id, CommonCallBack<GetHitBean> callBack) {
        MyHttpUtil.postWithToken(HttpAPI.ADD_HIT_RECORD, Reply.params("id", id))
                .execute(new Reply<GetHitBean>(callBack) {
                });
    }

    /** Stores the new total, then hands the bean on. */
    private static class ScoreReply extends Reply<ScoreBean> {
        private final AddScoreResultCallback callback;

        ScoreReply(AddScoreResultCallback callback) {
            this.callback = callback;
        }

        @Override
        void onSuccess(ScoreBean bean) {
            // The cache is set to getAllScore(), the server's total, rather than increased by this
            // change: a cached 80 and a returned total of 95 leave 95.
            saveScore(bean.getAllScore());
            // Reached only on success and after the cache is written.
            callback.onComplete(bean);
        }
    }
}
