/*
 * Holds expired and soon-to-expire puzzle pieces as a list of Item rows, each with product id,
 * image, name, expiry date text and status.
 */
package com.pritania.entity;

import java.util.List;

/**
 * Puzzle pieces that have expired or are about to.
 */
public class OutTimeFragmentBean {

    private List<Item> list;

    public List<Item> getList() {
        return list;
    }

    public static class Item {

        private int pid;
        private String img;
        private String name;
        /**
         * The expiry date is kept as text and shown as given, not parsed into a date.
         */
        private String outDate;
        private int status;

        public int getPid() {
            return pid;
        }

        public String getImg() {
            return img;
        }

        public String getName() {
            return name;
        }

        public String getOutDate() {
            return outDate;
        }

        public int getStatus() {
            return status;
        }
    }
}
