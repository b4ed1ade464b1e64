package com.pritania.entity;

import java.util.Map;

/**
 * Puzzle pieces held for a product (user_exchange/getExchangeFragment): piece number ("1".."N")
 * to count, and the milliseconds left before they expire.
 */
public class FragmentBean {

    /**
     * Keys are strings, so piece 3 is looked up as "3", not as the number 3.
     */
    private Map<String, Integer> fragments;
    private long countDown;

    public Map<String, Integer> getFragments() {
        return fragments;
    }

    public long getCountDown() {
        return countDown;
    }
}
