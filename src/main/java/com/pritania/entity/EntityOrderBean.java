/*
 * Read-only order data: every field has a getter and none has a setter, so screens can read an
 * order but never change it.
 */
package com.pritania.entity;

/**
 * Entity (goods) exchange order (user_exchange/getWelfareExchangeOrder). addressId 0 means the
 * order has no address yet.
 */
public class EntityOrderBean {

    private int id;
    private String name;
    private String img;
    private int amount;
    private int type;
    /**
     * The order number is kept as text and returned as given.
     */
    private String num;
    private int addressId;
    private String remarks;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public int getAmount() {
        return amount;
    }

    public int getType() {
        return type;
    }

    public String getNum() {
        return num;
    }

    public int getAddressId() {
        return addressId;
    }

    public String getRemarks() {
        return remarks;
    }
}
