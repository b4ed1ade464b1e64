/*
 * Holds a list of goods, each an id, name and image address; UserCard keeps one such Data entry as
 * the chosen product.
 */
package com.pritania.model.bean;

import java.util.List;

/**
 * Card-collect goods (card/get_cache_cards).
 */
public class CardBean {

    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data {

        private int id;
        private String name;
        private String good_image;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getGood_image() {
            return good_image;
        }
    }
}
