package com.pritania.util;

import com.pritania.BaseActivity;
import com.pritania.entity.HighPriceBean;
import com.pritania.plugs.CommonCallBack;

/**
 * High-price product of the doubled reward: it is offered as the prize, like the first-level one.
 */
class GetScoreDoubleHighPriceCallBack implements CommonCallBack<HighPriceBean> {
    final GetScoreDoubleRewardCallBack doubleRewardCallBack;
    final BaseActivity activity;

    GetScoreDoubleHighPriceCallBack(GetScoreDoubleRewardCallBack doubleRewardCallBack, BaseActivity activity) {
        this.doubleRewardCallBack = doubleRewardCallBack;
        this.activity = activity;
    }

    @Override
    public void onCallBack(HighPriceBean bean) {
        // The bean's product is shown as the prize, and confirming it goes to
        // GetScoreDoublePrizeListener.
        DialogUtil.showCritical30PrizeDialog(this.activity, bean.getProduct(), new GetScoreDoublePrizeListener(this));
    }

    /**
     * A failed fetch shows nothing, so this reward step ends without a dialog.
     */
    @Override
    public void onError() {
    }
}
