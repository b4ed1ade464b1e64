// Stand-in for the app's base library com.sw.basiclib, whose source can't be had: the ad switch config from config/showNewAd3 (Gson bean).
package com.sw.basiclib.entity;

import java.util.List;

public class OpenAdBean {
    private boolean open;
    private boolean openTopOn;
    private int insertionTime;
    private int cacheTime;
    private List<DiyAutoRewardBean> adList;

    public boolean isOpen() {
        return open;
    }

    public boolean isOpenTopOn() {
        return openTopOn;
    }

    public void setOpenTopOn(boolean openTopOn) {
        this.openTopOn = openTopOn;
    }

    public int getInsertionTime() {
        return insertionTime;
    }

    public int getCacheTime() {
        return cacheTime;
    }

    public List<DiyAutoRewardBean> getAdList() {
        return adList;
    }

    public OpenAdBean setAdList(List<DiyAutoRewardBean> adList) {
        this.adList = adList;
        return this;
    }
}
