/*
 * A free task page where the user earns activity points by collecting seven balls and can swap
 * between activity points and score points. Balls 1 to 5 unlock through a rewarded video, ball 6
 * through sign-in and ball 7 through a share. Each ball's state lives in BallManager: 0 is pending
 * (gray), 1 is ready (yellow), and 2 is collected (hidden). initAllBallStatus redraws every ball
 * from that state after each change, and ball events from the event bus also trigger it.
 * Registration happens in initLayout and unregistration in onDestroy, so events arrive while the
 * fragment exists.
 */
package com.pritania.fragment;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrotro.toast.ToastUtil;
import com.pritania.BaseActivity;
import com.pritania.BaseFragment;
import com.pritania.MyApplication;
import com.pritania.R;
import com.pritania.advertisement.AdManage;
import com.pritania.common.BallManager;
import com.pritania.common.ScoreManager;
import com.pritania.config.APP;
import com.pritania.config.ConfigManager;
import com.pritania.config.Constant;
import com.pritania.core.login.LoginActivity;
import com.pritania.core.raffle_pool.activity.RafflePoolActivity;
import com.pritania.event.BallStatusEvent;
import com.pritania.event.EventBusHelper;
import com.pritania.event.LoginStatusEvent;
import com.pritania.model.ActiveModel;
import com.pritania.model.ScoreModel;
import com.pritania.plugs.CallBack;
import com.pritania.plugs.channel.ChannelPlug;
import com.pritania.plugs.share.UmSharePlug;
import com.pritania.plugs.share.UmShareListener;
import com.pritania.util.AnimationUtil;
import com.pritania.util.DialogUtil;
import com.pritania.util.FastClickUtil;
import com.pritania.util.MarqueeHelper;
import com.pritania.util.SignHelper;
import com.pritania.widget.MyMarqueeView;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.cache.active.SpActive;
import com.sw.basiclib.cache.user.SpUser;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Score and activity text views are handed to MyApplication, which writes the values into them, so
 * this class never sets those texts itself.
 */
public class FreeFragment extends BaseFragment {
    @BindView(R.id.tv_active_title_str)
    TextView mTvActiveTitleStr;

    @BindView(R.id.fl_ad)
    FrameLayout mFlAd;

    @BindView(R.id.tv_score)
    TextView mTvScore;

    @BindView(R.id.tv_active)
    TextView mTvActive;

    @BindView(R.id.cl_go_choujiang)
    ConstraintLayout mClChouJiang;

    /**
     * The five video balls map to ball ids 1 to 5 in initBallStatus, showVideo and
     * catchAllMatureBall; each layout is paired with the TextView of the same number.
     */
    @BindView(R.id.ll_watch_video1)
    LinearLayout mLlWatchVideo1;

    @BindView(R.id.ll_watch_video2)
    LinearLayout mLlWatchVideo2;

    @BindView(R.id.ll_watch_video3)
    LinearLayout mLlWatchVideo3;

    @BindView(R.id.ll_watch_video4)
    LinearLayout mLlWatchVideo4;

    @BindView(R.id.ll_watch_video5)
    LinearLayout mLlWatchVideo5;

    /**
     * The sign-in ball is ball id 6.
     */
    @BindView(R.id.ll_sign_in)
    LinearLayout mLlSignIn;

    /**
     * The share ball is ball id 7, and it is hidden when sharing is off or the channel check in
     * initLayout matches.
     */
    @BindView(R.id.ll_share)
    LinearLayout mLlShare;

    @BindView(R.id.tv_watch_video1)
    TextView mTvWatchVideo1;

    @BindView(R.id.tv_watch_video2)
    TextView mTvWatchVideo2;

    @BindView(R.id.tv_watch_video3)
    TextView mTvWatchVideo3;

    @BindView(R.id.tv_watch_video4)
    TextView mTvWatchVideo4;

    @BindView(R.id.tv_watch_video5)
    TextView mTvWatchVideo5;

    @BindView(R.id.tv_sign_in)
    TextView mTvSignIn;

    @BindView(R.id.tv_share)
    TextView mTvShare;

    @BindView(R.id.marqueeView)
    MyMarqueeView mMarqueeView;

    /**
     * The refresh ball has a reward-video path that resets collected video balls; it is made
     * invisible when ads are off.
     */
    @BindView(R.id.iv_refresh_ball)
    ImageView mIvRefreshBall;

    @BindView(R.id.ll_more)
    LinearLayout mLlMore;

    @BindView(R.id.tv_active_cat)
    TextView mTvActiveCat;

    @BindView(R.id.ll_cat)
    LinearLayout mLlCat;

    /**
     * List passed to the marquee view in onResume when it is not already flipping.
     */
    private List<String> marList = new ArrayList<>();
    private Random random = new Random();

    /**
     * Factory with no arguments; all setup happens in initLayout once the views are bound.
     */
    public static FreeFragment newInstance() {
        return new FreeFragment();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_free;
    }

    @Override
    protected void initLayout() {
        // Registration must come before any BallStatusEvent is posted, or onBallStatusEvent will
        // not redraw the balls.
        EventBusHelper.register(this);
        // The view is registered before updateScore so that the update has a target to write into;
        // the same order holds for the two activity views and updateActive.
        MyApplication.setFreeTakeScoreTv(mTvScore);
        MyApplication.updateScore();
        MyApplication.setTvActiveFreeTake(mTvActive);
        MyApplication.setTvActiveCat(mTvActiveCat);
        MyApplication.updateActive();

        // Marquee content comes from MarqueeHelper, not from marList.
        MarqueeHelper.scoreMarqueeData(getContext(), mMarqueeView);

        // With ads on, the five video balls are shown and a small banner fills mFlAd; with ads off
        // they are GONE, so initAllBallStatus never makes them visible again because it skips ids
        // 1 to 5.
        if (AdConfig.OPEN_AD) {
            mLlWatchVideo1.setVisibility(View.VISIBLE);
            mLlWatchVideo2.setVisibility(View.VISIBLE);
            mLlWatchVideo3.setVisibility(View.VISIBLE);
            mLlWatchVideo4.setVisibility(View.VISIBLE);
            mLlWatchVideo5.setVisibility(View.VISIBLE);
            AdManage.getInstance().showBannerAd(getActivity(), mFlAd, AdManage.BANNER_SMALL_HEIGHT, null);
        } else {
            mLlWatchVideo1.setVisibility(View.GONE);
            mLlWatchVideo2.setVisibility(View.GONE);
            mLlWatchVideo3.setVisibility(View.GONE);
            mLlWatchVideo4.setVisibility(View.GONE);
            mLlWatchVideo5.setVisibility(View.GONE);

            // The extra entry is shown only for one app flavour, and only when ads are off.
            if (ConfigManager.app == APP.SkinChangeKing) {
                mLlMore.setVisibility(View.VISIBLE);
            }

            // Hides the share ball when sharing is disabled; in the ads-on branch this is not
            // checked here, but initAllBallStatus then skips ball 7 as well.
            if (!Constant.OPEN_SHARE) {
                mLlShare.setVisibility(View.GONE);
            }
        }
        // Ball views are bound after the ad branch, so collected balls stay hidden.
        initAllBallStatus();
        // A fixed channel name always hides the share ball, whatever was set above, because this
        // check runs after initAllBallStatus.
        if (TextUtils.equals("vivo", ChannelPlug.getChannel(getContext()))) {
            mLlShare.setVisibility(View.GONE);
        }

        // When ads are on, a scale animation is attached so the refresh ball pulses.
        if (!AdConfig.OPEN_AD) {
            mIvRefreshBall.setVisibility(View.INVISIBLE);
        } else {
            mIvRefreshBall.setAnimation(AnimationUtil.scaleBox());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the marquee only while the host activity is still alive; the null check covers a
        // view that was never bound.
        Activity activity = getActivity();
        if (activity != null && !activity.isDestroyed()) {
            if (mMarqueeView != null) {
                mMarqueeView.stopFlipping();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshAnimation();
        // Starting only when not flipping avoids restarting a marquee that is already running, for
        // example after a pause that did not stop it.
        if (mMarqueeView != null && !mMarqueeView.isFlipping()) {
            mMarqueeView.startWithList(marList);
        }
    }

    /**
     * Only visible balls get a shake; balls that are GONE (collected) or turned off stay still.
     * The extra entry and the refresh ball are not touched here.
     */
    private void refreshAnimation() {
        if (mLlSignIn.getVisibility() == View.VISIBLE) {
            mLlSignIn.setAnimation(AnimationUtil.shakeBall());
        }
        if (mLlWatchVideo1.getVisibility() == View.VISIBLE) {
            mLlWatchVideo1.setAnimation(AnimationUtil.shakeBall());
        }
        if (mLlWatchVideo2.getVisibility() == View.VISIBLE) {
            mLlWatchVideo2.setAnimation(AnimationUtil.shakeBall());
        }
        if (mLlWatchVideo3.getVisibility() == View.VISIBLE) {
            mLlWatchVideo3.setAnimation(AnimationUtil.shakeBall());
        }
        if (mLlWatchVideo4.getVisibility() == View.VISIBLE) {
            mLlWatchVideo4.setAnimation(AnimationUtil.shakeBall());
        }
        if (mLlWatchVideo5.getVisibility() == View.VISIBLE) {
            mLlWatchVideo5.setAnimation(AnimationUtil.shakeBall());
        }
        if (mLlShare.getVisibility() == View.VISIBLE) {
            mLlShare.setAnimation(AnimationUtil.shakeBall());
        }
    }

    @Override
    public void onPause() {
        // Clears every ball animation that refreshAnimation set, so onResume attaches new ones
        // rather than stacking them.
        super.onPause();
        mLlSignIn.clearAnimation();
        mLlWatchVideo1.clearAnimation();
        mLlWatchVideo2.clearAnimation();
        mLlWatchVideo3.clearAnimation();
        mLlWatchVideo4.clearAnimation();
        mLlWatchVideo5.clearAnimation();
        mLlShare.clearAnimation();
    }

    /**
     * Runs on the main thread because it changes view visibility and colours.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBallStatusEvent(BallStatusEvent event) {
        initAllBallStatus();
    }

    /**
     * Video balls are redrawn only when ads are on and the share ball only when sharing is on, so
     * a ball hidden for those reasons stays hidden.
     */
    final void initAllBallStatus() {
        if (AdConfig.OPEN_AD) {
            initBallStatus(1, mLlWatchVideo1, mTvWatchVideo1);
            initBallStatus(2, mLlWatchVideo2, mTvWatchVideo2);
            initBallStatus(3, mLlWatchVideo3, mTvWatchVideo3);
            initBallStatus(4, mLlWatchVideo4, mTvWatchVideo4);
            initBallStatus(5, mLlWatchVideo5, mTvWatchVideo5);
        }
        initBallStatus(6, mLlSignIn, mTvSignIn);
        if (Constant.OPEN_SHARE) {
            initBallStatus(7, mLlShare, mTvShare);
        }

        // Refreshes the activity text after the ball states change, since a collection adds
        // activity points.
        MyApplication.updateActive();
    }

    /**
     * 将已领取的视频球重置为未完成状态
     */
    final void refreshBallStatus() {
        // Only collected video balls (status 2) go back to 0; a ready ball (1) keeps its reward.
        // Sign-in and share balls are never reset here.
        if (AdConfig.OPEN_AD) {
            if (BallManager.getInstance().getBallStatus(1) == 2) {
                BallManager.getInstance().saveBallStatus(1, 0);
            }
            if (BallManager.getInstance().getBallStatus(2) == 2) {
                BallManager.getInstance().saveBallStatus(2, 0);
            }
            if (BallManager.getInstance().getBallStatus(3) == 2) {
                BallManager.getInstance().saveBallStatus(3, 0);
            }
            if (BallManager.getInstance().getBallStatus(4) == 2) {
                BallManager.getInstance().saveBallStatus(4, 0);
            }
            if (BallManager.getInstance().getBallStatus(5) == 2) {
                BallManager.getInstance().saveBallStatus(5, 0);
            }
        }

        // The redraw must come before refreshAnimation, because refreshAnimation checks
        // visibility, and the reset balls only become visible inside initAllBallStatus.
        initAllBallStatus();
        refreshAnimation();
    }

    /**
     * Maps a stored status to the view: 0 shows a gray ball with gray text, 1 shows a yellow ball
     * with white text, and 2 hides the layout. Any other value leaves the views unchanged. Null
     * views are skipped individually.
     */
    private void initBallStatus(int ballId, LinearLayout llBall, TextView tvBall) {
        switch (BallManager.getInstance().getBallStatus(ballId)) {
            case 0:
                if (llBall != null) {
                    llBall.setVisibility(View.VISIBLE);
                }
                if (tvBall != null) {
                    tvBall.setBackgroundResource(R.mipmap.ic_ball_gray);
                    tvBall.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_888888));
                }
                break;
            case 1:
                if (llBall != null) {
                    llBall.setVisibility(View.VISIBLE);
                }
                if (tvBall != null) {
                    tvBall.setBackgroundResource(R.mipmap.ic_ball_yellow);
                    tvBall.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                }
                break;
            // A collected ball keeps whatever background it had; only its container is hidden.
            case 2:
                if (llBall != null) {
                    llBall.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Plays a rewarded video for one ball and, on reward, promotes that ball from 0 to 1 so it
     * becomes collectable.
     */
    private void showVideo(int ball) {
        AdManage.getInstance().showRewardVideoAd(getActivity(), new RewardVideoAdCallBackImpls() {
            @Override
            public void onReward() {
                // The guard stops a late reward from downgrading a ball that was already collected
                // (2) back to ready (1).
                if (BallManager.getInstance().getBallStatus(ball) == 0) {
                    BallManager.getInstance().saveBallStatus(ball, 1);
                }
                initAllBallStatus();
            }
        });
    }

    @OnClick({R.id.ll_sign_in, R.id.ll_watch_video1, R.id.ll_watch_video2, R.id.ll_watch_video3, R.id.ll_watch_video4, R.id.ll_watch_video5, R.id.ll_share, R.id.tv_explain, R.id.tv_active_exchange_score, R.id.tv_score_exchange_active, R.id.cl_go_choujiang, R.id.iv_refresh_ball, R.id.ll_current_active})
    public void onViewClicked(View view) {
        // Repeated taps on the same view id within the fast-click window are dropped before any
        // login or state check.
        if (FastClickUtil.isFastClick(view.getId())) {
            return;
        }
        switch (view.getId()) {

            case R.id.ll_watch_video1:
                // Every ball action needs a logged-in user; otherwise the login screen opens and
                // nothing else happens.
                if (!SpUser.checkLogin()) {
                    showLoginDialog();
                    return;
                }
                // Status 0 starts the video and status 1 collects the ball; status 2 matches no
                // case, so taps on a collected ball do nothing.
                switch (BallManager.getInstance().getBallStatus(1)) {
                    case 0:
                        showVideo(1);
                        break;
                    case 1:
                        catchBall(mLlWatchVideo1, 1);
                        break;
                }
                break;
            case R.id.ll_watch_video2:
                if (!SpUser.checkLogin()) {
                    showLoginDialog();
                    return;
                }
                switch (BallManager.getInstance().getBallStatus(2)) {
                    case 0:
                        showVideo(2);
                        break;
                    case 1:
                        catchBall(mLlWatchVideo2, 2);
                        break;
                }
                break;
            case R.id.ll_watch_video3:
                if (!SpUser.checkLogin()) {
                    showLoginDialog();
                    return;
                }
                switch (BallManager.getInstance().getBallStatus(3)) {
                    case 0:
                        showVideo(3);
                        break;
                    case 1:
                        catchBall(mLlWatchVideo3, 3);
                        break;
                }
                break;
            case R.id.ll_watch_video4:
                if (!SpUser.checkLogin()) {
                    showLoginDialog();
                    return;
                }
                switch (BallManager.getInstance().getBallStatus(4)) {
                    case 0:
                        showVideo(4);
                        break;
                    case 1:
                        catchBall(mLlWatchVideo4, 4);
                        break;
                }
                break;
            case R.id.ll_watch_video5:
                if (!SpUser.checkLogin()) {
                    showLoginDialog();
                    return;
                }
                switch (BallManager.getInstance().getBallStatus(5)) {
                    case 0:
                        showVideo(5);
                        break;
                    case 1:
                        catchBall(mLlWatchVideo5, 5);
                        break;
                }
                break;

            // Collects all ready balls at once, after the same login check as the single-ball
            // taps.
            case R.id.ll_current_active:
                if (SpUser.checkLogin()) {
                    catchAllMatureBall();
                } else {
                    showLoginDialog();
                }
                break;
            case R.id.tv_score_exchange_active:
                scoreExchangeActive();
                break;
            case R.id.tv_active_exchange_score:
                activeExchangeScore();
                break;
            case R.id.ll_sign_in:
                if (!SpUser.checkLogin()) {
                    showLoginDialog();
                    return;
                }
                // Sign-in follows the same pattern as the video balls, except that status 0 offers
                // to open the sign-in flow instead of a video.
                switch (BallManager.getInstance().getBallStatus(6)) {
                    case 0:
                        // The ball does not change here; its move from 0 to 1 is left to whatever
                        // the sign-in flow does through BallManager, followed by a
                        // BallStatusEvent.
                        DialogUtil.showFreeDialog(getContext(), "完成签到才可领取", "立即签到", new CallBack() {
                            @Override
                            public void call(Object o) {
                                openSignInDialog();
                            }
                        });
                        break;
                    case 1:
                        catchBall(mLlSignIn, 6);
                        break;
                }
                break;
            case R.id.cl_go_choujiang:
                // Opens the raffle pool page; no login check is made on this path.
                toLinkPageNormal(RafflePoolActivity.class);
                break;
            case R.id.ll_share:
                if (!SpUser.checkLogin()) {
                    showLoginDialog();
                    return;
                }
                // A share ball at status 0 prompts a share, and shareApp moves it to 1 on success.
                switch (BallManager.getInstance().getBallStatus(7)) {
                    case 0:
                        DialogUtil.showFreeDialog(getContext(), "完成一次分享才可领取", "立即分享", new CallBack() {
                            @Override
                            public void call(Object o) {
                                shareApp();
                            }
                        });
                        break;
                    case 1:
                        catchBall(mLlShare, 7);
                        break;
                }
                break;
            case R.id.tv_explain:
                showActiveRuleDialog(getFragmentManager());
                break;

            case R.id.iv_refresh_ball:
                if (!SpUser.checkLogin()) {
                    showLoginDialog();
                    return;
                }
                // After the user confirms and a rewarded video pays out, refreshBallStatus resets
                // the collected video balls so they can be earned again.
                DialogUtil.showFreeDialog(getContext(), "确定看广告刷新气泡吗？", "确定", new CallBack() {
                    @Override
                    public void call(Object o) {
                        AdManage.getInstance().showRewardVideoAd(getActivity(), new RewardVideoAdCallBackImpls() {
                            @Override
                            public void onReward() {
                                refreshBallStatus();
                            }
                        });
                    }
                });
                break;
        }
    }

    private void scoreExchangeActive() {
        if (!SpUser.checkLogin()) {
            showLoginDialog();
            return;
        }

        // The score cost grows with the current activity: below 70 it is 1000, below 120 it is
        // 1500, below 170 it is 2000, below 220 it is 2500, and otherwise 3000. For example,
        // activity 150 fails the first two checks and passes "< 170", giving 2000.
        int score = SpActive.getActive() < 70 ? 1000 : SpActive.getActive() < 120 ? 1500 : SpActive.getActive() < 170 ? 2000 : SpActive.getActive() < 220 ? 2500 : 3000;
        // With too little score, an info dialog shows the required amount and the confirm button
        // does nothing.
        if (ScoreManager.getInstance().getScore() < score) {
            DialogUtil.showFreeDialog(getContext(), String.format("迷你点达到%d后才可兑换成活跃", score), "知道了", o -> {
            });
        } else {
            DialogUtil.showFreeDialog(getContext(), String.format("确定使用%d迷你点兑换10活跃吗", score), "确认兑换", o -> {
                // Rechecks the score at confirm time, because it may have dropped while the dialog
                // was open.
                if (ScoreManager.getInstance().getScore() < score) {
                    ToastUtil.show(String.format("迷你点达到%d后才可兑换成活跃度", score));
                    return;
                }
                // The score is spent first, and the fixed 10 activity points are added only inside
                // its success callback, so a failed spend grants nothing.
                ScoreModel.getInstance().consumeScore(getActivity(), "1", String.valueOf(score), bean -> {
                    ActiveModel.getInstance().addActiveCheckLogin(getActivity(), ActiveModel.TYPE_ACTIVE_SCORE_EXCHANGE, 10, true, bean1 -> {
                        DialogUtil.showActiveLoopDialog(getContext(), 10, true);
                    });
                });
            });
        }
    }

    private void activeExchangeScore() {
        if (!SpUser.checkLogin()) {
            showLoginDialog();
            return;
        }
        // The activity cost rises with the current score: below 7000 it is 10, below 8500 it is
        // 15, below 9500 it is 30, and otherwise 50. For example, score 8000 fails "< 7000" and
        // passes "< 8500", giving 15.
        int active = ScoreManager.getInstance().getScore() < 7000 ? 10 : ScoreManager.getInstance().getScore() < 8500 ? 15 : ScoreManager.getInstance().getScore() < 9500 ? 30 : 50;
        if (SpActive.getActive() < active) {
            DialogUtil.showFreeDialog(getContext(), String.format("活跃度达到%d后才可兑换成迷你点", active), "知道了", new CallBack() {
                @Override
                public void call(Object o) {
                }
            });
        } else {
            DialogUtil.showFreeDialog(getContext(), String.format("确定使用%d活跃度兑换1000迷你点吗", active), "确认兑换", new CallBack() {
                @Override
                public void call(Object o) {
                    // Rechecks the activity at confirm time, as the value may have changed since
                    // the dialog opened.
                    if (SpActive.getActive() < active) {
                        ToastUtil.show(String.format("活跃度达到%d后才可兑换成迷你点", active));
                        return;
                    }
                    // The activity change is made first, and the 1000 score points are requested
                    // only from its callback; the dialog shows the reward amount returned by the
                    // server, not the requested 1000.
                    ActiveModel.getInstance().addActiveCheckLogin(getActivity(), ActiveModel.TYPE_SCORE_ACTIVE_EXCHANGE, active, false, bean -> {
                        ScoreModel.getInstance().addScore(getActivity(), ScoreModel.ID_ADD_SCORE_4, "1000", ScoreModel.TYPE_SCORE_ACTIVE_EXCHANGE, bean1 -> {
                            DialogUtil.showLoopDialog(getContext(), bean1.getRewardScore(), false);
                        });
                    });
                }
            });
        }
    }

    /**
     * Loads sign-in data through the host activity, which is cast to BaseActivity; the completion
     * callback is empty.
     */
    private void openSignInDialog() {
        SignHelper.querySignData((BaseActivity) getActivity(), () -> {
        });
    }

    /**
     * Plays a disappear animation and only, when it ends, hides the ball, saves it as collected
     * and adds activity points; a ball whose animation never finishes stays at status 1.
     */
    private void catchBall(LinearLayout llBall, int ball) {
        Animation animation = AnimationUtil.disappear();
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hiding happens before the status is saved, so the view is gone even before any
                // redraw.
                llBall.setVisibility(View.GONE);
                // Saving 2 at this point means a second tap during the animation still sees status
                // 1 and can start another catch.
                BallManager.getInstance().saveBallStatus(ball, 2);
                // 按球的编号决定增加的活跃度
                int active;
                switch (ball) {
                    case 5:
                        active = 5;
                        break;
                    case 4:
                        active = 4;
                        break;
                    case 3:
                        active = 3;
                        break;
                    case 2:
                        active = 2;
                        break;
                    case 6:
                        active = 3;
                        break;
                    case 7:
                        active = 2;
                        break;
                    case 1:
                        active = 1;
                        break;
                    default:
                        active = 2;
                        break;
                }
                // The activity points are added with login checking, and the balls are redrawn in
                // the callback so the UI matches the stored states afterwards.
                ActiveModel.getInstance().addActiveCheckLogin(getActivity(), ActiveModel.TYPE_ACTIVE_FREE, active, true, bean -> {
                    initAllBallStatus();
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // The listener is attached before the animation is set on the view, so the end callback
        // can fire.
        llBall.setAnimation(animation);
    }

    /**
     * Starts a catch for every ball at status 1, independently of the ads and sharing flags.
     */
    private void catchAllMatureBall() {

        if (BallManager.getInstance().getBallStatus(1) == 1) {
            catchBall(mLlWatchVideo1, 1);
        }
        if (BallManager.getInstance().getBallStatus(2) == 1) {
            catchBall(mLlWatchVideo2, 2);
        }
        if (BallManager.getInstance().getBallStatus(3) == 1) {
            catchBall(mLlWatchVideo3, 3);
        }
        if (BallManager.getInstance().getBallStatus(4) == 1) {
            catchBall(mLlWatchVideo4, 4);
        }
        if (BallManager.getInstance().getBallStatus(5) == 1) {
            catchBall(mLlWatchVideo5, 5);
        }
        if (BallManager.getInstance().getBallStatus(6) == 1) {
            catchBall(mLlSignIn, 6);
        }
        if (BallManager.getInstance().getBallStatus(7) == 1) {
            catchBall(mLlShare, 7);
        }

        // This redraw runs right away, while the caught balls are still at 1 until their
        // animations end, so it does not hide them; catchBall hides them later.
        initAllBallStatus();
    }

    private void showActiveRuleDialog(FragmentManager fragmentManager) {
        DialogUtil.showRuleDialog(fragmentManager, "活跃度是用户在APP内活跃性的重要指标，活跃度高可以更轻松兑换到稀有商品和道具。活跃度可兑换迷你点，连续登录7天收取活跃度，点击页面右上方[兑换]兑换按钮即可兑换最高10000迷你点。");
    }

    /**
     * On share success, between 1 and 20 score points are requested, since nextInt(20) gives 0 to
     * 19 and 1 is added; a roll of 0 gives 1, and a roll of 19 gives 20.
     */
    private void shareApp() {
        UmSharePlug.getInstance().share(getActivity(), new UmShareListener(getActivity()) {
            @Override
            public void onResult(SHARE_MEDIA share_media) {
                int score = new Random().nextInt(20) + 1;
                ScoreModel.getInstance().addScore(FreeFragment.this.getContext(), ScoreModel.ID_ADD_SCORE_5, String.valueOf(score), ScoreModel.TYPE_SCORE_11, bean -> {
                    // Only a pending share ball (0) becomes ready; a ball that is already ready or
                    // collected keeps its state, though the score is still granted.
                    switch (BallManager.getInstance().getBallStatus(7)) {
                        case 0:
                            BallManager.getInstance().saveBallStatus(7, 1);
                            initAllBallStatus();
                            break;
                    }

                    // With ads on, the reward shows in the loop dialog; otherwise a plain dialog
                    // states the amount.
                    if (AdConfig.OPEN_AD) {
                        DialogUtil.showLoopDialog(FreeFragment.this.getContext(), bean.getRewardScore(), false);
                    } else {
                        DialogUtil.showFreeDialog(FreeFragment.this.getContext(), "分享成功 获得迷你点" + bean.getRewardScore(), "知道了", new CallBack() {
                            @Override
                            public void call(Object o) {

                            }
                        });
                    }
                });

                // The parent result handler runs after the score request is sent, not after its
                // callback returns.
                super.onResult(share_media);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                super.onError(share_media, throwable);
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                super.onCancel(share_media);
            }
        });
    }

    /**
     * Nothing happens if the fragment is detached, since there is no activity to start the login
     * screen from.
     */
    private void showLoginDialog() {
        if (getActivity() == null) {
            return;
        }
        // After a successful login, a LoginStatusEvent is posted so that other subscribers can
        // refresh.
        LoginActivity.start(getActivity(), () -> EventBusHelper.post(new LoginStatusEvent()));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the registration in initLayout, which ends event delivery to
        // this fragment.
        EventBusHelper.unregister(this);
    }
}
