package com.pritania.entity;

/**
 * Draw chances for a product (user_exchange/getUserDrawCount): count drives the draw page,
 * remainderCount the ranking page's draw-limit dialog.
 */
public class DrawCountBean {

    /**
     * There are no setters. The two counts are separate values, and neither is derived here.
     */
    private int count;
    private int remainderCount;

    public int getCount() {
        return count;
    }

    public int getRemainderCount() {
        return remainderCount;
    }
}
