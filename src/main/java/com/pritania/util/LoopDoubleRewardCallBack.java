/*
 * After the second video in the loop flow, posts twice the earlier reward score with
 * ID_ADD_SCORE_4 and TYPE_SCORE_1. It then shows the loop dialog with the amount in the returned
 * ScoreBean.
 */
package com.pritania.util;

import com.pritania.BaseActivity;
import com.pritania.entity.ScoreBean;
import com.pritania.model.ScoreModel;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;

    class LoopDoubleRewardCallBack extends RewardVideoAdCallBackImpls {
        final LoopDoubleListener doubleListener;

        LoopDoubleRewardCallBack(LoopDoubleListener doubleListener) {
            this.doubleListener = doubleListener;
        }

        @Override
        public void onReward() {
            // E.g. an earlier reward score of 2.5 is posted as "5.0"; unlike the critical flows,
            // no counter is advanced here.
            double rewardScore = this.doubleListener.scoreBean.getRewardScore() * 2.0d;
            BaseActivity activity = this.doubleListener.activity;
            ScoreModel.getInstance().addScore(activity, ScoreModel.ID_ADD_SCORE_4, String.valueOf(rewardScore), ScoreModel.TYPE_SCORE_1,
                    (ScoreBean scoreBean) -> DialogUtil.showLoopDialog(activity, scoreBean.getRewardScore(), false));
        }
    }
