package com.pritania.entity;

/**
 * The user's running round for a product (user_exchange/getLastQueueInfo).
 */
public class QueueInfoBean {

    /**
     * The running round's id. num is a string shown as received.
     */
    private int id;
    private String num;

    public int getId() {
        return id;
    }

    public String getNum() {
        return num;
    }
}
