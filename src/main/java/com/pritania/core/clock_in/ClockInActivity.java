/*
 * Runs a check-in screen: the user picks one of up to ten skins from a server list, then watches
 * rewarded video ads to build up daily views and completed days, and claims the chosen item once
 * the day target is reached. Progress is kept in SpClockIn (views today, days completed, the saved
 * skin), and every redraw reads it back from there. The activity itself holds only the fetched
 * list and the tile currently selected. initLayout gets the ViewModel, registers the list observer
 * and looks up the tile child views. onResume redraws from stored state and asks for the list,
 * whose arrival fills the tile images. Taps go through onViewClicked to selection, ad watching,
 * reset or claim.
 */
package com.pritania.core.clock_in;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrotro.toast.ToastUtil;
import com.lanrotro.umeng.statistics.StatisticsHelper;
import com.lanrotro.umeng.statistics.StatisticsValue;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.activity.EntityExchangeInfoActivity;
import com.pritania.activity.ExchangeDetailActivity;
import com.pritania.activity.SkinExchangeInfoActivity;
import com.pritania.advertisement.AdManage;
import com.pritania.cache.clockin.SpClockIn;
import com.pritania.config.ConfigManager;
import com.pritania.config.Constant;
import com.pritania.dialog.ClockInChangeSkinDialog;
import com.pritania.entity.ClockInBean;
import com.pritania.entity.Product;
import com.pritania.util.CommonUtil;
import com.pritania.util.DesensitizationUtils;
import com.pritania.util.DialogUtil;
import com.pritania.util.FastClickUtil;
import com.pritania.util.ImageUtils;
import com.pritania.util.MarqueeHelper;
import com.pritania.widget.MyMarqueeView;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ClockInActivity extends BaseActivity {

    /**
     * ButterKnife binds these fields to views in the layout; refreshProgress, onResume and onStop
     * null-check several of them before use.
     */
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.marquee_view)
    MyMarqueeView mMarqueeView;
    @BindView(R.id.tv_clock_in_days)
    TextView mTvClockInDays;
    @BindView(R.id.tv_time_info)
    TextView mTvTimeInfo;
    @BindView(R.id.tv_time_info2)
    TextView mTvTimeInfo2;
    @BindView(R.id.iv_progress_1)
    ImageView mIvProgress1;
    @BindView(R.id.iv_progress_2)
    ImageView mIvProgress2;
    @BindView(R.id.iv_progress_3)
    ImageView mIvProgress3;
    @BindView(R.id.iv_progress_4)
    ImageView mIvProgress4;
    @BindView(R.id.iv_progress_5)
    ImageView mIvProgress5;
    @BindView(R.id.iv_progress_6)
    ImageView mIvProgress6;
    @BindView(R.id.iv_progress_7)
    ImageView mIvProgress7;
    @BindView(R.id.iv_progress_8)
    ImageView mIvProgress8;
    @BindView(R.id.iv_progress_9)
    ImageView mIvProgress9;
    @BindView(R.id.iv_progress_10)
    ImageView mIvProgress10;
    @BindView(R.id.iv_progress_11)
    ImageView mIvProgress11;
    @BindView(R.id.iv_progress_12)
    ImageView mIvProgress12;
    /**
     * Ten included tile layouts, each holding an iv_clock_in image and an iv_cover overlay that
     * initView looks up; tile n matches mSelectPosition n and list index n-1.
     */
    @BindView(R.id.include_clock_in_1)
    FrameLayout mFlClockIn1;
    @BindView(R.id.include_clock_in_2)
    FrameLayout mFlClockIn2;
    @BindView(R.id.include_clock_in_3)
    FrameLayout mFlClockIn3;
    @BindView(R.id.include_clock_in_4)
    FrameLayout mFlClockIn4;
    @BindView(R.id.include_clock_in_5)
    FrameLayout mFlClockIn5;
    @BindView(R.id.include_clock_in_6)
    FrameLayout mFlClockIn6;
    @BindView(R.id.include_clock_in_7)
    FrameLayout mFlClockIn7;
    @BindView(R.id.include_clock_in_8)
    FrameLayout mFlClockIn8;
    @BindView(R.id.include_clock_in_9)
    FrameLayout mFlClockIn9;
    @BindView(R.id.include_clock_in_10)
    FrameLayout mFlClockIn10;
    /**
     * Shown instead of ll_clock_in_list once a skin is saved; refreshView swaps the two with
     * INVISIBLE, so both keep their layout space.
     */
    @BindView(R.id.ll_clock_in_ing)
    LinearLayout mLlClockInIng;
    @BindView(R.id.iv_current_skin)
    ImageView mIvCurrentSkin;
    @BindView(R.id.tv_skin_name)
    TextView mTvSkinName;
    @BindView(R.id.tv_watch_video)
    TextView mTvWatchVideo;
    @BindView(R.id.ll_clock_in_list)
    LinearLayout mLlClockInList;
    /**
     * Hidden when the claim is ready, because the button then claims the item instead of starting
     * an ad.
     */
    @BindView(R.id.iv_btn_ad_icon)
    ImageView mIvBtnAdIcon;

    /**
     * Scoped to this activity through ViewModelProvider, so one instance serves every
     * getClockInList request and its observer.
     */
    private ClockInViewModel mClockInViewModel;
    /**
     * Marquee messages; onResume restarts the marquee only while this list is non-empty, and
     * onStop stops it under the same condition.
     */
    private List<String> marList = new ArrayList<>();
    /**
     * Skin images inside the ten tiles, null until initView assigns them; fillSkin writes into
     * them by list order.
     */
    ImageView mIvClockIn1, mIvClockIn2, mIvClockIn3, mIvClockIn4, mIvClockIn5, mIvClockIn6, mIvClockIn7, mIvClockIn8, mIvClockIn9, mIvClockIn10;
    /**
     * Overlays on the ten tiles: a visible cover marks a tile as not selected, and chooseSkin
     * hides exactly one of them.
     */
    ImageView mIvCover1, mIvCover2, mIvCover3, mIvCover4, mIvCover5, mIvCover6, mIvCover7, mIvCover8, mIvCover9, mIvCover10;

    /**
     * Latest list from the server, replaced as a whole on each non-null result; getItNow indexes
     * it with mSelectPosition - 1.
     */
    private List<ClockInBean> mList = new ArrayList<>();

    @Override
    protected int getLayout() {
        return R.layout.activity_clock_in;
    }

    @Override
    protected void initLayout() {
        // The ViewModel must exist before initResponseListener, which subscribes to its LiveData.
        mClockInViewModel = new ViewModelProvider(this).get(ClockInViewModel.class);
        initResponseListener();
        // Resolves the tile child views so that fillSkin and chooseSkin have targets before any
        // list or tap arrives.
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws from persisted state on every resume, so counts changed while another screen was
        // in front (ad or exchange) show up here.
        refreshView();
        // Requests a fresh list on each resume; the result comes back through the observer set in
        // initResponseListener.
        getClockInInfo();
        // Restarts only when the view exists, is not already scrolling and has messages, so an
        // ongoing scroll is not reset.
        if (mMarqueeView != null && !mMarqueeView.isFlipping() && marList.size() != 0) {
            mMarqueeView.startWithList(marList);
        }
    }

    /**
     * Picks a panel by whether a skin is saved: with one, it shows that skin and a button whose
     * label depends on progress; without one, it shows the selection list.
     */
    private void refreshView() {
        if (SpClockIn.checkChooseSkin()) {
            mLlClockInList.setVisibility(View.INVISIBLE);
            mLlClockInIng.setVisibility(View.VISIBLE);
            // Name and image come from the saved ClockInBean, not from mList, so this panel fills
            // in even before the network list arrives.
            ImageUtils.loadImgByUrl(mIvCurrentSkin, SpClockIn.getClockInInfo().getUrl());
            mTvSkinName.setText(SpClockIn.getClockInInfo().getName());

            // Both counters must equal their targets exactly: days at CLOCK_IN_DAYS and views at
            // CLOCK_IN_TIMES make the button read "claim now" with no ad icon; any other pair
            // shows "go check in" with the ad icon.
            if (SpClockIn.getDays() == Constant.CLOCK_IN_DAYS && SpClockIn.getTimes() == Constant.CLOCK_IN_TIMES) {
                mTvWatchVideo.setText("立即领取");
                mIvBtnAdIcon.setVisibility(View.GONE);
            } else {
                mTvWatchVideo.setText("去打卡");
                mIvBtnAdIcon.setVisibility(View.VISIBLE);
            }

        } else {
            mLlClockInList.setVisibility(View.VISIBLE);
            mLlClockInIng.setVisibility(View.INVISIBLE);
        }

        // Progress text and icons are redrawn whatever panel is showing.
        refreshProgress();
    }

    private void initResponseListener() {
        // The observer is tied to this activity's lifecycle, so results are delivered only while
        // it is active.
        mClockInViewModel.getClockInResult().observe(this, clockInBeans -> {

            if (clockInBeans != null) {
                // The marquee gets the same list before it is copied into mList.
                MarqueeHelper.listMarqueeData(this, mMarqueeView, clockInBeans);
                // Clear then addAll replaces the contents, so repeated resumes do not pile up
                // duplicate items.
                mList.clear();
                mList.addAll(clockInBeans);

                fillSkin();
            } else {
                // A null result means the request failed; mList and the tile images keep their
                // previous contents and only a network error toast appears.
                ToastUtil.show(getString(R.string.error_network));
            }
        });
    }

    private void getClockInInfo() {
        HashMap<String, Object> map = new HashMap<>();
        // The only request parameter is the platform id from ConfigManager; the reply comes back
        // through LiveData, not as a return value.
        map.put("appId", ConfigManager.getInstance().getPLATFORM_ID());
        mClockInViewModel.getClockInList(map);
    }

    /**
     * 1-based index of the tapped tile; -1 means nothing has been tapped yet.
     */
    private int mSelectPosition = -1;

    private void getItNow() {
        // Accepts only 1 to mList.size(): with position 3 and a ten-item list it saves
        // mList.get(2), while -1, or any tap before the list has loaded (size 0), falls through to
        // the "pick a limited skin first" toast.
        if (mSelectPosition > 0 && mSelectPosition <= mList.size()) {
            // The analytics call sits in its own try, so a failure there cannot stop the skin from
            // being saved.
            try {
                StatisticsHelper.onEvent(this, StatisticsValue.CLOCK_IN_TEN_DAYS, mList.get(mSelectPosition - 1).getName());
            } catch (Exception e) {
                e.printStackTrace();
            }

            SpClockIn.saveSkinInfo(mList.get(mSelectPosition - 1));
            // Once a skin is saved, refreshView switches to the in-progress panel.
            refreshView();
        } else {
            ToastUtil.show("请先选择一款限量皮肤哦");
        }
    }

    private void clearProgress() {
        // Puts all twelve progress icons back to the default drawable; refreshProgress calls this
        // only when the view count is zero.
        mIvProgress1.setImageResource(R.drawable.clock_in_progress_default);
        mIvProgress2.setImageResource(R.drawable.clock_in_progress_default);
        mIvProgress3.setImageResource(R.drawable.clock_in_progress_default);
        mIvProgress4.setImageResource(R.drawable.clock_in_progress_default);
        mIvProgress5.setImageResource(R.drawable.clock_in_progress_default);
        mIvProgress6.setImageResource(R.drawable.clock_in_progress_default);
        mIvProgress7.setImageResource(R.drawable.clock_in_progress_default);
        mIvProgress8.setImageResource(R.drawable.clock_in_progress_default);
        mIvProgress9.setImageResource(R.drawable.clock_in_progress_default);
        mIvProgress10.setImageResource(R.drawable.clock_in_progress_default);
        mIvProgress11.setImageResource(R.drawable.clock_in_progress_default);
        mIvProgress12.setImageResource(R.drawable.clock_in_progress_default);
    }

    /**
     * Rebuilds the progress area from SpClockIn counts each time it runs, so it is safe to call
     * after any counter change.
     */
    private void refreshProgress() {
        if (mTvClockInDays != null) {
            // Shows days done over the day target, for example "2/" followed by CLOCK_IN_DAYS when
            // two days are complete.
            mTvClockInDays.setText(String.format("%d/%d", SpClockIn.getDays(), Constant.CLOCK_IN_DAYS));
        }

        if (mTvTimeInfo != null) {
            // Below the daily target, the text asks for the remaining views, CLOCK_IN_TIMES minus
            // the current count; at or above it, the text says today's task is done.
            if (SpClockIn.getTimes() < Constant.CLOCK_IN_TIMES) {
                mTvTimeInfo.setText(String.format("再看%d次广告完成今日打卡", Constant.CLOCK_IN_TIMES - SpClockIn.getTimes()));
            } else {
                mTvTimeInfo.setText("已完成今日打卡任务");
            }
        }

        if (mTvTimeInfo2 != null) {
            // The "(done/target)" counter is shown only while views are below the target and is
            // removed from layout (GONE) after that.
            if (SpClockIn.getTimes() < Constant.CLOCK_IN_TIMES) {
                mTvTimeInfo2.setText(String.format("(%d/%d)", SpClockIn.getTimes(), Constant.CLOCK_IN_TIMES));
                mTvTimeInfo2.setVisibility(View.VISIBLE);
            } else {
                mTvTimeInfo2.setVisibility(View.GONE);
            }
        }

        // The first icon stands in for all the bindings; the view count chooses how many icons to
        // paint.
        if (mIvProgress1 != null) {
            // A count of 0 resets all twelve icons, a count n from 1 to 12 paints icons 1 to n as
            // done and leaves the rest as they are, and any other value changes no icon.
            switch (SpClockIn.getTimes()) {
                case 0:
                    clearProgress();
                    break;
                case 1:
                    mIvProgress1.setImageResource(R.drawable.clock_in_progress);
                    break;
                case 2:
                    mIvProgress1.setImageResource(R.drawable.clock_in_progress);
                    mIvProgress2.setImageResource(R.drawable.clock_in_progress);
                    break;
                case 3:
                    mIvProgress1.setImageResource(R.drawable.clock_in_progress);
                    mIvProgress2.setImageResource(R.drawable.clock_in_progress);
                    mIvProgress3.setImageResource(R.drawable.clock_in_progress);
                    break;
                case 4:
                    mIvProgress1.setImageResource(R.drawable.clock_in_progress);
                    mIvProgress2.setImageResource(R.drawable.clock_in_progress);
                    mIvProgress3.setImageResource(R.drawable.clock_in_progress);
                    mIvProgress4.setImageResource(R.drawable.clock_in_progress);
                    break;
                case 5:
                    mIvProgress1.setImageResource(R.drawable.clock_in_progress);
                    mIvProgress2.setImageResource(R.drawable.clock_in_progress);
                    mIvProgress3.setImageResource(R.drawable.clock_in_progress);
                    mIvProgress4.setImageResource(R.drawable.clock_in_progress);
                    mIvProgress5.setImageResource(R.drawable.clock_in_progress);
                    break;
                case 6:
                    mIvProgress1.setImageResource(R.drawable.clock_in_progress);
                    mIvProgress2.setImageResource(R.drawable.clock_in_progress);
                    mIvProgress3.setImageResource(R.drawable.clock_in_progress);
                    mIvProgress4.setImageResource(R.drawable.clock_in_progress);
                    mIvProgress5.setImageResource(R.drawable.clock_in_progress);
                    mIvProgress6.setImageResource(R.drawable.clock_in_progress);
                    break;
                case 7:
                    mIvProgress1.setImageResource(R.drawable.clock_in_progress);
                    mIvProgress2.setImageResource(R.drawable.clock_in_progress);
                    mIvProgress3.setImageResource(R.drawable.clock_in_progress);
                    mIvProgress4.setImageResource(R.drawable.clock_in_progress);
                    mIvProgress5.setImageResource(R.drawable.clock_in_progress);
                    mIvProgress6.setImageResource(R.drawable.clock_in_progress);
                    mIvProgress7.setImageResource(R.drawable.clock_in_progress);
                    break;
                case 8:
                    mIvProgress1.setImageResource(R.drawable.clock_in_progress);
                    mIvProgress2.setImageResource(R.drawable.clock_in_progress);
                    mIvProgress3.setImageResource(R.drawable.clock_in_progress);
                    mIvProgress4.setImageResource(R.drawable.clock_in_progress);
                    mIvProgress5.setImageResource(R.drawable.clock_in_progress);
                    mIvProgress6.setImageResource(R.drawable.clock_in_progress);
                    mIvProgress7.setImageResource(R.drawable.clock_in_progress);
                    mIvProgress8.setImageResource(R.drawable.clock_in_progress);
                    break;
                case 9:
                    mIvProgress1.setImageResource(R.drawable.clock_in_progress);
                    mIvProgress2.setImageResource(R.drawable.clock_in_progress);
                    mIvProgress3.setImageResource(R.drawable.clock_in_progress);
                    mIvProgress4.setImageResource(R.drawable.clock_in_progress);
                    mIvProgress5.setImageResource(R.drawable.clock_in_progress);
                    mIvProgress6.setImageResource(R.drawable.clock_in_progress);
                    mIvProgress7.setImageResource(R.drawable.clock_in_progress);
                    mIvProgress8.setImageResource(R.drawable.clock_in_progress);
                    mIvProgress9.setImageResource(R.drawable.clock_in_progress);
                    break;
                case 10:
                    mIvProgress1.setImageResource(R.drawable.clock_in_progress);
                    mIvProgress2.setImageResource(R.drawable.clock_in_progress);
                    mIvProgress3.setImageResource(R.drawable.clock_in_progress);
                    mIvProgress4.setImageResource(R.drawable.clock_in_progress);
                    mIvProgress5.setImageResource(R.drawable.clock_in_progress);
                    mIvProgress6.setImageResource(R.drawable.clock_in_progress);
                    mIvProgress7.setImageResource(R.drawable.clock_in_progress);
                    mIvProgress8.setImageResource(R.drawable.clock_in_progress);
                    mIvProgress9.setImageResource(R.drawable.clock_in_progress);
                    mIvProgress10.setImageResource(R.drawable.clock_in_progress);
                    break;
                case 11:
                    mIvProgress1.setImageResource(R.drawable.clock_in_progress);
                    mIvProgress2.setImageResource(R.drawable.clock_in_progress);
                    mIvProgress3.setImageResource(R.drawable.clock_in_progress);
                    mIvProgress4.setImageResource(R.drawable.clock_in_progress);
                    mIvProgress5.setImageResource(R.drawable.clock_in_progress);
                    mIvProgress6.setImageResource(R.drawable.clock_in_progress);
                    mIvProgress7.setImageResource(R.drawable.clock_in_progress);
                    mIvProgress8.setImageResource(R.drawable.clock_in_progress);
                    mIvProgress9.setImageResource(R.drawable.clock_in_progress);
                    mIvProgress10.setImageResource(R.drawable.clock_in_progress);
                    mIvProgress11.setImageResource(R.drawable.clock_in_progress);
                    break;
                case 12:
                    mIvProgress1.setImageResource(R.drawable.clock_in_progress);
                    mIvProgress2.setImageResource(R.drawable.clock_in_progress);
                    mIvProgress3.setImageResource(R.drawable.clock_in_progress);
                    mIvProgress4.setImageResource(R.drawable.clock_in_progress);
                    mIvProgress5.setImageResource(R.drawable.clock_in_progress);
                    mIvProgress6.setImageResource(R.drawable.clock_in_progress);
                    mIvProgress7.setImageResource(R.drawable.clock_in_progress);
                    mIvProgress8.setImageResource(R.drawable.clock_in_progress);
                    mIvProgress9.setImageResource(R.drawable.clock_in_progress);
                    mIvProgress10.setImageResource(R.drawable.clock_in_progress);
                    mIvProgress11.setImageResource(R.drawable.clock_in_progress);
                    mIvProgress12.setImageResource(R.drawable.clock_in_progress);
                    break;
            }
        }

    }

    /**
     * Starts an ad while today's views are below target; once the daily target is met, it either
     * claims the item or tells the user to come back tomorrow.
     */
    private void watchVideo() {
        if (SpClockIn.getTimes() < Constant.CLOCK_IN_TIMES) {
            // The reward callback does all the counting, so views only increase when the ad
            // reports a reward.
            AdManage.getInstance().showRewardVideoAd(this, new RewardVideoAdCallBackImpls() {
                @Override
                public void onReward() {
                    StatisticsHelper.onEventObject(ClockInActivity.this, StatisticsValue.REWARD_AD_CLOCK_IN);
                    // Adds one view; a day is added only on the reward that brings views exactly
                    // to the target, for example CLOCK_IN_TIMES - 1 views plus this reward adds
                    // one day.
                    SpClockIn.addTimes();
                    if (SpClockIn.getTimes() == Constant.CLOCK_IN_TIMES) {
                        //完成打卡
                        SpClockIn.addDays();
                    }

                    // Errors from redrawing are printed and swallowed, so the claim check below
                    // still runs after a reward.
                    try {
                        refreshProgress();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // If this reward completed the last required day, the exchange screen opens at
                    // once.
                    if (SpClockIn.getDays() == Constant.CLOCK_IN_DAYS) {
                        // 立即兑换
                        exchangeGood();
                    }
                }
            });
        } else {
            // Daily views are already complete: with days at the target the item is claimed,
            // otherwise a toast says today's check-in is done.
            if (SpClockIn.getDays() == Constant.CLOCK_IN_DAYS) {
                // 立即兑换
                exchangeGood();
            } else {
                ToastUtil.show("今日打卡已完成，明天再来哦~");
            }
        }
    }

    /**
     * Builds a Product from the saved skin's name, id, image URL and type id, and opens the
     * exchange screen for it.
     */
    private void exchangeGood() {
        Product product = new Product();
        // 9999 for the amount and 4 as the first start argument are passed on unchanged; the
        // exchange screens interpret them.
        product.setAmount(9999);
        product.setName(SpClockIn.getClockInInfo().getName());
        product.setPid(SpClockIn.getClockInInfo().getId());
        product.setImg(SpClockIn.getClockInInfo().getUrl());
        product.setTypeId(SpClockIn.getClockInInfo().getType_id());
        // The config flag IS_SKIN decides whether the skin exchange screen or the entity exchange
        // screen opens.
        if (ConfigManager.getInstance().getIS_SKIN()) {
            SkinExchangeInfoActivity.start(this, 4, product, false, "");
        } else {
            EntityExchangeInfoActivity.Companion.start(this, 4, product, "");
        }
    }

    /**
     * One handler serves every bound click id: back, the ten tiles, restart, watch video and
     * get-it-now.
     */
    @OnClick({R.id.iv_back, R.id.include_clock_in_1, R.id.include_clock_in_2, R.id.include_clock_in_3, R.id.include_clock_in_4,
            R.id.include_clock_in_5, R.id.include_clock_in_6, R.id.include_clock_in_7, R.id.include_clock_in_8, R.id.include_clock_in_9,
            R.id.include_clock_in_10, R.id.tv_restart, R.id.ll_watch_video_layout, R.id.iv_get_it_now})
    public void onViewClicked(View view) {
        // FastClickUtil is keyed by view id; a repeat tap it rejects is dropped before any branch
        // runs.
        if (FastClickUtil.isFastClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.include_clock_in_1:
                // Tapping a tile only records the position and updates the covers; nothing is
                // stored until getItNow is tapped.
                mSelectPosition = 1;
                chooseSkin();
                break;

            case R.id.include_clock_in_2:
                mSelectPosition = 2;
                chooseSkin();
                break;

            case R.id.include_clock_in_3:
                mSelectPosition = 3;
                chooseSkin();
                break;

            case R.id.include_clock_in_4:
                mSelectPosition = 4;
                chooseSkin();
                break;

            case R.id.include_clock_in_5:
                mSelectPosition = 5;
                chooseSkin();
                break;

            case R.id.include_clock_in_6:
                mSelectPosition = 6;
                chooseSkin();
                break;

            case R.id.include_clock_in_7:
                mSelectPosition = 7;
                chooseSkin();
                break;

            case R.id.include_clock_in_8:
                mSelectPosition = 8;
                chooseSkin();
                break;

            case R.id.include_clock_in_9:
                mSelectPosition = 9;
                chooseSkin();
                break;

            case R.id.include_clock_in_10:
                mSelectPosition = 10;
                chooseSkin();
                break;

            case R.id.tv_restart:

                // Restart goes through a confirmation dialog; only its leave callback wipes the
                // stored progress.
                DialogUtil.showClockInChangeSkinDialog(
                        this.getSupportFragmentManager(),
                        new ClockInChangeSkinDialog.LeaveCallBack() {
                            @Override
                            public void leave() {
                                // Clearing SpClockIn removes the saved skin and counters, so the
                                // refreshView that follows shows the selection list again.
                                SpClockIn.clear();
                                refreshView();
                            }
                        });
                break;

            case R.id.ll_watch_video_layout:
                // Shares one entry point for ads and claiming; watchVideo picks between them from
                // the stored counters.
                watchVideo();
                break;

            case R.id.iv_get_it_now:
                getItNow();
                break;
        }
    }


    /**
     * Marks the tile at mSelectPosition as selected by hiding its cover; positions outside 1 to 10
     * leave every tile covered.
     */
    private void chooseSkin() {
        // Every cover is shown again first, so at most one tile looks selected at a time.
        clearSkin();
        if (mSelectPosition == 1) {
            mIvCover1.setVisibility(View.INVISIBLE);
        } else if (mSelectPosition == 2) {
            mIvCover2.setVisibility(View.INVISIBLE);
        } else if (mSelectPosition == 3) {
            mIvCover3.setVisibility(View.INVISIBLE);
        } else if (mSelectPosition == 4) {
            mIvCover4.setVisibility(View.INVISIBLE);
        } else if (mSelectPosition == 5) {
            mIvCover5.setVisibility(View.INVISIBLE);
        } else if (mSelectPosition == 6) {
            mIvCover6.setVisibility(View.INVISIBLE);
        } else if (mSelectPosition == 7) {
            mIvCover7.setVisibility(View.INVISIBLE);
        } else if (mSelectPosition == 8) {
            mIvCover8.setVisibility(View.INVISIBLE);
        } else if (mSelectPosition == 9) {
            mIvCover9.setVisibility(View.INVISIBLE);
        } else if (mSelectPosition == 10) {
            mIvCover10.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Puts the cover back on all ten tiles.
     */
    private void clearSkin() {
        mIvCover1.setVisibility(View.VISIBLE);
        mIvCover2.setVisibility(View.VISIBLE);
        mIvCover3.setVisibility(View.VISIBLE);
        mIvCover4.setVisibility(View.VISIBLE);
        mIvCover5.setVisibility(View.VISIBLE);
        mIvCover6.setVisibility(View.VISIBLE);
        mIvCover7.setVisibility(View.VISIBLE);
        mIvCover8.setVisibility(View.VISIBLE);
        mIvCover9.setVisibility(View.VISIBLE);
        mIvCover10.setVisibility(View.VISIBLE);
    }

    private void fillSkin() {
        // A missing or empty list leaves the tiles as they were.
        if (mList == null || mList.size() == 0) return;
        // Loads the first ten URLs in order: with seven items only tiles 1 to 7 change, and items
        // beyond the tenth are not shown.
        ImageUtils.loadImg(mIvClockIn1, mList.get(0).getUrl());
        if (mList.size() > 1) ImageUtils.loadImg(mIvClockIn2, mList.get(1).getUrl());
        if (mList.size() > 2) ImageUtils.loadImg(mIvClockIn3, mList.get(2).getUrl());
        if (mList.size() > 3) ImageUtils.loadImg(mIvClockIn4, mList.get(3).getUrl());
        if (mList.size() > 4) ImageUtils.loadImg(mIvClockIn5, mList.get(4).getUrl());
        if (mList.size() > 5) ImageUtils.loadImg(mIvClockIn6, mList.get(5).getUrl());
        if (mList.size() > 6) ImageUtils.loadImg(mIvClockIn7, mList.get(6).getUrl());
        if (mList.size() > 7) ImageUtils.loadImg(mIvClockIn8, mList.get(7).getUrl());
        if (mList.size() > 8) ImageUtils.loadImg(mIvClockIn9, mList.get(8).getUrl());
        if (mList.size() > 9) ImageUtils.loadImg(mIvClockIn10, mList.get(9).getUrl());
    }

    private void initMarquee(List<ClockInBean> beans) {
        for (int i = 0; i < 10; i++) {

            String awardName;
            if (beans.size() >= (i + 1)) {
                awardName = beans.get(i).getName();
            } else {
                awardName = "特斯拉-珍珠白";
            }
            String awardMsg = String.format("恭喜 %s 成功获得 %s", DesensitizationUtils.getShowName(CommonUtil.genUid()), awardName);
            marList.add(awardMsg);
        }
        mMarqueeView.startWithList(marList);

        mMarqueeView.setOnItemClickListener((position, textView) -> toLinkPageNormal(ExchangeDetailActivity.class));
    }

    private void initView() {
        mIvClockIn1 = mFlClockIn1.findViewById(R.id.iv_clock_in);
        mIvClockIn2 = mFlClockIn2.findViewById(R.id.iv_clock_in);
        mIvClockIn3 = mFlClockIn3.findViewById(R.id.iv_clock_in);
        mIvClockIn4 = mFlClockIn4.findViewById(R.id.iv_clock_in);
        mIvClockIn5 = mFlClockIn5.findViewById(R.id.iv_clock_in);
        mIvClockIn6 = mFlClockIn6.findViewById(R.id.iv_clock_in);
        mIvClockIn7 = mFlClockIn7.findViewById(R.id.iv_clock_in);
        mIvClockIn8 = mFlClockIn8.findViewById(R.id.iv_clock_in);
        mIvClockIn9 = mFlClockIn9.findViewById(R.id.iv_clock_in);
        mIvClockIn10 = mFlClockIn10.findViewById(R.id.iv_clock_in);

        mIvCover1 = mFlClockIn1.findViewById(R.id.iv_cover);
        mIvCover2 = mFlClockIn2.findViewById(R.id.iv_cover);
        mIvCover3 = mFlClockIn3.findViewById(R.id.iv_cover);
        mIvCover4 = mFlClockIn4.findViewById(R.id.iv_cover);
        mIvCover5 = mFlClockIn5.findViewById(R.id.iv_cover);
        mIvCover6 = mFlClockIn6.findViewById(R.id.iv_cover);
        mIvCover7 = mFlClockIn7.findViewById(R.id.iv_cover);
        mIvCover8 = mFlClockIn8.findViewById(R.id.iv_cover);
        mIvCover9 = mFlClockIn9.findViewById(R.id.iv_cover);
        mIvCover10 = mFlClockIn10.findViewById(R.id.iv_cover);

        // The title embeds CLOCK_IN_DAYS, so it always shows the same day target that
        // refreshProgress and the claim checks use.
        mTvTitle.setText(String.format("连续打卡%d天，获得限量皮肤", Constant.CLOCK_IN_DAYS));
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops scrolling only while the activity is not destroyed and has messages, pairing with
        // the restart in onResume.
        if (!isDestroyed() && mMarqueeView != null && marList.size() != 0) {
            mMarqueeView.stopFlipping();
        }
    }
}
