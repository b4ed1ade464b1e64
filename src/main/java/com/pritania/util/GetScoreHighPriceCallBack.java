package com.pritania.util;

import com.pritania.BaseActivity;
import com.pritania.entity.HighPriceBean;
import com.pritania.plugs.CommonCallBack;

/**
 * High-price product of the wall-aware flow (every thirtieth critical hit in skin mode): it is
 * offered as the prize.
 */
class GetScoreHighPriceCallBack implements CommonCallBack<HighPriceBean> {
    final GetScoreRewardCallBack rewardCallBack;
    final BaseActivity activity;

    GetScoreHighPriceCallBack(GetScoreRewardCallBack rewardCallBack, BaseActivity activity) {
        this.rewardCallBack = rewardCallBack;
        this.activity = activity;
    }

    @Override
    public void onCallBack(HighPriceBean bean) {
        // The product is offered as the prize, and confirming it goes to GetScorePrizeListener.
        DialogUtil.showCritical30PrizeDialog(this.activity, bean.getProduct(), new GetScorePrizeListener(this));
    }

    /**
     * A failed fetch shows nothing, so this reward step ends without a dialog.
     */
    @Override
    public void onError() {
    }
}
