package com.pritania.util;

import com.pritania.BaseActivity;
import com.pritania.entity.HighPriceBean;
import com.pritania.plugs.CommonCallBack;

/**
 * High-price product of the doubled reward: it is offered as the prize, like the first-level one.
 */
class GetScoreDoubleHighPriceCallBack implements CommonCallBack<HighPriceBean> {
    final GetScoreDoubleRewardCallBack this$3;
    final BaseActivity val$activity;

    GetScoreDoubleHighPriceCallBack(GetScoreDoubleRewardCallBack dialogUtil$8$1$3$1, BaseActivity baseActivity) {
        this.this$3 = dialogUtil$8$1$3$1;
        this.val$activity = baseActivity;
    }

    @Override
    public void onCallBack(HighPriceBean bean) {
        DialogUtil.showCritical30PrizeDialog(this.val$activity, bean.getProduct(), new GetScoreDoublePrizeListener(this));
    }

    @Override
    public void onError() {
    }
}
