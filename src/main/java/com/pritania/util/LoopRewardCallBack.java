/*
 * After the first loop video, posts a random score, tripled on every tenth turn. It then advances
 * the turn counter and opens a double-kill dialog whose LoopDoubleListener can start a second
 * video for a doubled score.
 */
package com.pritania.util;

import com.pritania.BaseActivity;
import com.pritania.common.ScoreManager;
import com.pritania.entity.ScoreBean;
import com.pritania.model.ScoreModel;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;

class LoopRewardCallBack extends RewardVideoAdCallBackImpls {
    final LoopDialogListener dialogListener;

    LoopRewardCallBack(LoopDialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    @Override
    public void onReward() {
        double score = ScoreManager.getInstance().addRandomScore(this.dialogListener.activity);
        // Every tenth time the score is tripled
        double finalScore = (ScoreManager.getInstance().getTimes(this.dialogListener.activity) <= 0 || (1 + ScoreManager.getInstance().getTimes(this.dialogListener.activity)) % 10 != 0) ? score : score * 3.0d;
        BaseActivity activity = this.dialogListener.activity;
        ScoreModel.getInstance().addScore(activity, ScoreModel.ID_ADD_SCORE_4, String.valueOf(finalScore), ScoreModel.TYPE_SCORE_1, (ScoreBean scoreBean) -> {
            ScoreManager.getInstance().addTimes(activity);
            DialogUtil.showDoubleKillDialog(activity.getSupportFragmentManager(), scoreBean.getRewardScore(), false, new LoopDoubleListener(this, activity, scoreBean));
        });
    }
}
