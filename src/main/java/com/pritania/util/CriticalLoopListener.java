/*
 * Handles the confirm button of the looping critical dialog. It plays a reward video and, once the
 * reward fires, raises the draw-card and critical counters, posts a score and plays a coin sound.
 * It then picks the next dialog from the updated critical count. With the skin config on, the
 * count modulo 30 decides: 10 may create a hit record and show a prize dialog, 0 fetches a
 * high-priced product for the 30-prize dialog, and other values reopen the loop dialog. The chain
 * therefore repeats for as long as the user keeps confirming.
 */
package com.pritania.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;

import com.pritania.R;
import com.pritania.activity.EntityExchangeInfoActivity;
import com.pritania.activity.ShareActivity;
import com.pritania.activity.SkinExchangeInfoActivity;
import com.pritania.advertisement.AdManage;
import com.pritania.common.ScoreManager;
import com.pritania.config.ConfigManager;
import com.pritania.core.card_compose.cache.SpCardCompose;
import com.pritania.core.zero_bidding.ZeroBiddingReceiveActivity;
import com.pritania.dialog.Critical30PrizeDialog;
import com.pritania.dialog.LoopCriticalDialog;
import com.pritania.entity.GetHitBean;
import com.pritania.entity.HighPriceBean;
import com.pritania.entity.Product;
import com.pritania.event.EventBusHelper;
import com.pritania.event.RefreshFlowEvent;
import com.pritania.model.RankingModel;
import com.pritania.model.ScoreModel;
import com.pritania.plugs.CommonCallBack;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;

/**
 * The state is fixed at construction and handed unchanged to each dialog this listener opens, so
 * the next round carries the same activity, wall flag and activity id.
 */
class CriticalLoopListener implements LoopCriticalDialog.Listener {
    final Activity activity;
    final boolean isWall;
    final String integralActivityId;

    CriticalLoopListener(Activity activity, boolean isWall, String integralActivityId) {
        this.activity = activity;
        this.isWall = isWall;
        this.integralActivityId = integralActivityId;
    }

    @Override
    public void onConfirm() {
        AdManage.getInstance().showRewardVideoAd(activity, new RewardVideoAdCallBackImpls() {
            @Override
            public void onReward() {
                //更新会暴击积分的点点抽卡次数
                SpCardCompose.addDrawCardShowTimes();
                // The critical count is raised before it is read below, so every check sees a
                // count that includes this reward.
                ScoreManager.getInstance().addCriticalTimes(activity);
                double addScore = ScoreManager.getInstance().addRandomScore(activity);
                // Every tenth critical triples the score. For example, if the count reaches 20 and
                // the random score is 12.5, then 37.5 is sent, and since 20 % 30 == 20 the loop
                // dialog reopens.
                if (ScoreManager.getInstance().getCriticalTimes(activity) % 10 == 0){
                    addScore = addScore*3;
                }
                // The dialog choice runs in the score callback, so nothing more is shown until the
                // score request answers, and that callback's bean is what the loop dialogs
                // receive.
                ScoreModel.getInstance().addScore(activity, ScoreModel.ID_ADD_SCORE_4, String.valueOf(addScore), ScoreModel.TYPE_SCORE_1,isWall, bean -> {
                    //音频
                    @SuppressLint("ResourceType") MediaPlayer mediaPlayer = MediaPlayer.create(activity, R.raw.base_coin_drop);
                    if (mediaPlayer != null) {
                        // Releasing on completion frees the player once the sound ends, since no
                        // reference to it is kept.
                        mediaPlayer.setOnCompletionListener(MediaPlayer::release);
                        mediaPlayer.start(); // no need to call prepare(); create() does that for you
                    }
                    if (ConfigManager.getInstance().getIS_SKIN()) {
                        // Only counts of 10, 40, 70 and so on reach this branch.
                        if (ScoreManager.getInstance().getCriticalTimes(activity) % 30 == 10) {
                            // A hit record is requested only when none is stored yet; otherwise
                            // the loop just continues.
                            if (ScoreManager.getInstance().getHitRecordBean(activity) == null) {
                                ScoreModel.getInstance().addHitRecord(activity, integralActivityId, new CommonCallBack<GetHitBean>() {
                                    @Override
                                    public void onCallBack(GetHitBean bean) {
                                        // A null hit bean ends the chain with no dialog.
                                        if (bean != null) {
                                            EventBusHelper.post(new RefreshFlowEvent());
                                            DialogUtil.showCriticalPrizeDialog(activity, bean, choose -> {
                                                // Choices below 3 go to sharing; any other choice
                                                // opens the zero-bidding receive page for this
                                                // prize, tagged "critical".
                                                if (choose < 3) {
                                                    activity.startActivity(new Intent(activity, ShareActivity.class));
                                                } else {
                                                    ZeroBiddingReceiveActivity.start(activity, bean.getId(), bean.getName(), bean.getImg(), bean.getTypeId(), "critical");
                                                }
                                            });
                                        }
                                    }

                                    // A failed hit-record request shows nothing, so no next dialog
                                    // opens.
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
                            // Counts of 30, 60, 90 and so on fetch the high-priced product instead
                            // of looping.
                            RankingModel.getInstance().getHighPriceProduct(integralActivityId, new CommonCallBack<HighPriceBean>() {
                                @Override
                                public void onCallBack(HighPriceBean bean) {
                                    DialogUtil.showCritical30PrizeDialog(activity, bean.getProduct(), new Critical30PrizeDialog.Listener() {
                                        @Override
                                        public void onConfirm(Product product) {
                                            // The skin flag is read again on confirm and picks the
                                            // skin or the entity exchange page, both opened with 5
                                            // and an empty last argument.
                                            if (ConfigManager.getInstance().getIS_SKIN()) {
                                                SkinExchangeInfoActivity.start(activity, 5, product, false, "");
                                            } else {
                                                EntityExchangeInfoActivity.Companion.start(activity, 5, product, "");
                                            }
                                        }
                                    });
                                }

                                // On error no dialog opens, so the loop stops here.
                                @Override
                                public void onError() {

                                }
                            });
                        } else {
                            DialogUtil.showCriticalLoopDialog(activity, bean, integralActivityId, isWall);
                        }
                    }else {
                        // Without the skin config, every reward reopens the loop dialog whatever
                        // the count.
                        DialogUtil.showCriticalLoopDialog(activity, bean, integralActivityId, isWall);
                    }
                });

            }
        });
    }

    /**
     * Cancelling does nothing, so closing the dialog ends the chain with no ad.
     */
    @Override
    public void onCancel() {

    }
}
