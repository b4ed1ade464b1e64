package com.pritania.util;

import com.pritania.BaseActivity;
import com.pritania.advertisement.AdManage;
import com.pritania.dialog.SimpleTipDialog;

/**
 * Tip dialog listener that starts the wall-aware reward video flow on confirm.
 */
class DialogUtil$8 implements SimpleTipDialog.Listener {
    final BaseActivity val$activity;
    final String val$integralActivityId;
    final boolean val$isWall;

    DialogUtil$8(BaseActivity baseActivity, String integralActivityId, boolean isWall) {
        this.val$activity = baseActivity;
        this.val$integralActivityId = integralActivityId;
        this.val$isWall = isWall;
    }

    @Override
    public void onConfirm() {
        // The activity, id and wall flag captured here are read by the nested callbacks through
        // this$0.
        AdManage.getInstance().showRewardVideoAd(this.val$activity, new DialogUtil$8$1(this));
    }

    @Override
    public void onCancel() {
    }
}
