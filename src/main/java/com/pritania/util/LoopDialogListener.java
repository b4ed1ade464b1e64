package com.pritania.util;

import com.pritania.BaseActivity;
import com.pritania.advertisement.AdManage;
import com.pritania.dialog.SimpleTipDialog;

/**
 * Tip dialog listener that launches the plain reward video.
 */
class LoopDialogListener implements SimpleTipDialog.Listener {
    final BaseActivity val$activity;

    LoopDialogListener(BaseActivity baseActivity) {
        this.val$activity = baseActivity;
    }

    @Override
    public void onConfirm() {
        AdManage.getInstance().showRewardVideoAd(this.val$activity, new LoopRewardCallBack(this));
    }

    /**
     * Cancel has no effect.
     */
    @Override
    public void onCancel() {
    }
}
