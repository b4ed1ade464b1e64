package com.pritania.util;

import com.pritania.BaseActivity;
import com.pritania.advertisement.AdManage;
import com.pritania.dialog.LoopCriticalDialog;
import com.pritania.entity.ScoreBean;

    /**
     * Loop-critical dialog listener that carries the first reward's bean so a confirmed second
     * video can double it.
     */
    class GetScoreDoubleListener implements LoopCriticalDialog.Listener {
        final GetScoreRewardCallBack this$1;
        final BaseActivity val$activity;
        final ScoreBean val$scoreBean;
        final boolean val$isWall;
        final String val$integralActivityId;

        GetScoreDoubleListener(GetScoreRewardCallBack dialogUtil$8$1, BaseActivity baseActivity, ScoreBean scoreBean, boolean isWall, String integralActivityId) {
            this.this$1 = dialogUtil$8$1;
            this.val$activity = baseActivity;
            this.val$scoreBean = scoreBean;
            this.val$isWall = isWall;
            this.val$integralActivityId = integralActivityId;
        }

        @Override
        public void onConfirm() {
            // Confirming starts another reward video; the doubling happens only in its onReward.
            AdManage.getInstance().showRewardVideoAd(this.val$activity, new GetScoreDoubleRewardCallBack(this));
        }

        @Override
        public void onCancel() {
        }
    }
