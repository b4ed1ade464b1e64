/*
 * A welfare product that can be put into Intent extras because it is Serializable. pid, typeId,
 * name, img, amount and collect have setters. imgs, convertCount and toType can only be read, so
 * they keep whatever the parsed data gave them.
 */
package com.pritania.entity;

import java.io.Serializable;

/**
 * A welfare product. Serializable: it travels in Intent extras. imgs is a comma-separated list of
 * image URLs.
 */
public class Product implements Serializable {

    private int pid;
    private int typeId;
    private String name;
    private String img;
    /**
     * One string holding several image URLs, which readers split at commas.
     */
    private String imgs;
    /**
     * A double, so prices with a fractional part are kept.
     */
    private double amount;
    private int convertCount;
    private int toType;
    private boolean collect;

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getImgs() {
        return imgs;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public int getConvertCount() {
        return convertCount;
    }

    public int getToType() {
        return toType;
    }

    public boolean isCollect() {
        return collect;
    }

    /**
     * Flips the collect flag on this object only; nothing here sends the change anywhere.
     */
    public void setCollect(boolean collect) {
        this.collect = collect;
    }
}
