// Stand-in for the app's base library com.sw.basiclib, whose source can't be had: the reward video / interstitial ad callback.
package com.sw.basiclib.advertisement.callback;

public interface RewardVideoAdCallBack {
    void onAdShow();

    void onAdComplete();

    void onAdClicked();

    void onReward();

    void onError(String msg);
}
