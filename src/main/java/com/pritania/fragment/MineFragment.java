/*
 * Builds the user's profile tab: a header with avatar, name, point and activity totals, an
 * optional promotional banner, and three repeatable reward tasks (watch a video, spin the wheel
 * three times, claim a wish-list reward). Task progress lives in persisted counters and flags, and
 * initTask turns them into button text and colour. initTask runs at setup, on every resume, on a
 * DailyTaskStatusEvent and after each task step. Most taps need a logged-in user; otherwise they
 * open login, whose callback posts a LoginStatusEvent that this fragment's EventBus subscriber
 * uses to redraw the header. AdConfig.OPEN_AD decides whether rewards pass through reward video
 * ads.
 */
package com.pritania.fragment;

import android.content.Intent;
import android.media.MediaPlayer;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pritania.BaseActivity;
import com.pritania.BaseFragment;
import com.pritania.MyApplication;
import com.pritania.R;
import com.pritania.activity.AnswerActivity;
import com.pritania.activity.ExchangeDetailActivity;
import com.pritania.activity.FeedbackActivity;
import com.pritania.activity.LuckyWheelActivity;
import com.pritania.activity.MyBagActivity;
import com.pritania.activity.OneLineActivity;
import com.pritania.activity.SettingActivity;
import com.pritania.advertisement.AdManage;
import com.pritania.cache.luckywheel.SpLuckyWheelTimes;
import com.pritania.cache.user.UserInfo;
import com.pritania.cache.wish_list.SpWishList;
import com.pritania.common.ScoreManager;
import com.pritania.config.ConfigManager;
import com.pritania.core.card_collect.CardCollectActivity;
import com.pritania.core.clock_in.ClockInActivity;
import com.pritania.core.customer.CustomerServiceActivity;
import com.pritania.core.exchange.NewExchangeActivity;
import com.pritania.core.login.LoginActivity;
import com.pritania.core.raffle_pool.activity.RafflePoolActivity;
import com.pritania.core.user.UserInfoActivity;
import com.pritania.core.wish_list.EditWishActivity;
import com.pritania.core.zero_bidding.ZeroBiddingActivity;
import com.pritania.dialog.ScoreChangeTipDialog;
import com.pritania.event.DailyTaskStatusEvent;
import com.pritania.event.EventBusHelper;
import com.pritania.event.LoginStatusEvent;
import com.pritania.event.RedPointEvent;
import com.pritania.model.ActiveModel;
import com.pritania.model.ScoreModel;
import com.pritania.plugs.channel.ChannelPlug;
import com.pritania.util.DialogUtil;
import com.pritania.util.FastClickUtil;
import com.pritania.util.GlideImageLoader;
import com.pritania.util.ImageUtils;
import com.pritania.util.SignHelper;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.cache.active.SpActive;
import com.sw.basiclib.cache.score.SpScore;
import com.sw.basiclib.cache.user.SpUser;
import com.sw.basiclib.enums.LoginPlatform;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseFragment {
    @BindView(R.id.iv_mine_head)
    ImageView mIvHead;
    @BindView(R.id.tv_mine_name)
    TextView mTvName;
    @BindView(R.id.tv_mine_score)
    TextView mTvScore;
    @BindView(R.id.tv_mine_active)
    TextView mTvActive;
    @BindView(R.id.tv_sign_times_desc)
    TextView mTvSignTimesDesc;
    @BindView(R.id.rl_watch_video)
    RelativeLayout mRlWatchVideo;
    @BindView(R.id.tv_watch_video_desc)
    TextView mTvWatchVideoDesc;
    @BindView(R.id.banner)
    Banner mBanner;
    @BindView(R.id.rl_wish_list)
    RelativeLayout rlWishList;
    @BindView(R.id.tv_wish_list_desc)
    TextView tvWishListDesc;

    @Override
    protected int getLayout() {
        return R.layout.fragment_mine;
    }

    /**
     * Runs the one-time setup. It registers for events, hands the score and activity views to
     * MyApplication so they can be refreshed from there, prepares or hides the banner, and then
     * draws the task rows.
     */
    @Override
    protected void initLayout() {
        // Paired with the unregister call in onDestroy. Between the two, the three @Subscribe
        // methods receive posted events.
        EventBusHelper.register(this);

        // The view is handed over before updateScore, so the refresh has a target to write to. The
        // same order is used for the activity view below.
        MyApplication.setMineScoreTv(mTvScore);
        MyApplication.updateScore();

        MyApplication.setTvActiveMine(mTvActive);
        MyApplication.updateActive();

        // When ads are off, the banner is never configured and the watch-video row is hidden as
        // well. onResume and onStop test the same flag before touching autoplay.
        if (AdConfig.OPEN_AD){
            mBanner.setVisibility(View.VISIBLE);
            initBanner();
        }else {
            mBanner.setVisibility(View.GONE);
            mRlWatchVideo.setVisibility(View.GONE);
        }

        // Draws the task buttons at once. onResume redraws them again later.
        initTask();

        // This threshold is the same one doDrawLuckyWheelThreeTimes uses to pick its reward. Above
        // 10000 points the wheel task pays activity, otherwise points. As with the 1000 points of
        // the tasks below, the figure is the most on offer (the claim, then the videos its reward
        // dialog offers), not the claim itself.
        if (SpScore.getScore()> 10000){
            mTvSignTimesDesc.setText(Html.fromHtml("最高可获得<font color=\"#352FC0\">"+20+"</font>活跃度"));
        }else {
            mTvSignTimesDesc.setText(Html.fromHtml("最高可获得<font color=\"#352FC0\">"+1000+"</font>迷你点"));
        }
        // Unlike the wheel task above, these two rows show a fixed maximum that does not depend on
        // the current score.
        mTvWatchVideoDesc.setText(Html.fromHtml("最高可获得<font color=\"#352FC0\">"+1000+"</font>迷你点"));
        tvWishListDesc.setText(Html.fromHtml("最高可获得<font color=\"#352FC0\">"+1000+"</font>迷你点"));

    }

    /**
     * The order of the images must match the position switch in the click listener. The skin flag
     * puts one extra image first and shifts every later index by one.
     */
    private void initBanner() {
        List<Integer> list = new ArrayList<>();
        // The click handler reads this flag again at tap time, so the mapping holds only while the
        // flag keeps the value it had when the list was built.
        if (ConfigManager.getInstance().getIS_SKIN()) {
            list.add(R.mipmap.shijie_lingyuan);
            list.add(R.mipmap.shijie_one_line);
            list.add(R.mipmap.shijie_daka);
            list.add(R.mipmap.shijie_dati);
            list.add(R.mipmap.shijie_luck_wheel);
            list.add(R.mipmap.shijie_jika);
            list.add(R.mipmap.shijie_choujiang);
        } else {
            list.add(R.mipmap.shijie_one_line);
            list.add(R.mipmap.shijie_daka);
            list.add(R.mipmap.shijie_dati);
            list.add(R.mipmap.shijie_luck_wheel);
            list.add(R.mipmap.shijie_jika);
            list.add(R.mipmap.shijie_choujiang);
        }
        // Any exception thrown while setting up the banner is only printed, so the fragment still
        // opens and the banner stays in whatever state it had reached.
        try {
            // No indicator dots, images loaded through Glide, a tablet-style page transition, and
            // automatic paging every 3000 ms.
            mBanner.setImages(list)
                    .setBannerStyle(BannerConfig.NOT_INDICATOR)
                    .setImageLoader(new GlideImageLoader())
                    .setBannerAnimation(Transformer.Tablet)
                    .setDelayTime(3000)
                    .isAutoPlay(true)
                    .setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void OnBannerClick(int position) {
                            // A banner tap with no login opens the login screen and drops the tap.
                            // The target page is not opened after login.
                            if (!SpUser.checkLogin()) {
                                showLoginDialog();
                                return;
                            }

                            // Example: position 1 opens OneLineActivity when the skin flag is on,
                            // but ClockInActivity when it is off, because of the extra first
                            // image.
                            if (ConfigManager.getInstance().getIS_SKIN()) {
                                switch (position) {
                                    case 0:
                                        toLinkPageNormal(ZeroBiddingActivity.class);
                                        break;
                                    case 1:
                                        toLinkPageNormal(OneLineActivity.class);
                                        break;
                                    case 2:
                                        toLinkPageNormal(ClockInActivity.class);
                                        break;
                                    case 3:
                                        toLinkPageNormal(AnswerActivity.class);
                                        break;
                                    case 4:
                                        toLinkPageNormal(LuckyWheelActivity.class);
                                        break;
                                    case 5:
                                        toLinkPageNormal(CardCollectActivity.class);
                                        break;
                                    case 6:
                                        toLinkPageNormal(RafflePoolActivity.class);
                                        break;
                                }
                            } else {
                                switch (position) {
                                    case 0:
                                        toLinkPageNormal(OneLineActivity.class);
                                        break;
                                    case 1:
                                        toLinkPageNormal(ClockInActivity.class);
                                        break;
                                    case 2:
                                        toLinkPageNormal(AnswerActivity.class);
                                        break;
                                    case 3:
                                        toLinkPageNormal(LuckyWheelActivity.class);
                                        break;
                                    case 4:
                                        toLinkPageNormal(CardCollectActivity.class);
                                        break;
                                    case 5:
                                        toLinkPageNormal(RafflePoolActivity.class);
                                        break;
                                }
                            }
                        }
                    })
                    .start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every listed id is routed to one handler. Settings, user info and exchange detail open
     * without a login check here, and the other rows check login themselves.
     */
    @OnClick({R.id.iv_setting, R.id.ll_mine_my_bag, R.id.rl_sign_times, R.id.iv_mine_head, R.id.tv_mine_sign_in,
            R.id.tv_mine_name, R.id.iv_mine_call_service, R.id.rl_mine_exchange_code, R.id.rl_mine_exchange_detail,
            R.id.rl_mine_feedback, R.id.ll_mini_coin, R.id.ll_active, R.id.rl_watch_video, R.id.rl_exchange_record,
            R.id.rl_wish_list})
    public void onViewClicked(View view) {
        // Returns early when a fast repeat click on the same view id is reported, so a double tap
        // cannot open a second dialog, ad or page.
        if (FastClickUtil.isFastClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_setting:
                toLinkPageNormal(SettingActivity.class);
                break;
            case R.id.iv_mine_head:
            case R.id.tv_mine_name:
                toLinkPageNormal(UserInfoActivity.class);
                break;
            case R.id.iv_mine_call_service:
                startCustomerService();
                break;
            case R.id.rl_mine_exchange_code:
                if (SpUser.checkLogin()) {
                    // Shows the exchange-code dialog on the host activity's fragment manager,
                    // which assumes the fragment is still attached when the tap arrives.
                    DialogUtil.showScoreExchangeDialog(getActivity().getSupportFragmentManager());
                } else {
                    showLoginDialog();
                }
                break;
            case R.id.rl_mine_exchange_detail:
                toLinkPageNormal(ExchangeDetailActivity.class);
                break;
            case R.id.rl_mine_feedback:   //我的反馈
                if (SpUser.checkLogin()) {
                    toLinkPageNormal(FeedbackActivity.class);
                } else {
                    showLoginDialog();
                }
                break;
            case R.id.ll_mine_my_bag:  //背包
                if (SpUser.checkLogin()) {
                    toLinkPageNormal(MyBagActivity.class);
                } else {
                    showLoginDialog();
                }
                break;
            case R.id.tv_mine_sign_in: //签到
                if (SpUser.checkLogin()) {
                    openSignInDialog();
                } else {
                    showLoginDialog();
                }
                break;
            case R.id.ll_active:  //活跃值
                // Needs both ads switched on and a login. If either is missing the tap does
                // nothing at all, with no login prompt, unlike the other rows.
                if (AdConfig.OPEN_AD && SpUser.checkLogin()) {
                    DialogUtil.showSimpleAlertDialog(getActivity(), "大量活跃度", R.mipmap.ic_active_big, "立即获取", true, o -> {
                        // Confirming adds 1 activity point under the mine-video type, and the
                        // result dialog then shows that same fixed 1.
                        ActiveModel.getInstance().addActiveCheckLogin(getActivity(), ActiveModel.TYPE_ACTIVE_MINE_VIDEO, 1, true, bean1 -> {
                            DialogUtil.showActiveLoopDialog(getContext(), 1, true);
                        });
                    });
                }
                break;
            case R.id.ll_mini_coin:  //金币
                if (AdConfig.OPEN_AD && SpUser.checkLogin()) {
                    DialogUtil.showSimpleAlertDialog(getActivity(), "大量迷你点", R.mipmap.ic_coin_big, "立即获取", true, o -> {
                        // The random amount is drawn first and sent as a string. The dialog
                        // afterwards shows this drawn amount, not a value from the returned bean.
                        double scoreNumber = ScoreManager.getInstance().addRandomScore(getActivity());
                        ScoreModel.getInstance().addScore(getContext(), ScoreModel.ID_ADD_SCORE_4, String.valueOf(scoreNumber), ScoreModel.TYPE_SCORE_1, bean -> {
                            // The callback can arrive after the fragment has detached, so the coin
                            // sound is played only while a context exists.
                            if (getContext() != null) {
                                //播放声音
                                MediaPlayer mediaPlayer = MediaPlayer.create(getContext(), R.raw.base_coin_drop);
                                // MediaPlayer.create returns null when the player cannot be built.
                                // Releasing it on completion frees the player once the sound ends.
                                if (mediaPlayer != null) {
                                    mediaPlayer.setOnCompletionListener(MediaPlayer::release);
                                    mediaPlayer.start();
                                }
                            }
                            DialogUtil.showLoopDialog(getContext(), scoreNumber, false);
                        });
                    });
                }
                break;
            // Despite its id, this row runs the spin-the-wheel-three-times task.
            case R.id.rl_sign_times: //转三次转盘
                if (SpUser.checkLogin()) {
                    doDrawLuckyWheelThreeTimes();
                } else {
                    showLoginDialog();
                }
                break;
            case R.id.rl_watch_video:
                if (SpUser.checkLogin()) {
                    doWatchVideoTask();
                } else {
                    showLoginDialog();
                }
                break;
            case R.id.rl_wish_list:
                if (SpUser.checkLogin()) {
                    doWishList();
                } else {
                    showLoginDialog();
                }
                break;
            case R.id.rl_exchange_record:  //兑换记录
                if (SpUser.checkLogin()) {
                    startActivity(new Intent(getContext(), NewExchangeActivity.class));
                }else {
                    showLoginDialog();
                }
                break;
        }
    }

    /**
     * Moves the video task through three states. Once claimed, it only shows a message. With fewer
     * than one view counted, it plays an ad, or counts the view at once when ads are off.
     * Otherwise it claims 300 points. Example: starting at 0, the first tap plays the ad and
     * onReward raises the count to 1, so initTask shows the claim button, and the second tap
     * requests the points and marks the task claimed.
     */
    private void doWatchVideoTask() {
        if (UserInfo.isRewardMineVideo()) {
            DialogUtil.showFreeDialog(getContext(), "任务奖励已领取，明天再来哦~", "知道了", null);
            return;
        }

        if (UserInfo.getMineVideoTimes() < 1) {   //没有完成
            if (AdConfig.OPEN_AD){
                // The count is raised only in onReward. If the ad never reports a reward, the task
                // stays unfinished.
                AdManage.getInstance().showRewardVideoAd(getActivity(), new RewardVideoAdCallBackImpls() {
                    @Override
                    public void onReward() {
                        UserInfo.addMineVideoTimes();
                        initTask();
                    }
                });
            }else {
                UserInfo.addMineVideoTimes();
                initTask();
            }
        } else {  //去领取
            // The claimed flag is set inside the callback, so the task stays claimable until the
            // request completes. The dialog shows the amount reported in the bean rather than the
            // 300 sent.
            ScoreModel.getInstance().addScore(getContext(), ScoreModel.ID_ADD_SCORE_4, String.valueOf(300), ScoreModel.TYPE_SCORE_1, bean -> {
                DialogUtil.showLoopDialog(getContext(), bean.getRewardScore(), false);
                UserInfo.rewardMineVideo();
                initTask();
            });
        }
    }

    /**
     * A true wish flag means a written wish is waiting to be claimed. A false flag opens the wish
     * editor with an empty string.
     */
    private void doWishList() {
        if (SpWishList.getTodayWish()) {  //去领取
            double scoreNumber = ScoreManager.getInstance().addRandomScore(getActivity());
            new ScoreModel().addScore(getActivity(), ScoreModel.ID_ADD_SCORE_4, String.valueOf(scoreNumber), ScoreModel.TYPE_SCORE_1, bean -> {
                // Clearing the flag makes initTask show the to-do button again. After a claim, the
                // row returns to its start state instead of showing completed.
                SpWishList.addTodayWish(false);
                initTask();
                if (getActivity() != null) {
                    if (AdConfig.OPEN_AD){
                        // With ads on, the result dialog offers a doubled reward. Confirming plays
                        // an ad, and its reward sends a second request for twice the first reward.
                        // Example: a reward of 120 leads to a second request for 240.
                        DialogUtil.showDoubleKillDialog(getActivity().getSupportFragmentManager(), bean.getRewardScore(), false, new ScoreChangeTipDialog.Listener() {
                            @Override
                            public void onConfirm() {
                                // The ad can only start on a live activity. By the time the dialog
                                // is confirmed, the activity may already be finishing.
                                if (getActivity() != null && !getActivity().isFinishing()) {
                                    if (getActivity().getSupportFragmentManager() != null) {
                                        AdManage.getInstance().showRewardVideoAd(getActivity(), new RewardVideoAdCallBackImpls() {
                                            @Override
                                            public void onReward() {
                                                //双倍奖励
                                                int extraScore = 2;
                                                new ScoreModel().addScore(getActivity(), ScoreModel.ID_ADD_SCORE_4,
                                                        String.valueOf(bean.getRewardScore() * extraScore), ScoreModel.TYPE_SCORE_1,
                                                        new ScoreModel.AddScoreResultCallback() {
                                                            @Override
                                                            public void onComplete(com.pritania.entity.ScoreBean bean) {
                                                                // This bean parameter hides the outer one, so the
                                                                // dialog shows the result of the second, doubled
                                                                // request.
                                                                if (getActivity() != null && getActivity().getSupportFragmentManager() != null) {
                                                                    DialogUtil.showLoopDialog(getActivity(), bean.getRewardScore(), false);
                                                                }
                                                            }
                                                        });
                                            }
                                        });
                                    }
                                }
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                    }else {
                        // Without ads there is no doubling, only a dialog showing the amount
                        // granted and an empty confirm action.
                        DialogUtil.showFreeDialog(getActivity(), "获得迷你点" + bean.getRewardScore(), "知道了", o -> {
                        });
                    }
                }
            });
        } else {   //去填写
            EditWishActivity.start(getContext(), "");
        }
    }

    /**
     * The spin count is read before the claimed check. Fewer than 3 spins opens the wheel. With 3
     * or more, the reward depends on the score: strictly above 10000 it grants 5 activity points,
     * otherwise 300 points. Example: a score of 10000 exactly gets points, and 10001 gets
     * activity.
     */
    private void doDrawLuckyWheelThreeTimes() {
        int currentTimes = SpLuckyWheelTimes.getLuckyWheelDrawTimes();
        if (UserInfo.isRewardMineSignIns()) {
            DialogUtil.showFreeDialog(getContext(), "任务奖励已领取，明天再来哦~", "知道了", null);
            return;
        }

        if (currentTimes >= 3) {   //已转满三次

            if (SpScore.getScore() > 10000) {
                ActiveModel.getInstance().addActiveCheckLogin(getActivity(), ActiveModel.TYPE_ACTIVE_DAILY_MISSION, 5, true, bean -> {
                    DialogUtil.showActiveLoopDialog(getContext(), 5, true);
                    // As with the points branch, the task is marked claimed only once the grant's
                    // callback has run.
                    UserInfo.rewardMineSignIns();
                    initTask();
                });
            } else {
                ScoreModel.getInstance().addScore(getContext(), ScoreModel.ID_ADD_SCORE_4, String.valueOf(300), ScoreModel.TYPE_SCORE_1, bean -> {
                    DialogUtil.showLoopDialog(getContext(), bean.getRewardScore(), false);
                    UserInfo.rewardMineSignIns();
                    initTask();
                });
            }
        } else {  //去转一次
            toLinkPageNormal(LuckyWheelActivity.class);
        }
    }

    /**
     * Recomputes every task button from stored state. It only sets text and backgrounds, so
     * calling it repeatedly gives the same result.
     */
    private void initTask() {
        // The view checks let this run even where a view was not bound.
        if (tvWatchVideoGoto != null) {
            if (UserInfo.isRewardMineVideo()) { //已领取
                tvWatchVideoGoto.setText(GOTO_COMPLETED);
                tvWatchVideoGoto.setBackgroundResource(R.drawable.shape_color_gray);
            } else {
                int currentTimes = UserInfo.getMineVideoTimes();  //看广告的次数
                // Button mapping: no views counted shows "去完成" with a gradient, one or more views
                // counted shows "去领取" in red, and claimed shows "已完成" in grey.
                if (currentTimes < 1) { //1次
                    tvWatchVideoGoto.setText(GOTO_COMPLETE);
                    tvWatchVideoGoto.setBackgroundResource(R.drawable.shape_color_gradient);
                } else {  //可领取
                    tvWatchVideoGoto.setText(GOTO_RECEIVE);
                    tvWatchVideoGoto.setBackgroundResource(R.drawable.shape_color_red);
                }
            }
        }

        //转转盘的次数
        int currentTimes = SpLuckyWheelTimes.getLuckyWheelDrawTimes();
        // Any count of 3 or more shows the fixed text 3/3, so a count of 5 still reads 3/3.
        if (currentTimes >= 3) { //3次
            if (tvSignTimesTitle != null) {
                tvSignTimesTitle.setText("转三次转盘（3/3）");
            }
            if (tvSignTimesGoto != null) {
                if (!UserInfo.isRewardMineSignIns()) {  //可领取
                    tvSignTimesGoto.setText(GOTO_RECEIVE);
                    tvSignTimesGoto.setBackgroundResource(R.drawable.shape_color_red);
                } else {  //已领取
                    tvSignTimesGoto.setText(GOTO_COMPLETED);
                    tvSignTimesGoto.setBackgroundResource(R.drawable.shape_color_gray);
                }
            }
        } else {  //不足3次

            if (tvSignTimesTitle != null) {
                // Example: with 2 spins the title reads 转三次转盘（2/3） and the button sends the user
                // to the wheel.
                tvSignTimesTitle.setText(String.format("转三次转盘（%d/3）",
                        currentTimes));
            }
            if (tvSignTimesGoto != null) {
                tvSignTimesGoto.setText(GOTO_ROULETTE);
                tvSignTimesGoto.setBackgroundResource(R.drawable.shape_color_gradient);
            }

        }

        // The wish row has only two states, claimable in red and to-do with a gradient. It has no
        // completed state.
        if (SpWishList.getTodayWish()) {
            tvDailyWishList.setText(GOTO_RECEIVE);
            tvDailyWishList.setBackgroundResource(R.drawable.shape_color_red);
        } else {
            tvDailyWishList.setText(GOTO_COMPLETE);
            tvDailyWishList.setBackgroundResource(R.drawable.shape_color_gradient);
        }

    }

    /**
     * Reacts only when both the request code and the result code are 33. It then adds 500 points
     * under the bind-phone type and shows the result, in a loop dialog with ads on or a plain
     * dialog with ads off. Any other result goes only to the superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 33 && resultCode == 33) {
            ScoreModel.getInstance().addScore(getActivity(), ScoreModel.ID_ADD_SCORE_4, "500", ScoreModel.TYPE_SCORE_BIND_PHONE, bean -> {
                if (AdConfig.OPEN_AD){
                    DialogUtil.showLoopDialog(getContext(), bean.getRewardScore(), false);
                }else {
                    DialogUtil.showFreeDialog(getContext(), "获得迷你点" + bean.getRewardScore(), "知道了", new DialogUtil.OnDialogClickListener() {

                        @Override
                        public void confirm(Object o) {

                            if (AdConfig.OPEN_AD){
                                AdManage.getInstance().showRewardVideoAd(getActivity(), new RewardVideoAdCallBackImpls() {
                                    @Override
                                    public void onReward() {
                                        //双倍奖励
                                        int extraScore = 2;
                                        new ScoreModel().addScore(getActivity(), ScoreModel.ID_ADD_SCORE_4, String.valueOf(500 * extraScore),
                                                ScoreModel.TYPE_SCORE_BIND_PHONE, new ScoreModel.AddScoreResultCallback() {
                                                    @Override
                                                    public void onComplete(com.pritania.entity.ScoreBean bean) {
                                                        DialogUtil.showLoopDialog(getContext(), bean.getRewardScore(), false);
                                                    }
                                                });
                                    }
                                });
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Starts LoginActivity instead of a dialog. The callback posts a LoginStatusEvent, which
     * reaches onLoginStatusEvent and redraws the header.
     */
    private void showLoginDialog() {
        LoginActivity.start(getActivity(), () -> EventBusHelper.post(new LoginStatusEvent()));
    }

    /**
     * With ads off, customer service opens directly. With ads on, one channel also opens it
     * directly, and every other channel first sees a prompt whose confirm action calls
     * openCustomer.
     */
    private void startCustomerService() {
        if (AdConfig.OPEN_AD){
            // TextUtils.equals accepts null, so an unknown channel simply does not match.
            if (TextUtils.equals(ChannelPlug.getChannel(getContext()), "vivo")) {
                openCustomer();
            }else {
                DialogUtil.showSimpleAlertDialog(getActivity(), "观看广告进入客服中心", R.mipmap.ic_simple_tip_service, "立即观看", false, o -> {
                    openCustomer();
                });
            }
        }else {
            openCustomer();
        }
    }

    private void openCustomer() {
        toLinkPageNormal(CustomerServiceActivity.class);
    }

    /**
     * Redraws the header from cached user data. Logged in, it shows the name and avatar URL and
     * shows the account-binding hint unless the login platform is one of the two listed. Logged
     * out, it shows placeholder text and icon. The point and activity totals are refreshed in both
     * cases.
     */
    private void initUserInfo() {
        if (SpUser.checkLogin()) {
            mTvName.setText(SpUser.getUserInfo().getName());
            String headImgUrl = SpUser.getUserInfo().getIconUrl();
            ImageUtils.loadImgByUrl(mIvHead, headImgUrl);

            // For the two listed platforms the binding icon and hint are hidden. Any other
            // platform shows both.
            if (SpUser.getUserInfo().getLoginPlatform() == LoginPlatform.QQ || SpUser.getUserInfo().getLoginPlatform() == LoginPlatform.Wechat) {
                tvBindingTip.setVisibility(View.GONE);
                ivBindingAccount.setVisibility(View.GONE);
            } else {
                tvBindingTip.setVisibility(View.VISIBLE);
                ivBindingAccount.setVisibility(View.VISIBLE);
            }

        } else {
            mTvName.setText("点击登录");
            mIvHead.setImageResource(R.mipmap.ic_bind_account);
        }

        //积分
        mTvScore.setText(SpScore.getNoZeroScoreStr());

        //活跃值
        mTvActive.setText(String.valueOf(SpActive.getActive()));
    }

    /**
     * Casts the host to BaseActivity, so this fragment must sit in a BaseActivity. The completion
     * callback is left empty.
     */
    private void openSignInDialog() {
        SignHelper.querySignData((BaseActivity) getActivity(), () -> {
        });
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, so the view updates here are allowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginStatusEvent(LoginStatusEvent event) {
        initUserInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDailyTaskStatusEvent(DailyTaskStatusEvent event) {
        initTask();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRedPointEvent(RedPointEvent event) {
        // Shows or hides the red dot according to the flag carried by the event.
        if (event.isRedPoint()) {
            tvRedPoint.setVisibility(View.VISIBLE);
        } else {
            tvRedPoint.setVisibility(View.GONE);
        }
    }

    /**
     * Redraws the header and tasks each time the fragment returns, so counters changed while
     * another screen was in front are shown here.
     */
    @Override
    public void onResume() {
        super.onResume();
        initUserInfo();
        initTask();
        try {
            if (AdConfig.OPEN_AD){
                // Resumes paging only when ads are on, because only then was the banner set up in
                // initBanner.
                mBanner.startAutoPlay();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops paging while the fragment is not visible. The same ad check as in onResume applies.
     */
    @Override
    public void onStop() {
        super.onStop();
        try {
            if (AdConfig.OPEN_AD){
                mBanner.stopAutoPlay();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops event delivery, matching the registration made in initLayout.
        EventBusHelper.unregister(this);
    }

    /**
     * Shown or hidden together with tvBindingTip, depending on the login platform.
     */
    @BindView(R.id.iv_binding_account)
    ImageView ivBindingAccount;

    @BindView(R.id.tv_binding_tip)
    TextView tvBindingTip;

    /**
     * 转三次转盘
     */
    @BindView(R.id.tv_sign_times_title)
    TextView tvSignTimesTitle;
    /**
     * Shows the wheel task's action: go spin, claim, or completed.
     */
    @BindView(R.id.tv_sign_times_goto)
    TextView tvSignTimesGoto;

    /**
     * 观看视频
     */
    @BindView(R.id.tv_watch_video_goto)
    TextView tvWatchVideoGoto;

    /**
     * 每日许愿单
     */
    @BindView(R.id.tv_daily_wish_list)
    TextView tvDailyWishList;

    /**
     * Toggled only by RedPointEvent.
     */
    @BindView(R.id.tv_red_point)
    TextView tvRedPoint;


    //去领取
    private final static String GOTO_RECEIVE = "去领取";
    //去完成
    private final static String GOTO_COMPLETE = "去完成";
    //已完成
    private final static String GOTO_COMPLETED = "已完成";
    //去转盘
    private final static String GOTO_ROULETTE = "去转盘";

}
