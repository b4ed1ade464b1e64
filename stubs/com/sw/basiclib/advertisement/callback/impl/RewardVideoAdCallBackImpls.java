// Stand-in for the app's base library com.sw.basiclib, whose source can't be had: a no-op reward video callback to override in part.
package com.sw.basiclib.advertisement.callback.impl;

import com.sw.basiclib.advertisement.callback.RewardVideoAdCallBack;

public class RewardVideoAdCallBackImpls implements RewardVideoAdCallBack {
    @Override
    public void onAdShow() {
    }

    @Override
    public void onAdComplete() {
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onReward() {
    }

    @Override
    public void onError(String msg) {
    }
}
