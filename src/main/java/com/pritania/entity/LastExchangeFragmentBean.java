package com.pritania.entity;

/**
 * The user's latest puzzle (user_exchange/getLastExchangeFragment); countDown in milliseconds,
 * type is the cType string handed to FragmentCompoundActivity.
 */
public class LastExchangeFragmentBean {

    private int pid;
    /**
     * A string rather than an int because it is passed on unchanged as cType.
     */
    private String type;
    private long countDown;

    public int getPid() {
        return pid;
    }

    public String getType() {
        return type;
    }

    public long getCountDown() {
        return countDown;
    }
}
