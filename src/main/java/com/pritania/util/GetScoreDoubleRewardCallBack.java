/*
 * Posts a doubled score after the second rewarded video, then advances the critical counter and
 * uses it to choose the follow-up. In skin mode the count modulo 30 selects a hit record request,
 * a high-price product lookup or a loop dialog; otherwise a loop dialog is always shown. All
 * values come from the GetScoreDoubleListener that started the video.
 */
package com.pritania.util;

import com.pritania.BaseActivity;
import com.pritania.common.ScoreManager;
import com.pritania.config.ConfigManager;
import com.pritania.core.card_compose.cache.SpCardCompose;
import com.pritania.entity.ScoreBean;
import com.pritania.model.RankingModel;
import com.pritania.model.ScoreModel;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;

    class GetScoreDoubleRewardCallBack extends RewardVideoAdCallBackImpls {
        final GetScoreDoubleListener doubleListener;

        GetScoreDoubleRewardCallBack(GetScoreDoubleListener doubleListener) {
            this.doubleListener = doubleListener;
        }

        @Override
        public void onReward() {
            // Bumped as soon as the ad rewards, before the score post and regardless of its reply.
            SpCardCompose.addDrawCardShowTimes();
            // E.g. a ScoreBean with reward score 1.5 gives 3.0, sent as "3.0".
            double rewardScore = this.doubleListener.scoreBean.getRewardScore() * 2.0d;
            BaseActivity activity = this.doubleListener.activity;
            String integralActivityId = this.doubleListener.integralActivityId;
            boolean isWall = this.doubleListener.isWall;
            // Posted with ID_ADD_SCORE_4 and TYPE_SCORE_1 rather than the activity id; the id
            // still goes to the follow-ups.
            ScoreModel.getInstance().addScore(activity, ScoreModel.ID_ADD_SCORE_4, String.valueOf(rewardScore), ScoreModel.TYPE_SCORE_1, isWall, (ScoreBean scoreBean) -> {
                ScoreManager.getInstance().addCriticalTimes(activity);
                if (ConfigManager.getInstance().getIS_SKIN()) {
                    // Read after addCriticalTimes. E.g. a count of 40 leaves 10, and with no hit
                    // record stored, a record is requested instead of a dialog being shown.
                    if (ScoreManager.getInstance().getCriticalTimes(activity) % 30 == 10) {
                        if (ScoreManager.getInstance().getHitRecordBean(activity) == null) {
                            ScoreModel.getInstance().addHitRecord(activity, integralActivityId, new GetScoreDoubleHitRecordCallBack(this, activity));
                        } else {
                            DialogUtil.showCriticalLoopDialog(activity, scoreBean, integralActivityId, isWall);
                        }
                    } else if (ScoreManager.getInstance().getCriticalTimes(activity) % 30 == 20) {
                        DialogUtil.showCriticalLoopDialog(activity, scoreBean, integralActivityId, isWall);
                    } else if (ScoreManager.getInstance().getCriticalTimes(activity) % 30 == 0) {
                        RankingModel.getInstance().getHighPriceProduct(integralActivityId, new GetScoreDoubleHighPriceCallBack(this, activity));
                    } else {
                        DialogUtil.showCriticalLoopDialog(activity, scoreBean, integralActivityId, isWall);
                    }
                } else {
                    DialogUtil.showCriticalLoopDialog(activity, scoreBean, integralActivityId, isWall);
                }
            });
        }
    }
