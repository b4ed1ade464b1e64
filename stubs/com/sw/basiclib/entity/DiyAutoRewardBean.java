// Stand-in for the app's base library com.sw.basiclib, whose source can't be had: one self-managed auto reward ad slot of the ad config (Gson bean).
package com.sw.basiclib.entity;

public class DiyAutoRewardBean {
    public String posId;
    private int cacheTime;

    public int getCacheTime() {
        return cacheTime;
    }

    public void setCacheTime(int cacheTime) {
        this.cacheTime = cacheTime;
    }
}
