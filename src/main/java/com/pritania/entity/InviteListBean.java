/*
 * Holds the invited users as a list of Item rows, read only.
 */
package com.pritania.entity;

import java.util.List;

/**
 * Users invited by the current user.
 */
public class InviteListBean {

    private List<Item> list;

    public List<Item> getList() {
        return list;
    }

    public static class Item {

        private String name;
        /**
         * An integer status code, whose values are not defined in this class.
         */
        private int status;

        public String getName() {
            return name;
        }

        public int getStatus() {
            return status;
        }
    }
}
