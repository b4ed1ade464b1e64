package com.pritania.entity;

/**
 * One row of the draw result dialog, built on the client: a prize name and its count.
 */
public class DrawResultItemBean {

    private String name;
    private int count;

    /**
     * Set once here. Each row pairs one prize name with its count.
     */
    public DrawResultItemBean(String name, int count) {
        this.name = name;
        this.count = count;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }
}
