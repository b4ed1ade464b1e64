package com.pritania.util;

import com.pritania.BaseActivity;
import com.pritania.advertisement.AdManage;
import com.pritania.dialog.SimpleTipDialog;

/**
 * Tip dialog listener that starts the wall-aware reward video flow on confirm.
 */
class GetScoreDialogListener implements SimpleTipDialog.Listener {
    final BaseActivity val$activity;
    final String val$integralActivityId;
    final boolean val$isWall;

    GetScoreDialogListener(BaseActivity baseActivity, String integralActivityId, boolean isWall) {
        this.val$activity = baseActivity;
        this.val$integralActivityId = integralActivityId;
        this.val$isWall = isWall;
    }

    @Override
    public void onConfirm() {
        // The activity, id and wall flag captured here are read by the nested callbacks through
        // this$0.
        AdManage.getInstance().showRewardVideoAd(this.val$activity, new GetScoreRewardCallBack(this));
    }

    @Override
    public void onCancel() {
    }
}
