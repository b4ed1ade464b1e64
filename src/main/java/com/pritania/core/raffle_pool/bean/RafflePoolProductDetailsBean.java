package com.pritania.core.raffle_pool.bean;

import java.util.List;

/**
 * Raffle pool products.
 */
public class RafflePoolProductDetailsBean {

    private List<Item> list;

    public List<Item> getList() {
        return list;
    }

    public static class Item {

        private int drawCount;
        private int allDrawCount;
        private String img_url;
        private String name;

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
