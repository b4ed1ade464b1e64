/*
 * Holds four integer settings read through getters: reward, flow, parallelNum and interval. Their
 * units are not fixed here.
 */
package com.pritania.entity;

/**
 * Ad preload settings (config/get_preload_config), passed to AdManage.preloadAds.
 */
public class PreloadConfigBean {

    private int reward;
    private int flow;
    /**
     * The number of loads allowed to run side by side.
     */
    private int parallelNum;
    private int interval;

    public int getReward() {
        return reward;
    }

    public int getFlow() {
        return flow;
    }

    public int getParallelNum() {
        return parallelNum;
    }

    public int getInterval() {
        return interval;
    }
}
