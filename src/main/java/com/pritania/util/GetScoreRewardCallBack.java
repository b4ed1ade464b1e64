/*
 * Handles the first rewarded video offered by GetScoreDialogListener. It bumps the draw-card
 * counter, draws a random score, triples it on critical turns and posts it as TYPE_SCORE_9 with
 * the listener's activity id and wall flag. On a plain turn, the post's callback opens a
 * double-kill dialog whose GetScoreDoubleListener can start a second video for a doubled score. On
 * a tripled turn in skin mode, the counter modulo 30 picks a hit record request, a loop dialog or
 * a high-price lookup; outside skin mode a loop dialog is shown.
 */
package com.pritania.util;

import com.pritania.common.ScoreManager;
import com.pritania.config.ConfigManager;
import com.pritania.core.card_compose.cache.SpCardCompose;
import com.pritania.entity.ScoreBean;
import com.pritania.model.RankingModel;
import com.pritania.model.ScoreModel;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;

class GetScoreRewardCallBack extends RewardVideoAdCallBackImpls {
    /**
     * Source of the activity, activity id and wall flag for every step below.
     */
    final GetScoreDialogListener dialogListener;

    GetScoreRewardCallBack(GetScoreDialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    @Override
    public void onReward() {
        // Counted before the score post, on every reward.
        SpCardCompose.addDrawCardShowTimes();
        final double score = ScoreManager.getInstance().addRandomScore(this.dialogListener.activity);
        // Every tenth critical hit triples the score
        if (ScoreManager.getInstance().getCriticalTimes(this.dialogListener.activity) <= 0 || (1 + ScoreManager.getInstance().getCriticalTimes(this.dialogListener.activity)) % 10 != 0) {
            // Taken for a count of 0 or less and for counts like 8 or 10; only counts such as 9,
            // 19 or 29 leave this path.
            ScoreModel.getInstance().addScore(this.dialogListener.activity, this.dialogListener.integralActivityId, String.valueOf(score), ScoreModel.TYPE_SCORE_9, this.dialogListener.isWall, (ScoreBean scoreBean) -> {
                ScoreManager.getInstance().addCriticalTimes(this.dialogListener.activity);
                DialogUtil.showDoubleKillCriticalDialog(this.dialogListener.activity.getSupportFragmentManager(), scoreBean, false, new GetScoreDoubleListener(this, this.dialogListener.activity, scoreBean, this.dialogListener.isWall, this.dialogListener.integralActivityId));
            });
        } else {
            // E.g. a drawn 2.0 is posted as "6.0".
            final double criticalScore = score * 3.0d;
            ScoreModel.getInstance().addScore(this.dialogListener.activity, this.dialogListener.integralActivityId, String.valueOf(criticalScore), ScoreModel.TYPE_SCORE_9, this.dialogListener.isWall, (ScoreBean scoreBean) -> {
                ScoreManager.getInstance().addCriticalTimes(this.dialogListener.activity);
                if (ConfigManager.getInstance().getIS_SKIN()) {
                    // The count is re-read after addCriticalTimes, and only residues 10, 20 and 0
                    // of 30 lead to a step here.
                    if (ScoreManager.getInstance().getCriticalTimes(this.dialogListener.activity) % 30 == 10) {
                        if (ScoreManager.getInstance().getHitRecordBean(this.dialogListener.activity) == null) {
                            ScoreModel.getInstance().addHitRecord(this.dialogListener.activity, this.dialogListener.integralActivityId, new GetScoreHitRecordCallBack(this, this.dialogListener.activity));
                        } else {
                            DialogUtil.showCriticalLoopDialog(this.dialogListener.activity, scoreBean, this.dialogListener.integralActivityId, this.dialogListener.isWall);
                        }
                    } else if (ScoreManager.getInstance().getCriticalTimes(this.dialogListener.activity) % 30 == 20) {
                        DialogUtil.showCriticalLoopDialog(this.dialogListener.activity, scoreBean, this.dialogListener.integralActivityId, this.dialogListener.isWall);
                    } else if (ScoreManager.getInstance().getCriticalTimes(this.dialogListener.activity) % 30 == 0) {
                        RankingModel.getInstance().getHighPriceProduct(this.dialogListener.integralActivityId, new GetScoreHighPriceCallBack(this, this.dialogListener.activity));
                    }
                } else {
                    DialogUtil.showCriticalLoopDialog(this.dialogListener.activity, scoreBean, this.dialogListener.integralActivityId, this.dialogListener.isWall);
                }
            });
        }
    }
}
