package com.pritania.util;

import com.pritania.BaseActivity;
import com.pritania.advertisement.AdManage;
import com.pritania.dialog.SimpleTipDialog;

/**
 * Tip dialog listener that launches the plain reward video.
 */
class DialogUtil$9 implements SimpleTipDialog.Listener {
    final BaseActivity val$activity;

    DialogUtil$9(BaseActivity baseActivity) {
        this.val$activity = baseActivity;
    }

    @Override
    public void onConfirm() {
        AdManage.getInstance().showRewardVideoAd(this.val$activity, new DialogUtil$9$1(this));
    }

    /**
     * Cancel has no effect.
     */
    @Override
    public void onCancel() {
    }
}
