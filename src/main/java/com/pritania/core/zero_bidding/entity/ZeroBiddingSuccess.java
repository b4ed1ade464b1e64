/*
 * Response holder for won biddings: a list of beans, each with a product id, a name, an image, a
 * creation date string and an end time.
 */
package com.pritania.core.zero_bidding.entity;

import java.util.List;

/**
 * Biddings the user has won (app/getBiddingSuccessList).
 */
public class ZeroBiddingSuccess {

    private List<ZeroBiddingSuccessBean> list;

    public List<ZeroBiddingSuccessBean> getList() {
        return list;
    }

    /**
     * createDate as yyyy-MM-dd HH:mm:ss; endTime (ms) is worked out on the client.
     */
    public static class ZeroBiddingSuccessBean {

        private String createDate;
        private String pid;
        private String productName;
        private String productImg;
        /**
         * transient keeps endTime out of serialization, so it stays 0 until setEndTime is called.
         * At 0, ZeroProductSuccessTimeAdapter shows 00:00:00 and never ticks.
         */
        private transient long endTime;

        public String getCreateDate() {
            return createDate;
        }

        public String getPid() {
            return pid;
        }

        public String getProductName() {
            return productName;
        }

        public String getProductImg() {
            return productImg;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }
    }
}
