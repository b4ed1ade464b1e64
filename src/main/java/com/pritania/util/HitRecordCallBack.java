/*
 * Receives a newly created hit record, posts a flow refresh event and shows the critical prize
 * dialog for it.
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

class HitRecordCallBack implements CommonCallBack<GetHitBean> {
    final BaseActivity activity;

    HitRecordCallBack(CriticalRewardCallBack owner, BaseActivity parentActivity) {
        activity = parentActivity;
    }

    @Override
    public void onCallBack(GetHitBean bean) {
        // A null bean does nothing: no event is posted and no dialog is shown.
        if (bean != null) {
            EventBusHelper.post(new RefreshFlowEvent());
            DialogUtil.showCriticalPrizeDialog(activity, bean, choose -> {
                // Any choice below 3 opens sharing; 3 and above open the zero-bidding receive page
                // with this prize's id, name, image and type, tagged "critical".
                if (choose<3){
                    activity.startActivity(new Intent(activity, ShareActivity.class));
                }else{
                    ZeroBiddingReceiveActivity.start(activity, bean.getId(), bean.getName(), bean.getImg(), bean.getTypeId(),"critical");
                }
            });
        }
    }

    /**
     * Errors are ignored.
     */
    @Override
    public void onError() {
    }
}
