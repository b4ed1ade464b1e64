/*
 * Confirming the tip dialog plays a rewarded video whose LoopRewardCallBack reads the activity
 * held here; cancelling does nothing.
 */
package com.pritania.util;

import com.pritania.BaseActivity;
import com.pritania.advertisement.AdManage;
import com.pritania.dialog.SimpleTipDialog;

class LoopDialogListener implements SimpleTipDialog.Listener {
    final BaseActivity activity;

    LoopDialogListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        AdManage.getInstance().showRewardVideoAd(this.activity, new LoopRewardCallBack(this));
    }

    @Override
    public void onCancel() {
    }
}
