/*
 * Drives the quit dialog. Cancelling closes the main activity, while confirming plays a reward
 * video and then grants either score or activity coins, depending on the current score.
 */
package com.pritania.util;

import com.pritania.advertisement.AdManage;
import com.pritania.common.ScoreManager;
import com.pritania.core.main.MainActivity;
import com.pritania.dialog.QuitDialog;
import com.pritania.dialog.ScoreChangeTipDialog;
import com.pritania.model.ActiveModel;
import com.pritania.model.ScoreModel;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;
import com.sw.basiclib.cache.active.SpActive;

class QuitDialogListener implements QuitDialog.Listener {
    final MainActivity mActivity;

    QuitDialogListener(MainActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onConfirm() {
        AdManage.getInstance().showRewardVideoAd(mActivity, new RewardVideoAdCallBackImpls() {
            @Override
            public void onReward() {
                // Below 8500, a random score is posted and the double-kill dialog offers a second
                // video that pays twice the reward before the loop dialog opens.
                if (ScoreManager.getInstance().getScore()<8500){//广告逃生积分
                    double addScore = ScoreManager.getInstance().addRandomScore(mActivity);
                    ScoreModel.getInstance().addScore(mActivity, ScoreModel.ID_ADD_SCORE_4, String.valueOf(addScore), ScoreModel.TYPE_SCORE_1, bean -> {
                        DialogUtil.showDoubleKillDialog(mActivity.getSupportFragmentManager(), bean.getRewardScore(), false, new ScoreChangeTipDialog.Listener() {
                            @Override
                            public void onConfirm() {
                                AdManage.getInstance().showRewardVideoAd(mActivity, new RewardVideoAdCallBackImpls() {
                                    @Override
                                    public void onReward() {
                                        // Doubles the reward the first post returned, so 20
                                        // becomes 40; the loop dialog then shows the amount the
                                        // second post returned.
                                        ScoreModel.getInstance().addScore(mActivity, ScoreModel.ID_ADD_SCORE_4, String.valueOf(bean.getRewardScore() * 2), ScoreModel.TYPE_SCORE_1, b -> {
                                            DialogUtil.showLoopDialog(mActivity, b.getRewardScore(), false);
                                        });
                                    }
                                });
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                    });
                }else{
                    // At 8500 or more, coins scale down as activity grows: an activity of 120
                    // falls to the >= 100 case and grants 4, while anything below 10 grants 10.
                    int active = SpActive.getActive();
                    int coin;
                    if (active>=150){
                        coin = 3;
                    }else if (active>=100){
                        coin = 4;
                    }else if (active>=50){
                        coin = 5;
                    }else if (active>=10){
                        coin = 8;
                    }else{
                        coin = 10;
                    }
                    // The same coin count is passed to the loop dialog, so it shows what was
                    // granted.
                    ActiveModel.getInstance().addActiveCheckLogin(mActivity, ActiveModel.TYPE_ACTIVE_DETAINMENT, coin, true,
                            bean -> DialogUtil.showActiveLoopDialog(mActivity, coin, true));
                }
            }
        });
    }

    @Override
    public void onCancel() {
        // Declining the offer closes the main activity.
        mActivity.finish();
    }
}
