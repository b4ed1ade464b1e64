package com.pritania.entity;

/**
 * 弹幕：一句文字和它的时间
 */
public class Barrage {
    private String text;
    private String time;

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
