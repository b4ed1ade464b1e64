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
    final LoopRewardCallBack rewardCallBack;
    final BaseActivity activity;
    /**
     * This is the server's bean from the first video; its reward is the amount the second video
     * doubles.
     */
    final ScoreBean scoreBean;

    LoopDoubleListener(LoopRewardCallBack rewardCallBack, BaseActivity activity, ScoreBean scoreBean) {
        this.rewardCallBack = rewardCallBack;
        this.activity = activity;
        this.scoreBean = scoreBean;
    }

    @Override
    public void onConfirm() {
        AdManage.getInstance().showRewardVideoAd(this.activity, new LoopDoubleRewardCallBack(this));
    }

    /**
     * Cancelling plays no second video, and the first reward stands.
     */
    @Override
    public void onCancel() {
    }
}
