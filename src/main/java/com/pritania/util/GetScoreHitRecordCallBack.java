/*
 * Reacts to a hit record in the wall-aware flow. A non-null record posts a RefreshFlowEvent, then
 * shows the critical prize dialog. Depending on the choice it reports, the user lands on the share
 * screen or on the zero-bidding claim screen for that record. A null record and an error both do
 * nothing.
 */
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
    final GetScoreRewardCallBack rewardCallBack;
    final BaseActivity activity;

    GetScoreHitRecordCallBack(GetScoreRewardCallBack rewardCallBack, BaseActivity activity) {
        this.rewardCallBack = rewardCallBack;
        this.activity = activity;
    }

    @Override
    public void onCallBack(GetHitBean bean) {
        if (bean != null) {
            // Sent ahead of the dialog, so refreshing does not depend on what the user picks.
            EventBusHelper.post(new RefreshFlowEvent());
            DialogUtil.showCriticalPrizeDialog(this.activity, bean, choose -> {
                if (choose < 3) {
                    this.activity.startActivity(new Intent(this.activity, ShareActivity.class));
                } else {
                    // Id, name, image and type come from the record captured by this lambda, and
                    // "critical" is passed as the source.
                    ZeroBiddingReceiveActivity.start(this.activity, bean.getId(), bean.getName(), bean.getImg(), bean.getTypeId(), "critical");
                }
            });
        }
    }

    @Override
    public void onError() {
    }
}
