/*
 * Carries one session's id and its product items. RafflePoolActivity takes the id as its session
 * and shows the list, and takeDraw returns a single Item that replaces one row.
 */
package com.pritania.core.raffle_pool.bean;

import java.util.List;

/**
 * Raffle pool products of one session (snapUpNew/getNewDetails, getJackpot); id = the session.
 */
public class RafflePoolProductDetailsBean {

    private int id;
    private List<Item> list;

    public int getId() {
        return id;
    }

    public List<Item> getList() {
        return list;
    }

    public static class Item {

        /**
         * The product id that takeDraw sends along with the session id.
         */
        private int pid;
        private int drawCount;
        private int allDrawCount;
        private String img_url;
        private String name;

        public int getPid() {
            return pid;
        }

        public int getDrawCount() {
            return drawCount;
        }

        public int getAllDrawCount() {
            return allDrawCount;
        }

        public String getImg_url() {
            return img_url;
        }

        public String getName() {
            return name;
        }
    }
}
