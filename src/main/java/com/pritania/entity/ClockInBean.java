/*
 * Holds one clock-in skin's id, name, URL and type id as given by the server, read through getters
 * only.
 */
package com.pritania.entity;

/**
 * A skin offered for the ten-day clock-in.
 */
public class ClockInBean {
    private int id;
    private String name;
    private String url;
    private int type_id;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public int getType_id() {
        return type_id;
    }
}
