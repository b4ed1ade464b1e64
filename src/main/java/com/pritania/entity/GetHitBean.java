package com.pritania.entity;

/**
 * The user's critical-hit prize record (app/getHitRecord, app/addHitRecord); countDown in
 * milliseconds, overwritten by the index page's own ticking value.
 */
public class GetHitBean {

    private int id;
    private String name;
    private String img;
    private int typeId;
    private int status;
    /**
     * An int of milliseconds tops out at 2,147,483,647 ms, about 24.8 days.
     */
    private int countDown;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public int getTypeId() {
        return typeId;
    }

    public int getStatus() {
        return status;
    }

    public int getCountDown() {
        return countDown;
    }

    /**
     * Lets the index page store its own ticking value over the server's.
     */
    public void setCountDown(int countDown) {
        this.countDown = countDown;
    }
}
