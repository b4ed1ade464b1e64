package com.pritania.core.raffle_pool.bean;

import java.util.List;

/**
 * Prizes of the last raffle draw (snapUpNew/getLastDrawRecord); time in seconds.
 */
public class RafflePoolLastDrawRecordBean {

    private List<Item> list;

    public List<Item> getList() {
        return list;
    }

    public static class Item {

        private long time;
        private int type;

        public long getTime() {
            return time;
        }

        public int getType() {
            return type;
        }
    }
}
