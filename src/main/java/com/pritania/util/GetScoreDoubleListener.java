/*
 * Confirming the loop critical dialog plays a rewarded video, and cancelling does nothing. The
 * video's GetScoreDoubleRewardCallBack reads the activity, ScoreBean, wall flag and id kept here
 * to post a doubled score.
 */
package com.pritania.util;

import com.pritania.BaseActivity;
import com.pritania.advertisement.AdManage;
import com.pritania.dialog.LoopCriticalDialog;
import com.pritania.entity.ScoreBean;

    class GetScoreDoubleListener implements LoopCriticalDialog.Listener {
        final GetScoreRewardCallBack rewardCallBack;
        final BaseActivity activity;
        /**
         * Result of the earlier post; its reward score is the base that the reward callback
         * doubles.
         */
        final ScoreBean scoreBean;
        final boolean isWall;
        final String integralActivityId;

        GetScoreDoubleListener(GetScoreRewardCallBack rewardCallBack, BaseActivity activity, ScoreBean scoreBean, boolean isWall, String integralActivityId) {
            this.rewardCallBack = rewardCallBack;
            this.activity = activity;
            this.scoreBean = scoreBean;
            this.isWall = isWall;
            this.integralActivityId = integralActivityId;
        }

        @Override
        public void onConfirm() {
            AdManage.getInstance().showRewardVideoAd(this.activity, new GetScoreDoubleRewardCallBack(this));
        }

        @Override
        public void onCancel() {
        }
    }
