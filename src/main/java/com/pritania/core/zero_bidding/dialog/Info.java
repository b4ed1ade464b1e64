package com.pritania.core.zero_bidding.dialog;

import java.util.List;

/**
 * State of one bidding (app/getBiddingInfo) for ZeroBiddingDialog: the top bid (integral) and its
 * bidder, type 1 when that bidder is the current user, batch as yyyyMMdd[HH], and the bid history.
 */
public class Info {

    private String productImg;
    private String productName;
    private String userName;
    private String userImg;
    private double integral;
    private String batch;
    private int type;
    /**
     * Null when the answer carries no history. Nothing in code sets these fields, so their names
     * must match the server's JSON keys.
     */
    private List<History> history;

    public String getProductImg() {
        return productImg;
    }

    public String getProductName() {
        return productName;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserImg() {
        return userImg;
    }

    public double getIntegral() {
        return integral;
    }

    public String getBatch() {
        return batch;
    }

    public int getType() {
        return type;
    }

    public List<History> getHistory() {
        return history;
    }

    /**
     * One earlier bid.
     */
    public static class History {

        private String userName;
        private String userImg;
        /**
         * Shown as whole points: ZeroBiddingDialogRecordAdapter truncates it with (int).
         */
        private double integral;
        private String createDate;

        public String getUserName() {
            return userName;
        }

        public String getUserImg() {
            return userImg;
        }

        public double getIntegral() {
            return integral;
        }

        public String getCreateDate() {
            return createDate;
        }
    }
}
