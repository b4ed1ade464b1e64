package com.pritania.util;

import com.pritania.BaseActivity;
import com.pritania.advertisement.AdManage;
import com.pritania.dialog.SimpleTipDialog;

/**
 * Tip dialog listener that starts the wall-aware reward video flow on confirm.
 */
class GetScoreDialogListener implements SimpleTipDialog.Listener {
    /**
     * These fields are package-private so that GetScoreRewardCallBack and the callbacks built from
     * it can read them.
     */
    final BaseActivity activity;
    final String integralActivityId;
    final boolean isWall;

    GetScoreDialogListener(BaseActivity activity, String integralActivityId, boolean isWall) {
        this.activity = activity;
        this.integralActivityId = integralActivityId;
        this.isWall = isWall;
    }

    @Override
    public void onConfirm() {
        // The activity, id and wall flag captured here are read by the nested callbacks through
        // dialogListener.
        AdManage.getInstance().showRewardVideoAd(this.activity, new GetScoreRewardCallBack(this));
    }

    /**
     * Cancelling plays no video and grants no score.
     */
    @Override
    public void onCancel() {
    }
}
