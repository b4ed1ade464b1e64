/*
 * Holds the list of prizes from the last draw; RafflePoolOpenPrizeAdapter reads each Item and
 * chooses what to show from its type.
 */
package com.pritania.core.raffle_pool.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Prizes of the last raffle draw (snapUpNew/getLastDrawRecord); time in seconds; product only for type 8.
 */
public class RafflePoolLastDrawRecordBean {

    private List<Item> list;

    public List<Item> getList() {
        return list;
    }

    /**
     * Item is Serializable while the outer bean is not, so single items can be passed as
     * Serializable extras.
     */
    public static class Item implements Serializable {

        private long time;
        private int type;
        private String productImg;
        private String productName;

        public long getTime() {
            return time;
        }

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
