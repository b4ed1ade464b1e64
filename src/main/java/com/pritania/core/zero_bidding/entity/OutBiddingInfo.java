package com.pritania.core.zero_bidding.entity;

import java.util.List;

/**
 * Biddings in which the user was outbid (app/getOutBiddingInfo).
 */
public class OutBiddingInfo {

    private List<OutBiddingInfoBean> list;

    public List<OutBiddingInfoBean> getList() {
        return list;
    }

    /**
     * Handed whole to the outbid dialogs; no member is read in the code that exists.
     */
    public static class OutBiddingInfoBean {
    }
}
