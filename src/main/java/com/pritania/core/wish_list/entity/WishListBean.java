/*
 * Holds the wish-list response: a list of Items, each with its creation date, a numeric status and
 * the wish text. The list stays null until the response fills it.
 */
package com.pritania.core.wish_list.entity;

import java.util.List;

/**
 * The user's wishes.
 */
public class WishListBean {

    private List<Item> list;

    public List<Item> getList() {
        return list;
    }

    public static class Item {

        private String createDate;
        private int status;
        private String content;

        public String getCreateDate() {
            return createDate;
        }

        public int getStatus() {
            return status;
        }

        public String getContent() {
            return content;
        }
    }
}
