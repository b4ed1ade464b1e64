/*
 * Holds the user's exchange rounds as a list of Item rows. Each row carries ids, display text,
 * ranking, flags and a countdown. There are getters only, so rows are read and never changed here.
 */
package com.pritania.entity;

import java.util.List;

/**
 * The user's exchange rounds (user_exchange/getNewExchangeAllList); countDown in milliseconds.
 */
public class MyExchangeBean {

    private List<Item> list;

    public List<Item> getList() {
        return list;
    }

    public static class Item {

        private int id;
        /**
         * The product's id, as distinct from id, which names the round.
         */
        private int pid;
        private String name;
        private String img;
        /**
         * Round number kept as text, shown as given.
         */
        private String num;
        private int ranking;
        /**
         * The count comes from the server, separately from the canTake flag; nothing here ties the
         * two together.
         */
        private int canTakeCount;
        private int type;
        private int status;
        /**
         * A long, so a millisecond countdown beyond the int limit of about 24.8 days still fits.
         */
        private long countDown;
        private boolean canTake;
        private boolean hasDrawCount;

        /** The round's id (RankingActivity's KEY_ID) */
        public int getId() {
            return id;
        }

        public int getPid() {
            return pid;
        }

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }

        public String getNum() {
            return num;
        }

        public int getRanking() {
            return ranking;
        }

        public int getCanTakeCount() {
            return canTakeCount;
        }

        public int getType() {
            return type;
        }

        public int getStatus() {
            return status;
        }

        public long getCountDown() {
            return countDown;
        }

        public boolean isCanTake() {
            return canTake;
        }

        public boolean isHasDrawCount() {
            return hasDrawCount;
        }
    }
}
