/*
 * Plain data holder for a draw record: a string id plus two int counts, drawCount and unDrawCount,
 * each read and written through a getter and setter with no checks.
 */
package com.pritania.model.bean;

public class TakeDrawBean {

    private int drawCount;
    private int unDrawCount;
    private String id;

    public int getDrawCount() {
        return drawCount;
    }

    public void setDrawCount(int drawCount) {
        this.drawCount = drawCount;
    }

    public int getUnDrawCount() {
        return unDrawCount;
    }

    public void setUnDrawCount(int unDrawCount) {
        this.unDrawCount = unDrawCount;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
