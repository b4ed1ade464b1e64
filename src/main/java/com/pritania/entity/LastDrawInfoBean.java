package com.pritania.entity;

/**
 * The prize of the user's latest draw (user_exchange/getLastDrawInfo); type 2 is money.
 */
public class LastDrawInfoBean {

    /**
     * Compare with 2 for money. Other values are not named here.
     */
    private int type;
    private String img;

    public int getType() {
        return type;
    }

    public String getImg() {
        return img;
    }
}
