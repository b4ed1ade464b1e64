package com.pritania.entity;

import java.util.List;

/**
 * Random image URLs for the ranking page's barrage (config/randomImg).
 */
public class RandomImgBean {

    /**
     * Each entry ends up as the time value of a Barrage built by MarqueeHelper.
     */
    private List<String> list;

    public List<String> getList() {
        return list;
    }
}
