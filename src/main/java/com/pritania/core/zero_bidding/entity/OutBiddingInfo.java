package com.pritania.core.zero_bidding.entity;

import java.util.List;

/**
 * Biddings in which the user was outbid (app/getOutBiddingInfo).
 */
public class OutBiddingInfo {

    /**
     * Null or empty when there is nothing new. ZeroBiddingViewModel passes this list on unchanged.
     */
    private List<OutBiddingInfoBean> list;

    public List<OutBiddingInfoBean> getList() {
        return list;
    }

    /**
     * One outbid product, as ZeroBiddingFailureMoreDialog lists it (names as in dialog.Info).
     */
    public static class OutBiddingInfoBean {

        private String productName;
        private String productImg;

        public String getProductName() {
            return productName;
        }

        public String getProductImg() {
            return productImg;
        }
    }
}
