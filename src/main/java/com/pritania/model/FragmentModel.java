/*
 * Sends the puzzle-fragment requests: every method posts its parameters through
 * MyHttpUtil.postWithToken and lets an anonymous Reply subclass parse the reply into the named
 * bean. The empty braces after each Reply are needed, because Reply reads its bean type from the
 * subclass declaration. A reply with resultCode 1 goes to the callback's onCallBack, and anything
 * else goes to onError. The class keeps no state beyond its single shared instance, so the methods
 * can be called in any order.
 */
package com.pritania.model;

import android.app.Activity;
import android.content.Context;

import com.pritania.entity.DrawCountBean;
import com.pritania.entity.DrawRecordBean;
import com.pritania.entity.DrawResultBean;
import com.pritania.entity.FragmentBean;
import com.pritania.entity.LastDrawInfoBean;
import com.pritania.entity.LastExchangeFragmentBean;
import com.pritania.entity.OutTimeFragmentBean;
import com.pritania.entity.QueueInfoBean;
import com.pritania.http.HttpAPI;
import com.pritania.http.MyHttpUtil;
import com.pritania.plugs.CommonCallBack;
import com.pritania.plugs.NormalCallBack;

/**
 * 拼图碎片：抽奖次数、抽碎片、已有碎片与记录，最近的排队与抽奖信息。cType："1" 实物，"2"/"3" 皮肤订单类型 8/9。
 */
public class FragmentModel {

    /**
     * Created eagerly when the class loads; every caller shares this one object.
     */
    private static final FragmentModel instance = new FragmentModel();

    public static FragmentModel getInstance() {
        return instance;
    }

    public void getUserDrawCount(Context context, String pid, String cType, CommonCallBack<DrawCountBean> callBack) {
        // Reply.params pairs its arguments by position, so each key must be followed by its value;
        // here the map is {pid, cType}.
        MyHttpUtil.postWithToken(HttpAPI.URL_GET_USER_DRAW_COUNT, Reply.params("pid", pid, "cType", cType))
                .execute(new Reply<DrawCountBean>(callBack) {
                });
    }

    public void getExchangeFragment(Context context, String pid, String cType, CommonCallBack<FragmentBean> callBack) {
        MyHttpUtil.postWithToken(HttpAPI.URL_GET_EXCHANGE_FRAGMENT, Reply.params("pid", pid, "cType", cType))
                .execute(new Reply<FragmentBean>(callBack) {
                });
    }

    public void drawFragment(Context context, String pid, String cType, CommonCallBack<DrawResultBean> callBack) {
        MyHttpUtil.postWithToken(HttpAPI.URL_DRAW_FRAGMENT, Reply.params("pid", pid, "cType", cType))
                .execute(new Reply<DrawResultBean>(callBack) {
                });
    }

    /** 集齐全部碎片后合成（兑换该商品） */
    public void compoundFragment(Context context, String pid, String cType, NormalCallBack callBack) {
        // The address is URL_USER_EXCHANGE with "compoundFragment" appended. With a NormalCallBack
        // the body is not read: success calls onCall, and a failure passes the server's resultMsg,
        // or the network error text, to onError.
        MyHttpUtil.postWithToken(HttpAPI.URL_USER_EXCHANGE + "compoundFragment", Reply.params("pid", pid, "cType", cType))
                .execute(new Reply<Object>(callBack) {
                });
    }

    /** 已过期或已合成销毁的碎片 */
    public void getOutTimeFragmentRecord(Context context, CommonCallBack<OutTimeFragmentBean> callBack) {
        // Reply.params() with no arguments gives an empty map, so the request carries no
        // parameters of its own.
        MyHttpUtil.postWithToken(HttpAPI.URL_GET_OUT_TIME_FRAGMENT_RECORD, Reply.params())
                .execute(new Reply<OutTimeFragmentBean>(callBack) {
                });
    }

    /** 没有进行中的排队时回调收到 null */
    public void getLastQueueInfo(Context context, String pid, CommonCallBack<QueueInfoBean> callBack) {
        MyHttpUtil.postWithToken(HttpAPI.URL_GET_LAST_QUEUE_INFO, Reply.params("pid", pid))
                .execute(new Reply<QueueInfoBean>(callBack) {
                });
    }

    public void getFragmentRecord(Context context, String pid, CommonCallBack<DrawRecordBean> callBack) {
        MyHttpUtil.postWithToken(HttpAPI.URL_GET_FRAGMENT_RECORD, Reply.params("pid", pid))
                .execute(new Reply<DrawRecordBean>(callBack) {
                });
    }

    public void getLastExchangeFragment(Activity activity, CommonCallBack<LastExchangeFragmentBean> callBack) {
        MyHttpUtil.postWithToken(HttpAPI.URL_GET_LAST_EXCHANGE_FRAGMENT, Reply.params())
                .execute(new Reply<LastExchangeFragmentBean>(callBack) {
                });
    }

    public void getLastDrawInfo(CommonCallBack<LastDrawInfoBean> callBack) {
        MyHttpUtil.postWithToken(HttpAPI.URL_GET_LAST_DRAW_INFO, Reply.params())
                .execute(new Reply<LastDrawInfoBean>(callBack) {
                });
    }
}
