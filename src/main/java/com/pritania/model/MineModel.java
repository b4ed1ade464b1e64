/*
 * Sends the requests behind the user's own pages, each parsed by a Reply subclass and answered
 * through the caller's callback. Most go through postWithToken; the praise list uses plain post
 * and feedback uses postPromisus. The two paged lists send the page number the caller gives
 * together with PAGE_SIZE.
 */
package com.pritania.model;

import com.pritania.config.Constant;
import com.pritania.core.customer.entity.CustomerMessageBean;
import com.pritania.core.wish_list.entity.WishListBean;
import com.pritania.entity.InviteListBean;
import com.pritania.entity.Praises;
import com.pritania.entity.PropertyBean;
import com.pritania.http.HttpAPI;
import com.pritania.http.MyHttpUtil;
import com.pritania.plugs.CommonCallBack;
import com.pritania.plugs.NormalCallBack;
import com.sw.basiclib.cache.user.SpUser;

import java.util.List;

/**
 * 我的：背包、兑换晒单、心愿单、客服记录、邀请好友、意见反馈。分页的接口每页 PAGE_SIZE 条。
 */
public class MineModel {

    /**
     * Sent as the pageSize parameter of both paged requests, so a call for page 3 sends page=3 and
     * pageSize=10; changing it changes both lists.
     */
    public static final int PAGE_SIZE = 10;

    private static final MineModel instance = new MineModel();

    public static MineModel getInstance() {
        return instance;
    }

    public void getKnapsackInfo(CommonCallBack<PropertyBean> callBack) {
        MyHttpUtil.postWithToken(HttpAPI.URL_GET_KNAPSACK_INFO, Reply.params())
                .execute(new Reply<PropertyBean>(callBack) {
                });
    }

    public void getPraises(int page, CommonCallBack<List<Praises>> callBack) {
        // Sent with plain post rather than postWithToken, with the page number turned into text by
        // String.valueOf.
        MyHttpUtil.post(HttpAPI.URL_GET_PRAISIES, Reply.params("page", String.valueOf(page), "pageSize", String.valueOf(PAGE_SIZE)))
                .execute(new Reply<List<Praises>>(callBack) {
                });
    }

    public void getWishList(CommonCallBack<WishListBean> callBack) {
        MyHttpUtil.postWithToken(HttpAPI.URL_GET_WISHES_LIST, Reply.params())
                .execute(new Reply<WishListBean>(callBack) {
                });
    }

    public void addWish(String content, NormalCallBack callBack) {
        MyHttpUtil.postWithToken(HttpAPI.URL_ADD_WISHES, Reply.params("content", content))
                .execute(new Reply<Object>(callBack) {
                });
    }

    public void getCustomerMessages(int page, CommonCallBack<CustomerMessageBean> callBack) {
        MyHttpUtil.postWithToken(HttpAPI.CUSTOMER_SERVICE_RECORD, Reply.params("page", String.valueOf(page), "pageSize", String.valueOf(PAGE_SIZE)))
                .execute(new Reply<CustomerMessageBean>(callBack) {
                });
    }

    public void getInviteList(CommonCallBack<InviteListBean> callBack) {
        MyHttpUtil.postWithToken(HttpAPI.GET_INVITED_USER_LIST, Reply.params())
                .execute(new Reply<InviteListBean>(callBack) {
                });
    }

    /** 反馈发往 Constant.FEEDBACK（HOST_PROMISUS），不带 token，带 uid */
    public void feedback(String content, NormalCallBack callBack) {
        // The uid is read from SpUser's cached user info when the call is made and sent as text.
        MyHttpUtil.postPromisus(Constant.FEEDBACK, Reply.params("uid", String.valueOf(SpUser.getUserInfo().getUid()), "content", content))
                .execute(new Reply<Object>(callBack) {
                });
    }
}
