package com.pritania.entity;

/**
 * One user's exchange report on the exchange detail page; imgList is a comma-separated list of
 * image URLs.
 */
public class Praises {

    private String headUrl;
    private String name;
    private String content;
    private String day;
    /**
     * One string, not a list. Split on commas to get each URL, for example "a,b" gives two.
     */
    private String imgList;

    public String getHeadUrl() {
        return headUrl;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public String getDay() {
        return day;
    }

    public String getImgList() {
        return imgList;
    }
}
