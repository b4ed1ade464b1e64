/*
 * Runs the home screen. It loads a category list through a fragment-scoped ViewModel into a
 * TabLayout and ViewPager2. Skeleton placeholders show until the reply arrives, and a 404 panel
 * with a reload button appears if nothing ever loaded. Around the pager it keeps three floating
 * widgets: an exchange-fragment countdown, an animated "go draw" icon and a prize countdown from
 * the hit record. onResume and EventBus events refresh them. Registration in initLayout pairs with
 * unregistering and stopping both timers in onDestroy. A coin tap grants a random score, but only
 * while ads are enabled and the user is logged in.
 */
package com.pritania.core.index;

import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bytedance.msdk.adapter.util.ThreadHelper;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.google.android.material.tabs.TabLayout;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.lanrotro.umeng.statistics.StatisticsHelper;
import com.lanrotro.umeng.statistics.StatisticsValue;
import com.pritania.BaseActivity;
import com.pritania.BaseFragment;
import com.pritania.MyApplication;
import com.pritania.R;
import com.pritania.activity.FragmentCompoundActivity;
import com.pritania.activity.SearchActivity;
import com.pritania.activity.ShareActivity;
import com.pritania.common.ScoreManager;
import com.pritania.config.ConfigManager;
import com.pritania.core.card_compose.activity.CardComposeActivity;
import com.pritania.core.card_compose.cache.SpCardCompose;
import com.pritania.core.card_compose.event.GuideCardComposeEvent;
import com.pritania.core.card_compose.util.CardComposeDialogUtil;
import com.pritania.core.login.LoginActivity;
import com.pritania.core.zero_bidding.ZeroBiddingReceiveActivity;
import com.pritania.dialog.LoadingDialog;
import com.pritania.entity.GetHitBean;
import com.pritania.entity.LastDrawInfoBean;
import com.pritania.entity.LastExchangeFragmentBean;
import com.pritania.entity.Type;
import com.pritania.event.EventBusHelper;
import com.pritania.event.HideFirstWelfareSkeletonEvent;
import com.pritania.event.LoginStatusEvent;
import com.pritania.event.RefreshFlowEvent;
import com.pritania.event.ResetFloatEvent;
import com.pritania.listener.OnFastClickListener;
import com.pritania.model.FragmentModel;
import com.pritania.model.ScoreModel;
import com.pritania.plugs.CommonCallBack;
import com.pritania.util.DialogUtil;
import com.pritania.util.FastClickUtil;
import com.pritania.util.GlideRoundTransform;
import com.pritania.util.MarqueeHelper;
import com.pritania.widget.MyMarqueeView;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.cache.score.SpScore;
import com.sw.basiclib.cache.user.SpUser;

import in.xiandan.countdowntimer.CountDownTimerSupport;
import in.xiandan.countdowntimer.SimpleOnCountDownTimerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IndexFragment extends BaseFragment{
    @BindView(R.id.ll_404)
    LinearLayout mLl404;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager2 mViewPager;
    @BindView(R.id.fl_search)
    FrameLayout mFlSearch;
    @BindView(R.id.marqueeView)
    MyMarqueeView mTvMarquee;
    @BindView(R.id.tv_now_coin_num)
    TextView mTvCoinNum;
    @BindView(R.id.tv_draw_card)
    TextView mTvDrawCard;
    @BindView(R.id.v_skeleton)
    View mViewSkeleton;
    @BindView(R.id.v_skeleton2)
    View mViewSkeleton2;
    @BindView(R.id.svga_go_draw)
    SVGAImageView svgaGoDraw;
    @BindView(R.id.svga_puzzle_piece)
    SVGAImageView svgaPuzzlePiece;
    @BindView(R.id.tv_draw_fragment)
    TextView tvDrawFragment;
    @BindView(R.id.tv_prize_count_down)
    TextView tvPrizeCountDown;

    /**
     * Countdown for the exchange-fragment float. It is only assigned in the under-a-day branch of
     * getLastExchangeFragment, so the day-count and expired branches leave it null and are
     * re-evaluated on every refresh.
     */
    private CountDownTimerSupport timerFragment;
    /**
     * Countdown for the prize float. Each hit-record reply replaces it with a new instance.
     */
    private CountDownTimerSupport timer;
    LoadingDialog mLoadingDialog;
    private IndexViewModel mIndexViewModel;
    /**
     * Last non-null category list. A failed reload only shows the 404 panel while this is still
     * empty, so tabs that loaded earlier stay on screen.
     */
    private List<Type> mTypeList = new ArrayList<>();
    private List<String> marList = new ArrayList<>();
    private SkeletonScreen mSkeleton;
    private SkeletonScreen mSkeleton2;
    /**
     * One-shot flags: each float-show statistic is sent at most once per fragment instance,
     * however often the floats refresh.
     */
    private boolean isReportIndexFloatShowDrawFragment;
    private boolean isReportIndexFloatShowGoDraw;

    /**
     * Milliseconds left on the prize timer, kept alongside it: seeded from the reply and lowered
     * by 1000 per tick. The prize tap copies it into a fresh record so the dialog shows the
     * locally tracked time.
     */
    private int countDown = 0;

    @Override
    protected void initLayout() {
        //注册eventbus
        EventBusHelper.register(this);
        mLoadingDialog = new LoadingDialog(getActivity());
        // ViewModelProvider(this) ties the view model to this fragment rather than to the host
        // activity.
        mIndexViewModel = new ViewModelProvider(this).get(IndexViewModel.class);
        // With ads off, search and marquee are hidden. With ads on, the marquee is filled but left
        // at its layout visibility.
        if (!AdConfig.OPEN_AD) {
            mFlSearch.setVisibility(View.GONE);
            mTvMarquee.setVisibility(View.GONE);
        } else {
            mFlSearch.setVisibility(View.VISIBLE);
            MarqueeHelper.normalMarqueeData(getContext(), mTvMarquee);
        }
        mTvCoinNum.setText(String.valueOf(SpScore.getScore()));
        // The coin TextView is handed to MyApplication after being filled from the stored score.
        MyApplication.setWelfareScoreTv(mTvCoinNum);
        // The observer is attached, then the category request is sent, then the skeletons go up.
        // The observer hides the first skeleton on any reply, success or failure.
        initResponseListener();
        queryType();
        showSkeletonScreen();
    }

    /**
     * Chooses the fragment float's display from the reply's countdown in milliseconds. Over a day
     * shows a whole day count with no timer. Between zero and a day starts a one-second timer.
     * Anything else shows the icon with its text invisible. Exactly 86400000 matches neither of
     * the first two tests and takes the last branch.
     */
    private void getLastExchangeFragment() {
        FragmentModel.getInstance().getLastExchangeFragment(getActivity(), new CommonCallBack<LastExchangeFragmentBean>() {
            @Override
            public void onCallBack(LastExchangeFragmentBean bean) {
                if (bean != null) {
                    // The fragment timer is only built once; after that, later refreshes only
                    // rebind the click listener.
                    if (timerFragment == null) {
                        // Integer division already floors. For example 172800000 / 1000 / 60 / 60
                        // / 24 = 2 gives "剩余天数:2天", and 100000000 also gives 1.
                        if (bean.getCountDown() > 86400000) {
                            //超过一天，显示剩余天数
                            tvDrawFragment.setText("剩余天数:" + (int) Math.floor(bean.getCountDown() / 1000 / 60 / 60 / 24) + "天");
                            tvDrawFragment.setVisibility(View.VISIBLE);
                            svgaPuzzlePiece.setVisibility(View.VISIBLE);
                            reportIndexFloatShowDrawFragment();
                        } else if (bean.getCountDown() < 86400000 && bean.getCountDown() > 0) {
                            tvDrawFragment.setVisibility(View.VISIBLE);
                            svgaPuzzlePiece.setVisibility(View.VISIBLE);
                            reportIndexFloatShowDrawFragment();
                            timerFragment = new CountDownTimerSupport(bean.getCountDown(), 1000);
                            timerFragment.setOnCountDownTimerListener(new SimpleOnCountDownTimerListener() {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    // Formats hours, minutes and seconds. For example 3725000 ms
                                    // is 3725 s: 3725 / 3600 = 1, 3725 % 3600 / 60 = 2, 3725 % 60
                                    // = 5, giving "01:02:05".
                                    tvDrawFragment.setText(String.format("%02d:%02d:%02d", millisUntilFinished / 1000 / 3600, (millisUntilFinished / 1000) % 3600 / 60, millisUntilFinished / 1000 % 60));
                                }

                                @Override
                                public void onFinish() {
                                    timerFragment.stop();
                                    tvDrawFragment.setVisibility(View.GONE);
                                    svgaPuzzlePiece.setVisibility(View.GONE);
                                }

                                @Override
                                public void onCancel() {
                                    super.onCancel();
                                }
                            });
                            timerFragment.start();
                        } else {
                            tvDrawFragment.setVisibility(View.INVISIBLE);
                            svgaPuzzlePiece.setVisibility(View.VISIBLE);
                        }
                    }

                    // Rebound on every non-null reply, so a tap opens the pid and type of the
                    // latest bean even when the timer was built from an earlier one.
                    svgaPuzzlePiece.setOnClickListener(new OnFastClickListener() {
                        @Override
                        public void onViewClick(View v) {
                            if (getActivity() == null) {
                                return;
                            }
                            //碎片合成详情页
                            FragmentCompoundActivity.start(getActivity(), bean.getPid(), bean.getType(),"");
                            StatisticsHelper.onEvent(getActivity(), StatisticsValue.CLICK_INDEX_FLOAT_SHOW_DRAW_FRAGMENT);
                        }
                    });
                }
            }

            @Override
            public void onError() {
                // The bound views are checked before the error path hides both float views.
                if (tvDrawFragment != null) {
                    tvDrawFragment.setVisibility(View.GONE);
                    svgaPuzzlePiece.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Fetches the last-draw record and puts its picture into the "go draw" animation. Type 2 uses
     * the bundled coin image; every other type loads the bean's image URL. Both go through
     * GlideRoundTransform before decoding.
     */
    private void getLastDrawInfo() {
        FragmentModel.getInstance().getLastDrawInfo(new CommonCallBack<LastDrawInfoBean>() {
            @Override
            public void onCallBack(LastDrawInfoBean bean) {
                if (bean != null) {
                    // Glide's submit().get() blocks until the bitmap is ready and must not run on
                    // the main thread. That is why the load runs on a plain worker thread and the
                    // SVGA work is posted back to the UI thread. The load goes through the
                    // application context, as the fragment may be detached by the time it runs.
                    new Thread(() -> {
                        try {
                            RequestOptions requestOptions = new RequestOptions()
                                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                    .transform(new GlideRoundTransform(12));
                            Bitmap icon;
                            if (bean.getType() == 2) {
                                icon = Glide.with(MyApplication.getAppContext())
                                        .asBitmap()
                                        .load(R.mipmap.ic_money)
                                        .apply(requestOptions)
                                        .submit().get();
                            } else {
                                icon = Glide.with(MyApplication.getAppContext())
                                        .asBitmap()
                                        .load(bean.getImg())
                                        .apply(requestOptions)
                                        .submit().get();
                            }
                            // SVGAParser and the view updates must run on the UI thread, so only
                            // they are posted back once the bitmap exists.
                            ThreadHelper.runOnUiThread(() -> {
                                SVGAParser parser = new SVGAParser(getActivity());
                                parser.decodeFromAssets("welfare_go_draw.svga", new SVGAParser.ParseCompletion() {
                                    @Override
                                    public void onComplete(SVGAVideoEntity videoItem) {
                                        // The asset parses asynchronously; a completion that
                                        // arrives after the fragment has left its activity returns
                                        // without touching the view.
                                        if (getActivity() == null) {
                                            return;
                                        }
                                        reportIndexFloatShowGoDraw();
                                        SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                                        // The bitmap is bound to the "image" key, so it replaces
                                        // the layer with that key inside welfare_go_draw.svga.
                                        dynamicEntity.setDynamicImage(icon, "image");
                                        svgaGoDraw.setVideoItem(videoItem, dynamicEntity);
                                        svgaGoDraw.setVisibility(View.VISIBLE);
                                        svgaGoDraw.startAnimation();
                                    }

                                    @Override
                                    public void onError() {

                                    }
                                }, list -> {
                                });
                            });

                        } catch (ExecutionException e) {
                            // If the bitmap load fails or is interrupted, nothing is posted and
                            // the float keeps whatever visibility it had.
                            e.printStackTrace();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }).start();

                }
            }

            @Override
            public void onError() {
                try {
                    // The error path hides the go-draw view, with any exception from the view
                    // caught and printed.
                    if (svgaGoDraw != null) {
                        svgaGoDraw.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取命中记录
     */
    private void getHitRecord() {
        // Each reply saves the record through ScoreManager and rebuilds the prize timer. Status 1
        // or 2 picks the float's background. Any other status hides the float and stops the timer
        // that was just started. When the timer finishes, the record is requested again, so the
        // cycle continues for as long as the fragment is alive.
        ScoreModel.getInstance().getHitRecord(getActivity(), new CommonCallBack<GetHitBean>() {
            @Override
            public void onCallBack(GetHitBean bean) {
                // A reply that arrives after the home has closed has no screen to fill.
                if (getActivity() == null) {
                    return;
                }
                if (bean != null) {
                    //保存HitRecordBean
                    ScoreManager.getInstance().saveHitRecordBean(getActivity(), bean);
                    tvPrizeCountDown.setVisibility(View.VISIBLE);
                    countDown = bean.getCountDown();
                    // The running timer is paused before it is replaced, so two timers never write
                    // to the same text view.
                    if (timer != null && timer.isStart()) {
                        timer.pause();
                    }
                    timer = new CountDownTimerSupport(bean.getCountDown(), 1000);
                    timer.setOnCountDownTimerListener(new SimpleOnCountDownTimerListener() {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            countDown = countDown - 1000;
                            if (tvPrizeCountDown != null) {
                                tvPrizeCountDown.setText(String.format("%02d:%02d:%02d", millisUntilFinished / 1000 / 3600, (millisUntilFinished / 1000) % 3600 / 60, millisUntilFinished / 1000 % 60));
                            }
                        }

                        @Override
                        public void onFinish() {
                            if (tvPrizeCountDown != null) {
                                tvPrizeCountDown.setVisibility(View.GONE);
                            }
                            if (timer != null) {
                                timer.stop();
                            }
                            // Expiry re-requests the record and clears the saved one. The next
                            // reply either saves a fresh record or clears it again.
                            getHitRecord();
                            //重置HitRecordBean
                            ScoreManager.getInstance().saveHitRecordBean(getActivity(), null);
                        }

                        @Override
                        public void onCancel() {
                            super.onCancel();
                        }
                    });
                    timer.start();

                    if (bean.getStatus() == 1) {
                        tvPrizeCountDown.setBackgroundResource(R.mipmap.ic_prize_flow);
                    } else if (bean.getStatus() == 2) {
                        tvPrizeCountDown.setBackgroundResource(R.mipmap.ic_flow_get);
                    } else {
                        tvPrizeCountDown.setVisibility(View.GONE);
                        timer.stop();
                    }
                } else {
                    // With no record, the float is hidden and the stored record is cleared so no
                    // stale one remains.
                    tvPrizeCountDown.setVisibility(View.GONE);
                    //重置HitRecordBean
                    ScoreManager.getInstance().saveHitRecordBean(getActivity(), null);
                }
            }

            @Override
            public void onError() {
                tvPrizeCountDown.setVisibility(View.GONE);
            }
        });
    }



    @OnClick({R.id.fl_search, R.id.tv_now_coin_num, R.id.tv_draw_card, R.id.tv_prize_count_down, R.id.tv_reload})
    public void onclick(View v) {
        // Repeated taps on the same view id inside FastClickUtil's window are dropped before any
        // branch runs.
        if (FastClickUtil.isFastClick(v.getId())) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_reload:
                // The loading dialog shown here is cancelled by the category observer when the
                // reply arrives.
                if (mLoadingDialog != null) {
                    mLoadingDialog.show();
                }
                queryType();
                break;
            case R.id.fl_search:
                //进入搜索页
                StatisticsHelper.onEvent(getContext(), StatisticsValue.INDEX_SEARCH);
                toLinkPageNormal(SearchActivity.class);
                break;
            case R.id.tv_now_coin_num:
                //领取随机金币
                if (AdConfig.OPEN_AD && SpUser.checkLogin()) {
                    DialogUtil.showSimpleAlertDialog(getActivity(), "大量迷你点", R.mipmap.ic_coin_big, "立即获取", true, aVoid -> {
                        // The amount is picked locally, sent as a string to addScore, and shown
                        // again in the dialog once the add succeeds.
                        double score = ScoreManager.getInstance().addRandomScore(getActivity());
                        ScoreModel.getInstance().addScore(getContext(), ScoreModel.ID_ADD_SCORE_4, String.valueOf(score), ScoreModel.TYPE_SCORE_1, bean -> {
                            //领取成功音效
                            if (getContext() != null) {
                                MediaPlayer mediaPlayer = MediaPlayer.create(getContext(), R.raw.base_coin_drop);
                                if (mediaPlayer != null) {
                                    // Each tap creates its own player, which releases itself when
                                    // the sound ends.
                                    mediaPlayer.setOnCompletionListener(MediaPlayer::release);
                                    mediaPlayer.start();
                                }
                            }
                            //弹出到账弹框
                            DialogUtil.showLoopDialog((BaseActivity) getContext(), score, false);
                        });

                    });
                }
                break;
            case R.id.tv_draw_card:
                //进入卡片合成页
                toLinkPageNormal(CardComposeActivity.class);
                break;
            case R.id.tv_prize_count_down:
                StatisticsHelper.onEvent(getContext(), StatisticsValue.TEN_CRITICAL_HIT_FLOAT_CLICK);
                ScoreModel.getInstance().getHitRecord(getContext(), new CommonCallBack<GetHitBean>() {
                    @Override
                    public void onCallBack(GetHitBean bean) {
                        if (bean == null) {
                            return;
                        }
                        // The server record is reused, but its countdown is overwritten with the
                        // locally decremented value before the dialog opens.
                        bean.setCountDown(countDown);
                        DialogUtil.showCriticalPrizeDialog(getActivity(), bean, receiveType -> {
                            // A receive type below 3 opens the share page. Values of 3 and above
                            // open the receive page, passing the record's id, name, image, type id
                            // and the "critical" tag.
                            if (receiveType < 3) {
                                //跳转分享页
                                toLinkPageNormal(ShareActivity.class);
                            } else {
                                //领取奖品
                                ZeroBiddingReceiveActivity.start(getContext(), bean.getId(), bean.getName(), bean.getImg(), bean.getTypeId(), "critical");
                            }
                        });
                    }

                    @Override
                    public void onError() {

                    }
                });
                break;
        }
    }

    /**
     * 查询所有分类
     */
    private void queryType() {
        HashMap<String, Object> map = new HashMap<>();
        // The category request carries only the platform id from ConfigManager.
        map.put("appId", ConfigManager.getInstance().getPLATFORM_ID());
        mIndexViewModel.getWelfareType(map);
    }

    private void initResponseListener() {
        // Observing with the fragment as owner keeps updates tied to its lifecycle. A null list
        // stands for a failed load.
        mIndexViewModel.getWelfareTypeResult().observe(this, typeList -> {
            hideSkeletonScreen();
            if (mLoadingDialog != null) {
                mLoadingDialog.cancel();
            }
            if (typeList != null) {
                try {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        if (mLl404 != null && mLl404.getVisibility() == View.VISIBLE) {
                            mLl404.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mTypeList = typeList;
                // Every success, including a reload, builds a new IndexTabHelper and wires the
                // tabs and pager again.
                IndexTabHelper indexTabHelper = new IndexTabHelper(this, typeList);
                indexTabHelper.init(mTabLayout, mViewPager);
            } else {
                try {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        if (mLl404 != null && (mTypeList == null || mTypeList.size() == 0)) {
                            // The welfare skeleton is hidden first, so the 404 panel is not
                            // covered by it.
                            hideSkeletonScreen2();
                            mLl404.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 隐藏骨架屏
     */
    private void hideSkeletonScreen() {
        if (mSkeleton != null) {
            mSkeleton.hide();
        }
    }

    /**
     * 隐藏骨架屏2
     */
    private void hideSkeletonScreen2() {
        if (mSkeleton2 != null) {
            mSkeleton2.hide();
        }
    }

    /**
     * 显示骨架屏
     */
    private void showSkeletonScreen() {
        // Any existing skeletons are hidden before new ones are bound, so a repeated call does not
        // leave earlier ones showing.
        hideSkeletonScreen();
        hideSkeletonScreen2();
        mSkeleton = Skeleton.bind(mViewSkeleton)
                .load(R.layout.skeleton_index)
                .shimmer(false)
                .show();
        mSkeleton2 = Skeleton.bind(mViewSkeleton2)
                .load(R.layout.skeleton_welfare)
                .shimmer(false)
                .show();
    }

    /**
     * 隐藏福利骨架屏
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHideFirstWelfareSkeletonEvent(HideFirstWelfareSkeletonEvent event) {
        // The welfare skeleton is normally left up here and is dismissed when another part of the
        // app posts this event.
        hideSkeletonScreen2();
    }

    /**
     * 显示抽卡等（刷新）icon
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ResetFloatEvent event) {
        // Refreshes both draw-related floats. The fragment timer's null guard keeps a running
        // countdown from restarting.
        getLastDrawInfo();
        getLastExchangeFragment();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshFlowEvent(RefreshFlowEvent event) {
        getHitRecord();
    }

    /**
     * 取消eventbus注册
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Registration happens in initLayout and is undone here, keeping the fragment from
        // receiving events after it is destroyed; the countdowns stop with it.
        EventBusHelper.unregister(this);
        if (timer != null) {
            timer.stop();
        }
        if (timerFragment != null) {
            timerFragment.stop();
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_index;
    }


    @Override
    public void onResume() {
        // Each resume requests all three floats again and re-checks the card entry. The prize
        // timer is rebuilt from the new reply.
        getLastExchangeFragment();
        getLastDrawInfo();
        getHitRecord();
        showCardCompose();
        super.onResume();
    }

    private void showLoginDialog() {
        if (getActivity() == null) {
            return;
        }
        // Once login finishes, a LoginStatusEvent is posted over the event bus.
        LoginActivity.start(getActivity(), () -> {
            EventBusHelper.post(new LoginStatusEvent());
        });
    }

    /**
     * 运营统计：碎片合成：埋点
     */
    private void reportIndexFloatShowDrawFragment() {
        if (getContext() == null) {
            return;
        }
        // The context check comes before the flag, so a call while detached does not use up the
        // single report.
        if (isReportIndexFloatShowDrawFragment) {
            return;
        }
        isReportIndexFloatShowDrawFragment = true;
        StatisticsHelper.onEvent(getContext(), StatisticsValue.INDEX_FLOAT_SHOW_DRAW_FRAGMENT);
    }

    /**
     * 运营统计：去抽奖：埋点
     */
    final void reportIndexFloatShowGoDraw() {
        if (getContext() == null) {
            return;
        }
        if (isReportIndexFloatShowGoDraw) {
            return;
        }
        isReportIndexFloatShowGoDraw = true;
        StatisticsHelper.onEvent(getContext(), StatisticsValue.INDEX_FLOAT_SHOW_GO_DRAW);
    }

    private void showCardCompose() {
        // Shows the card entry only when the config flag is on, the entry is not already visible,
        // and the stored show count is 3 or more.
        if (ConfigManager.getInstance().getIS_SKIN() && mTvDrawCard.getVisibility() != View.VISIBLE && SpCardCompose.getDrawCardShowTimes() > 2) {
            mTvDrawCard.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示合成
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void guideComposeCard(GuideCardComposeEvent event) {
        // The event records in storage that the dialog was opened, shows the entry regardless of
        // the show count, and opens the entrance dialog.
        SpCardCompose.setOpenCardComposeDialog(true);
        mTvDrawCard.setVisibility(View.VISIBLE);
        CardComposeDialogUtil.showEntranceDialog(getContext());
    }
}
