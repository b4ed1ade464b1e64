package com.pritania.entity;

/**
 * The snap-up banner (snapUpNew/getNewBanner); countdown in seconds.
 */
public class SnapUpBean {

    private int id;
    /**
     * Seconds, unlike the millisecond countDown fields elsewhere. For example, 90 here is 90000
     * ms.
     */
    private int countdown;

    public int getId() {
        return id;
    }

    public int getCountdown() {
        return countdown;
    }
}
