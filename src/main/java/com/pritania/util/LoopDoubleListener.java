package com.pritania.util;

import com.pritania.BaseActivity;
import com.pritania.advertisement.AdManage;
import com.pritania.dialog.ScoreChangeTipDialog;
import com.pritania.entity.ScoreBean;

/**
 * Double-reward offer of the plain flow: confirming plays another video, whose reward doubles the
 * score just received.
 */
class LoopDoubleListener implements ScoreChangeTipDialog.Listener {
    final LoopRewardCallBack this$1;
    final BaseActivity val$activity;
    final ScoreBean val$scoreBean;

    LoopDoubleListener(LoopRewardCallBack dialogUtil$9$1, BaseActivity baseActivity, ScoreBean scoreBean) {
        this.this$1 = dialogUtil$9$1;
        this.val$activity = baseActivity;
        this.val$scoreBean = scoreBean;
    }

    @Override
    public void onConfirm() {
        AdManage.getInstance().showRewardVideoAd(this.val$activity, new LoopDoubleRewardCallBack(this));
    }

    @Override
    public void onCancel() {
    }
}
