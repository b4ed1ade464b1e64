package com.pritania.entity;

/**
 * Answer to an exchange: the new round's id and the user's remaining integral.
 */
public class ExchangeBean {

    private int id;
    /**
     * This is the remaining total, not a change, so replace the stored integral rather than adding
     * to it.
     */
    private double integral;

    public int getId() {
        return id;
    }

    public double getIntegral() {
        return integral;
    }
}
