/*
 * Holds the user's raffle prizes as loaded by getDrawRecord and shown by RafflePoolRecordActivity;
 * each item carries a prize type plus a product image and name.
 */
package com.pritania.core.raffle_pool.bean;

import java.util.List;

/**
 * The user's raffle prizes.
 */
public class RafflePoolRecordBean {

    private List<Item> list;

    public List<Item> getList() {
        return list;
    }

    public static class Item {

        private int type;
        private String productImg;
        private String productName;

        public int getType() {
            return type;
        }

        public String getProductImg() {
            return productImg;
        }

        public String getProductName() {
            return productName;
        }
    }
}
