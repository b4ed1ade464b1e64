package com.pritania.entity;

import java.util.List;

/**
 * Draw record of a product (user_exchange/getFragmentRecord), listed by
 * DialogUtil.showDrawRecordDialog.
 */
public class DrawRecordBean {

    private List<Item> list;

    public List<Item> getList() {
        return list;
    }

    /**
     * One draw: the pieces won, whether a sprint card or the exchange came with it, and when.
     */
    public static class Item {

        /**
         * fragments lists the pieces won in this draw, one entry per piece.
         */
        private int[] fragments;
        /**
         * This is the sprint card flag. Its getter is isHasSpringCard.
         */
        private boolean hasSpringCard;
        private boolean exchange;
        /**
         * createDate is plain text. No date parsing is done here.
         */
        private String createDate;

        public int[] getFragments() {
            return fragments;
        }

        public boolean isHasSpringCard() {
            return hasSpringCard;
        }

        public boolean isExchange() {
            return exchange;
        }

        public String getCreateDate() {
            return createDate;
        }
    }
}
