package com.pritania.util;

import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;

/**
 * A reward video callback that runs the given action once the reward is earned.
 */
class OnRewardCallBack extends RewardVideoAdCallBackImpls {
    private final Runnable onReward;

    OnRewardCallBack(Runnable onReward) {
        this.onReward = onReward;
    }

    /**
     * Only onReward is overridden, so other ad events keep the base class behavior.
     */
    @Override
    public void onReward() {
        onReward.run();
    }
}
