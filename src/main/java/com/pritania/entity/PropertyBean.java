package com.pritania.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Items in the user's bag (the nested class is lower-case, as its callers name it).
 */
public class PropertyBean {

    private List<item> list;

    public List<item> getList() {
        return list;
    }

    /**
     * Serializable so an item can be passed through an Intent or Bundle. PropertyBean itself is
     * not.
     */
    public static class item implements Serializable {

        private String name;
        private String img;
        /**
         * Kept as a raw int. No meanings are defined here.
         */
        private int type;
        private int count;

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }

        public int getType() {
            return type;
        }

        public int getCount() {
            return count;
        }
    }
}
