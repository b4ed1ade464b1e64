/*
 * Runs the same confirm flow as the loop dialog listener, but pays a fixed doubled reward. After
 * the reward video it sends twice the stored score bean's reward, then raises the critical count
 * and picks the next dialog from it. With the skin config on, the choice by count modulo 30
 * mirrors the other loop listener: 10 may create a hit record, 0 shows the 30-prize dialog, and
 * other values reopen the loop.
 */
package com.pritania.util;

import android.content.Intent;

import com.pritania.BaseActivity;
import com.pritania.activity.EntityExchangeInfoActivity;
import com.pritania.activity.ShareActivity;
import com.pritania.activity.SkinExchangeInfoActivity;
import com.pritania.advertisement.AdManage;
import com.pritania.common.ScoreManager;
import com.pritania.config.ConfigManager;
import com.pritania.core.zero_bidding.ZeroBiddingReceiveActivity;
import com.pritania.dialog.Critical30PrizeDialog;
import com.pritania.dialog.LoopCriticalDialog;
import com.pritania.entity.GetHitBean;
import com.pritania.entity.HighPriceBean;
import com.pritania.entity.Product;
import com.pritania.entity.ScoreBean;
import com.pritania.event.EventBusHelper;
import com.pritania.event.RefreshFlowEvent;
import com.pritania.model.RankingModel;
import com.pritania.model.ScoreModel;
import com.pritania.plugs.CommonCallBack;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;

/**
 * The score bean fixes the reward that each confirm doubles; it is final, so repeated confirms on
 * this listener pay the same amount.
 */
class CriticalLoopScoreListener implements LoopCriticalDialog.Listener {
    final BaseActivity activity;
    final ScoreBean scoreBean;
    final String integralActivityId;
    final boolean isWall;

    CriticalLoopScoreListener(CriticalRewardCallBack owner, BaseActivity parentActivity, ScoreBean bean, String id, boolean isWall) {
        activity = parentActivity;
        scoreBean = bean;
        integralActivityId = id;
        this.isWall = isWall;
    }

    @Override
    public void onConfirm() {
        AdManage.getInstance().showRewardVideoAd(activity, new RewardVideoAdCallBackImpls() {
            @Override
            public void onReward() {
                // For example, a reward score of 15 sends 30. Unlike the other loop listener, no
                // wall flag is passed and the amount is not tripled on tenth counts.
                ScoreModel.getInstance().addScore(activity, ScoreModel.ID_ADD_SCORE_4, String.valueOf(scoreBean.getRewardScore() * 2), ScoreModel.TYPE_SCORE_1, bean -> {
                    // Here the count is raised inside the score callback, so it grows only once
                    // the score request answers, and the checks below read the new value.
                    ScoreManager.getInstance().addCriticalTimes(activity);
                    if (ConfigManager.getInstance().getIS_SKIN()) {
                        if (ScoreManager.getInstance().getCriticalTimes(activity) % 30 == 10) {
                            // A hit record is requested only when none is stored; otherwise the
                            // loop dialog reopens.
                            if (ScoreManager.getInstance().getHitRecordBean(activity) == null) {
                                ScoreModel.getInstance().addHitRecord(activity, integralActivityId, new CommonCallBack<GetHitBean>() {
                                    @Override
                                    public void onCallBack(GetHitBean bean) {
                                        // A null hit bean ends the chain with nothing shown.
                                        if (bean != null) {
                                            EventBusHelper.post(new RefreshFlowEvent());
                                            DialogUtil.showCriticalPrizeDialog(activity, bean, choose -> {
                                                // Choices under 3 open sharing; others open the
                                                // zero-bidding receive page tagged "critical".
                                                if (choose < 3) {
                                                    activity.startActivity(new Intent(activity, ShareActivity.class));
                                                } else {
                                                    ZeroBiddingReceiveActivity.start(activity, bean.getId(), bean.getName(), bean.getImg(), bean.getTypeId(), "critical");
                                                }
                                            });
                                        }
                                    }

                                    // Errors are swallowed, leaving no next dialog.
                                    @Override
                                    public void onError() {

                                    }
                                });
                            } else {
                                DialogUtil.showCriticalLoopDialog(activity, bean, integralActivityId, isWall);
                            }
                        } else if (ScoreManager.getInstance().getCriticalTimes(activity) % 30 == 20) {
                            DialogUtil.showCriticalLoopDialog(activity, bean, integralActivityId, isWall);
                        } else if (ScoreManager.getInstance().getCriticalTimes(activity) % 30 == 0) {
                            // Counts that are multiples of 30 show the high-priced product in
                            // place of another loop.
                            RankingModel.getInstance().getHighPriceProduct(integralActivityId, new CommonCallBack<HighPriceBean>() {
                                @Override
                                public void onCallBack(HighPriceBean bean) {
                                    DialogUtil.showCritical30PrizeDialog(activity, bean.getProduct(), new Critical30PrizeDialog.Listener() {
                                        @Override
                                        public void onConfirm(Product product) {
                                            // Picks the exchange page by the skin flag read at
                                            // confirm time, passing 5 and an empty string.
                                            if (ConfigManager.getInstance().getIS_SKIN()) {
                                                SkinExchangeInfoActivity.start(activity, 5, product, false, "");
                                            } else {
                                                EntityExchangeInfoActivity.Companion.start(activity, 5, product, "");
                                            }
                                        }
                                    });
                                }

                                @Override
                                public void onError() {

                                }
                            });
                        } else {
                            DialogUtil.showCriticalLoopDialog(activity, bean, integralActivityId, isWall);
                        }
                    } else {
                        // Without the skin config, the loop dialog reopens on every reward.
                        DialogUtil.showCriticalLoopDialog(activity, bean, integralActivityId, isWall);
                    }
                });
            }
        });
    }

    /**
     * Cancelling stops the chain without an ad.
     */
    @Override
    public void onCancel() {
    }
}
