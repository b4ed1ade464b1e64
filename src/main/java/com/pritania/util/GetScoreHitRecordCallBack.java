package com.pritania.util;

import android.content.Intent;

import com.pritania.BaseActivity;
import com.pritania.activity.ShareActivity;
import com.pritania.core.zero_bidding.ZeroBiddingReceiveActivity;
import com.pritania.entity.GetHitBean;
import com.pritania.event.EventBusHelper;
import com.pritania.event.RefreshFlowEvent;
import com.pritania.plugs.CommonCallBack;

/**
 * Hit record of the wall-aware flow: a new record refreshes the float and offers the prize (share
 * below choice 3, claim from 3).
 */
class GetScoreHitRecordCallBack implements CommonCallBack<GetHitBean> {
    final GetScoreRewardCallBack this$1;
    final BaseActivity val$activity;

    GetScoreHitRecordCallBack(GetScoreRewardCallBack dialogUtil$8$1, BaseActivity baseActivity) {
        this.this$1 = dialogUtil$8$1;
        this.val$activity = baseActivity;
    }

    @Override
    public void onCallBack(GetHitBean bean) {
        if (bean != null) {
            EventBusHelper.post(new RefreshFlowEvent());
            DialogUtil.showCriticalPrizeDialog(this.val$activity, bean, choose -> {
                if (choose < 3) {
                    this.val$activity.startActivity(new Intent(this.val$activity, ShareActivity.class));
                } else {
                    ZeroBiddingReceiveActivity.start(this.val$activity, bean.getId(), bean.getName(), bean.getImg(), bean.getTypeId(), "critical");
                }
            });
        }
    }

    @Override
    public void onError() {
    }
}
