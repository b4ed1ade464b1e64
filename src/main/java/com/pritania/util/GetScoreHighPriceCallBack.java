package com.pritania.util;

import com.pritania.BaseActivity;
import com.pritania.entity.HighPriceBean;
import com.pritania.plugs.CommonCallBack;

/**
 * High-price product of the wall-aware flow (every thirtieth critical hit in skin mode): it is
 * offered as the prize.
 */
class GetScoreHighPriceCallBack implements CommonCallBack<HighPriceBean> {
    final GetScoreRewardCallBack this$1;
    final BaseActivity val$activity;

    GetScoreHighPriceCallBack(GetScoreRewardCallBack dialogUtil$8$1, BaseActivity baseActivity) {
        this.this$1 = dialogUtil$8$1;
        this.val$activity = baseActivity;
    }

    @Override
    public void onCallBack(HighPriceBean bean) {
        DialogUtil.showCritical30PrizeDialog(this.val$activity, bean.getProduct(), new GetScorePrizeListener(this));
    }

    @Override
    public void onError() {
    }
}
