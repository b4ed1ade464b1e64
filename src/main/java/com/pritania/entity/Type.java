/*
 * Holds a welfare tab's id and title, read through getters only.
 */
package com.pritania.entity;

/**
 * A welfare tab (app/getIntegralCacheType, app/getSkinIntegralCacheType).
 */
public class Type {

    private int id;
    private String title;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
