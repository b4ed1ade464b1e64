/*
 * Singleton holding no state. Every method sends one token-authenticated POST whose form fields
 * come from Reply.params name/value pairs. It hands the caller's callback to a Reply typed by the
 * expected body. The empty braces make each Reply an anonymous subclass, which, unlike a plain new
 * Reply<T>(callBack), keeps its type argument readable at runtime.
 */
package com.pritania.model;

import android.app.Activity;
import android.content.Context;

import com.pritania.entity.EntityOrderBean;
import com.pritania.entity.ExchangeBean;
import com.pritania.entity.FragmentOrderBean;
import com.pritania.entity.MyExchangeBean;
import com.pritania.entity.SkinOrderBean;
import com.pritania.http.HttpAPI;
import com.pritania.http.MyHttpUtil;
import com.pritania.plugs.CommonCallBack;
import com.pritania.plugs.CommonCallBackErrorMsg;
import com.pritania.plugs.NormalCallBack;

/**
 * 兑换：订单的读取与修改，各种兑换（开始一场排队），兑换记录。
 * 兑换参数 type 为付款方式：1 用迷你点兑换，2 看视频（免费）；订单自己的类型放在 mode 里。
 */
public class ExchangeModel {

    private static final ExchangeModel instance = new ExchangeModel();

    public static ExchangeModel getInstance() {
        return instance;
    }

    /**
     * id is sent as its decimal string; the three order getters differ only in endpoint and in the
     * bean type their reply is declared with.
     */
    public void getFragmentOrderData(Context context, int id, CommonCallBack<FragmentOrderBean> callBack) {
        MyHttpUtil.postWithToken(HttpAPI.GET_FRAGMENT_ORDER, Reply.params("id", String.valueOf(id)))
                .execute(new Reply<FragmentOrderBean>(callBack) {
                });
    }

    public void getSkinOrderData(Context context, int id, CommonCallBack<SkinOrderBean> callBack) {
        // Same shape as the fragment-order request, sent to the skin-order endpoint with
        // SkinOrderBean as the declared body.
        MyHttpUtil.postWithToken(HttpAPI.GET_MINI_FAMILY_ORDER, Reply.params("id", String.valueOf(id)))
                .execute(new Reply<SkinOrderBean>(callBack) {
                });
    }

    public void getEntityOrderData(Context context, int id, CommonCallBack<EntityOrderBean> callBack) {
        MyHttpUtil.postWithToken(HttpAPI.GET_WELFARE_EXCHANGE_ORDER, Reply.params("id", String.valueOf(id)))
                .execute(new Reply<EntityOrderBean>(callBack) {
                });
    }

    /**
     * Ids arrive as strings and pass through unconverted; the reply is typed Object, so no
     * specific body is declared.
     */
    public void updateEntityOrder(Context context, String id, String addressId, String remarks, NormalCallBack callBack) {
        MyHttpUtil.postWithToken(HttpAPI.UPDATE_WELFARE_EXCHANGE_ORDER, Reply.params("id", id, "addressId", addressId, "remarks", remarks))
                .execute(new Reply<Object>(callBack) {
                });
    }

    /** 修改碎片（现金）订单的收款账号 */
    public void updateFragmentOrder(Context context, String id, String account, NormalCallBack callBack) {
        // Only the receiving account changes; the id is sent exactly as the caller passed it.
        MyHttpUtil.postWithToken(HttpAPI.UPDATE_FRAGMENT_ORDER, Reply.params("id", id, "account", account))
                .execute(new Reply<Object>(callBack) {
                });
    }

    /** 修改皮肤订单的区服、游戏ID、联系方式与备注 */
    public void updateSkinOrder(Context context, String id, String serviceArea, String gameId, String contact, String remark,
                                NormalCallBack callBack) {
        MyHttpUtil.postWithToken(HttpAPI.UPDATE_MINI_FAMILY_ORDER, Reply.params("id", id, "serviceArea", serviceArea,
                "gameId", gameId, "contact", contact, "remark", remark))
                .execute(new Reply<Object>(callBack) {
                });
    }

    /** 用迷你点兑换皮肤 */
    public void exchangeSkin(Context context, int pid, String gameType, String loginType, String platform, String serviceArea,
                             String gameId, String contact, String remark, String num, int mode, CommonCallBackErrorMsg<ExchangeBean> callBack) {
        // type is fixed to "1", the points payment, while mode carries the order's kind: pid 12
        // with mode 2 sends pid=12 and mode=2.
        MyHttpUtil.postWithToken(HttpAPI.MINI_EXCHANGE_SKIN_GOODS, Reply.params("pid", String.valueOf(pid), "type", "1",
                "gameType", gameType, "loginType", loginType, "platform", platform, "serviceArea", serviceArea, "gameId", gameId,
                "contact", contact, "remark", remark, "num", num, "mode", String.valueOf(mode)))
                .execute(new Reply<ExchangeBean>(callBack) {
                });
    }

    /**
     * Same endpoint as exchangeSkin, but the caller chooses type and no contact or remark field is
     * sent.
     */
    public void exchangeNewUserWelfare(Context context, int pid, int type, String gameType, String loginType, String platform,
                                       String serviceArea, String gameId, String num, int mode, CommonCallBack<ExchangeBean> callBack) {
        MyHttpUtil.postWithToken(HttpAPI.MINI_EXCHANGE_SKIN_GOODS, Reply.params("pid", String.valueOf(pid), "type", String.valueOf(type),
                "gameType", gameType, "loginType", loginType, "platform", platform, "serviceArea", serviceArea, "gameId", gameId,
                "num", num, "mode", String.valueOf(mode)))
                .execute(new Reply<ExchangeBean>(callBack) {
                });
    }

    public void exchangeOtherEntity(Context context, int pid, int type, String num, int mode, int addressId, String remarks,
                                    CommonCallBackErrorMsg<ExchangeBean> callBack) {
        // Here addressId is an int converted to its decimal string, while num is passed through as
        // given.
        MyHttpUtil.postWithToken(HttpAPI.URL_TO_EXCHANGE_ENTITY_GOODS, Reply.params("pid", String.valueOf(pid), "type", String.valueOf(type),
                "num", num, "mode", String.valueOf(mode), "addressId", String.valueOf(addressId), "remarks", remarks))
                .execute(new Reply<ExchangeBean>(callBack) {
                });
    }

    /** 兑换实物：type 1 用迷你点兑换，其他（奖品）免费 */
    public void exchangeEntity(Context context, int pid, String order, int type, int addressId, String remarks, String session,
                               CommonCallBackErrorMsg<ExchangeBean> callBack) {
        // order and session are forwarded verbatim; addressId and type are converted to decimal
        // strings.
        MyHttpUtil.postWithToken(HttpAPI.URL_TO_EXCHANGE_GOODS, Reply.params("pid", String.valueOf(pid), "order", order,
                "type", String.valueOf(type), "addressId", String.valueOf(addressId), "remarks", remarks, "session", session))
                .execute(new Reply<ExchangeBean>(callBack) {
                });
    }

    /** 60 元现金 */
    public void exchangeOtherSixtyMoney(Context context, int pid, String type, String account, String num, CommonCallBack<ExchangeBean> callBack) {
        // Unlike the other exchanges, type is a caller-supplied string, and neither mode nor
        // address is sent.
        MyHttpUtil.postWithToken(HttpAPI.URL_EXCHANGE, Reply.params("pid", String.valueOf(pid), "type", type, "account", account, "num", num))
                .execute(new Reply<ExchangeBean>(callBack) {
                });
    }

    /** 成功：有进行中且还有次数的排队 */
    public void hasTowerCount(NormalCallBack callBack) {
        // Sends only the token, with an empty parameter set; the outcome lies in whether the reply
        // succeeds, not in a body.
        MyHttpUtil.postWithToken(HttpAPI.URL_HAS_TOWER_COUNT, Reply.params())
                .execute(new Reply<Object>(callBack) {
                });
    }

    public void getExchangeList(Activity activity, boolean showLoading, CommonCallBack<MyExchangeBean> callBack) {
        // One request for the whole record list; no paging or filter fields are sent.
        MyHttpUtil.postWithToken(HttpAPI.URL_GET_EXCHANGE_LIST, Reply.params())
                .execute(new Reply<MyExchangeBean>(callBack) {
                });
    }
}
