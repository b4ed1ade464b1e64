/*
 * Response holder for the bidding product list. Each bean carries a pid string, a status code, a
 * name, an image URL and the current bid as a double.
 */
package com.pritania.core.zero_bidding.entity;

import java.util.List;

/**
 * Zero-price bidding products (app/getBiddingProductList).
 */
public class ZeroProduct {

    private List<ZeroProductBean> list;

    public List<ZeroProductBean> getList() {
        return list;
    }

    public static class ZeroProductBean {

        private String pid;
        /**
         * ZeroBiddingProductAdapter replaces the price with a label for status 2 or 3.
         */
        private int status;
        private String name;
        private String img;
        /**
         * Adapters cast this to int, which drops the fraction.
         */
        private double integral;

        public String getPid() {
            return pid;
        }

        public int getStatus() {
            return status;
        }

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }

        public double getIntegral() {
            return integral;
        }
    }
}
