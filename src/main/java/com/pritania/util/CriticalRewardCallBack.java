/*
 * Turns a finished rewarded video into a score post. A random score is drawn, tripled on critical
 * turns, and sent through ScoreModel as TYPE_SCORE_9 under the given activity id. The post's
 * callback advances the critical counter. It then opens a double-kill dialog wired to
 * CriticalLoopScoreListener, or, on tripled turns, a loop dialog, a hit record request or a
 * high-price lookup, each getting the same activity, id and wall flag.
 */
package com.pritania.util;

import com.pritania.BaseActivity;
import com.pritania.common.ScoreManager;
import com.pritania.config.ConfigManager;
import com.pritania.entity.ScoreBean;
import com.pritania.model.RankingModel;
import com.pritania.model.ScoreModel;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;

class CriticalRewardCallBack extends RewardVideoAdCallBackImpls {
    final BaseActivity activity;
    final String integralActivityId;
    final boolean isWall;

    CriticalRewardCallBack(BaseActivity activity, String integralActivityId, boolean isWall) {
        this.activity = activity;
        this.integralActivityId = integralActivityId;
        this.isWall = isWall;
    }

    @Override
    public void onReward() {
        final double score = ScoreManager.getInstance().addRandomScore(this.activity);
        // Every tenth critical hit triples the score
        if (ScoreManager.getInstance().getCriticalTimes(this.activity) <= 0 || (1 + ScoreManager.getInstance().getCriticalTimes(this.activity)) % 10 != 0) {
            // The counter is advanced inside the post's callback, after the score is sent, not at
            // the moment the reward fires.
            ScoreModel.getInstance().addScore(this.activity, this.integralActivityId, String.valueOf(score), ScoreModel.TYPE_SCORE_9, (ScoreBean scoreBean) -> {
                ScoreManager.getInstance().addCriticalTimes(this.activity);
                DialogUtil.showDoubleKillCriticalDialog(this.activity.getSupportFragmentManager(), scoreBean, false, new CriticalLoopScoreListener(this, this.activity, scoreBean, this.integralActivityId, this.isWall));
            });
        } else {
            // Taken when the count read before posting is positive and one short of a multiple of
            // ten, e.g. 9 or 19. A count of -1 would also pass the modulo test, which is why
            // non-positive counts are excluded. A drawn 1.5 is posted as "4.5".
            final double criticalScore = score * 3.0d;
            ScoreModel.getInstance().addScore(this.activity, this.integralActivityId, String.valueOf(criticalScore), ScoreModel.TYPE_SCORE_9, (ScoreBean scoreBean) -> {
                ScoreManager.getInstance().addCriticalTimes(this.activity);
                if (ConfigManager.getInstance().getIS_SKIN()) {
                    // The count is read again after addCriticalTimes. Residues 10, 20 and 0 of 30
                    // each choose a different step, and no step is taken for other residues in
                    // this branch.
                    if (ScoreManager.getInstance().getCriticalTimes(this.activity) % 30 == 10) {
                        if (ScoreManager.getInstance().getHitRecordBean(this.activity) == null) {
                            ScoreModel.getInstance().addHitRecord(this.activity, this.integralActivityId, new HitRecordCallBack(this, this.activity));
                        } else {
                            DialogUtil.showCriticalLoopDialog(this.activity, scoreBean, this.integralActivityId, this.isWall);
                        }
                    } else if (ScoreManager.getInstance().getCriticalTimes(this.activity) % 30 == 20) {
                        DialogUtil.showCriticalLoopDialog(this.activity, scoreBean, this.integralActivityId, this.isWall);
                    } else if (ScoreManager.getInstance().getCriticalTimes(this.activity) % 30 == 0) {
                        RankingModel.getInstance().getHighPriceProduct(this.integralActivityId, new HighPriceCallBack(this, this.activity));
                    }
                } else {
                    DialogUtil.showCriticalLoopDialog(this.activity, scoreBean, this.integralActivityId, this.isWall);
                }
            });
        }
    }
}
