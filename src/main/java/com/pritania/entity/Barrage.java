package com.pritania.entity;

/**
 * One line of the ranking page's barrage, built by MarqueeHelper: the sentence and an entry of
 * RandomImgBean's list (the caller's name for it is time).
 */
public class Barrage {

    private String text;
    private String time;

    /**
     * time holds an image URL from RandomImgBean, not a time value.
     */
    public Barrage(String text, String time) {
        this.text = text;
        this.time = time;
    }

    public String getText() {
        return text;
    }

    public String getTime() {
        return time;
    }
}
