/*
 * Holds the helpers of one round as a list of Item rows, read only.
 */
package com.pritania.entity;

import java.util.List;

/**
 * Friends who helped in a round (user_exchange/helpList).
 */
public class FriendHelpBean {

    private List<Item> list;

    public List<Item> getList() {
        return list;
    }

    /**
     * One helper: the display name and the avatar image URL.
     */
    public static class Item {

        private String name;
        private String imgUrl;

        public String getName() {
            return name;
        }

        public String getImgUrl() {
            return imgUrl;
        }
    }
}
