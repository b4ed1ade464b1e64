/*
 * Shows one tab of welfare products in a two-column grid for a type id, requested 20 per page
 * through WelfareViewModel; pull-to-refresh resets to page 1 and load-more moves to the next page.
 * initLayout wires the adapter, listeners and the LiveData observers in initResponseListener,
 * which hide the skeleton and fill the list or the header when responses arrive. Only tab 0 builds
 * a header, through getSnapup: with getIS_SKIN true it asks WelfareModel for new-user welfare
 * status, otherwise it requests snap-up data whose countdown mHandler drives. EventBus events
 * refresh rows or the header, and onDestroy stops both countdowns.
 */
package com.pritania.core.welfare;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanrotro.umeng.statistics.StatisticsHelper;
import com.lanrotro.umeng.statistics.StatisticsValue;
import com.pritania.BaseFragment;
import com.pritania.R;
import com.pritania.cache.guide.SpGuide;
import com.pritania.cache.new_user.SpNewUser;
import com.pritania.config.ConfigManager;
import com.pritania.core.card_collect.CardCollectActivity;
import com.pritania.core.clock_in.ClockInActivity;
import com.pritania.core.new_user_welfare.NewWelfareActivity;
import com.pritania.core.raffle_pool.activity.RafflePoolActivity;
import com.pritania.core.zero_bidding.ZeroBiddingActivity;
import com.pritania.dialog.LoadingDialog;
import com.pritania.entity.NewUserBean;
import com.pritania.event.CoinChangeEvent;
import com.pritania.event.EventBusHelper;
import com.pritania.event.GuideEvent;
import com.pritania.event.HideFirstWelfareSkeletonEvent;
import com.pritania.event.NewUserWelfareEvent;
import com.pritania.event.WelfareStatusEvent;
import com.pritania.listener.OnFastClickListener;
import com.pritania.listener.WelfareListener;
import com.pritania.listener.WelfareListenerItem;
import com.pritania.model.WelfareModel;
import com.pritania.plugs.CommonCallBack;
import com.pritania.util.DeviceUtils;
import com.pritania.util.FastClickUtil;
import com.pritania.util.decoration.WelfareDecoration;
import com.sw.basiclib.advertisement.config.AdConfig;

import in.xiandan.countdowntimer.CountDownTimerSupport;
import in.xiandan.countdowntimer.SimpleOnCountDownTimerListener;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Create it with newInstance, because initLayout reads type id and position from the arguments
 * bundle.
 */
public class WelfareFragment extends BaseFragment {

    @BindView(R.id.rv_welfare)
    RecyclerView mRvWelfare;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.ll_404)
    LinearLayout mLl404;
    @BindView(R.id.v_skeleton)
    View mViewSkeleton;

    private LoadingDialog mLoadingDialog;
    private WelfareViewModel mWelfareViewModel;
    /**
     * Category id sent as "id" in every list query.
     */
    private int mTypeId;
    private WelfareAdapter mWelfareAdapter;
    private SkeletonScreen mSkeleton;
    /**
     * 1-based page number for the next list query; refresh sets it to 1 and load-more increments
     * it.
     */
    private int page = 1;
    /**
     * Tells the list observer whether a response replaces the adapter data (false) or is appended
     * to it (true).
     */
    private boolean isLoadMore = false;
    /**
     * Tab position from the arguments; only position 0 fetches the header, uses the banner
     * skeleton and posts the guide and first-skeleton events.
     */
    private int position;
    private static final String ARG_TYPE_ID = "TypeId";
    private static final String ARG_POSITION = "position";
    /**
     * Keeps HideFirstWelfareSkeletonEvent to a single post, on the first list response of tab 0.
     */
    private boolean isPostHideFirstWelfareSkeletonEvent = false;

    private TextView tvCountDownHour;
    private TextView tvCountDownMinute;
    private TextView tvCountDownSecond;
    /**
     * Shared by both header paths: whichever response arrives first inflates it, and later
     * responses reuse that same view.
     */
    private View headView;
    /**
     * Per-second countdown for the snap-up header: msg.arg1 holds remaining seconds, so 3725 shows
     * as 01:02:05. Each tick reposts a fresh message one second later with arg1 lowered by one.
     * Ticking stops after 00:00:00 is shown, when the three text views are absent or the handler
     * is cleared (a new snap-up response, onDestroy).
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (tvCountDownHour != null && tvCountDownMinute != null && tvCountDownSecond != null) {
                tvCountDownHour.setText(String.format("%02d", msg.arg1 / 3600));
                tvCountDownMinute.setText(String.format("%02d", (msg.arg1 % 3600) / 60));
                tvCountDownSecond.setText(String.format("%02d", (msg.arg1 % 3600) % 60));
                Message message = this.obtainMessage();
                // The pre-decrement also lowers msg.arg1, so the check below reads the seconds
                // left after this tick.
                message.arg1 = --msg.arg1;
                // When the countdown runs out, no further tick is queued and the snap-up state is
                // fetched again; its response starts the next countdown.
                if (msg.arg1 < 0) {
                    getSnapup();
                } else {
                    this.sendMessageDelayed(message, 1000);
                }
            }
        }
    };
    private TextView tvCountDown;
    private CountDownTimerSupport timerNewUser;
    /**
     * Milliseconds left on the new-user countdown at the last tick, and 0 once it finishes; passed
     * to NewWelfareActivity when the banner is tapped.
     */
    private int nowNewUserTime;
    /**
     * These views come from the new-user header and stay null until a status response inflates it,
     * which is why the error path checks each one.
     */
    private ConstraintLayout clNewUserWelfare;
    private ImageView ivCardCollect;
    private ImageView ivZeroBidding;
    private ImageView ivClockIn;

    /**
     * The keys used here must match the ones initLayout reads.
     */
    public static WelfareFragment newInstance(int typeId, int position) {
        WelfareFragment fragment = new WelfareFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_TYPE_ID, typeId);
        bundle.putInt(ARG_POSITION, position);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Public no-argument constructor for framework recreation; arguments come only from
     * newInstance.
     */
    public WelfareFragment() {

    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_welfare;
    }

    @Override
    protected void initLayout() {
        // getArguments must be non-null here, so a fragment built without newInstance fails at
        // this line.
        mTypeId = getArguments().getInt(ARG_TYPE_ID);
        position = getArguments().getInt(ARG_POSITION);
        // Paired with unregister in onDestroy so the @Subscribe methods below receive events only
        // while the fragment exists.
        EventBusHelper.register(this);

        // Placeholder shown until the list observer receives its first response.
        showSkeletonScreen();
        mLoadingDialog = new LoadingDialog(getContext());

        // Scoped to this fragment, so each tab keeps its own list and snap-up LiveData.
        mWelfareViewModel = new ViewModelProvider(this).get(WelfareViewModel.class);
        mWelfareAdapter = new WelfareAdapter(false);
        mRvWelfare.setLayoutManager(new GridLayoutManager(getContext(), 2));
        mRvWelfare.setAdapter(mWelfareAdapter);
        // Whole-row taps and taps on cl_exchange or iv_collect go to separate listeners; child
        // taps are delivered only for ids registered with addChildClickViewIds.
        mWelfareAdapter.setOnItemClickListener(new WelfareListener(getActivity()));
        mWelfareAdapter.addChildClickViewIds(R.id.cl_exchange);
        mWelfareAdapter.addChildClickViewIds(R.id.iv_collect);
        mWelfareAdapter.setOnItemChildClickListener(new WelfareListenerItem(getActivity(), position));
        mRvWelfare.addItemDecoration(new WelfareDecoration());

        // Only observers are attached here; queries start from onResume, refresh, load-more or
        // reload, and each response flows back through these observers.
        initResponseListener();

        // Page 1 with isLoadMore false makes the response replace the list; tab 0 also reloads its
        // header.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            page = 1;
            isLoadMore = false;
            queryWelfareList();
            if (position == 0) {
                getSnapup();
            }
        });
        // Requests the next page, which the observer appends; loading stops once a page has fewer
        // than 20 items.
        mWelfareAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            page++;
            isLoadMore = true;
            queryWelfareList();
        });
    }

    /**
     * With getIS_SKIN true the status callback fills the header directly; otherwise uid (the
     * device id) and appId go to the view model, and the result reaches the snap-up observer in
     * initResponseListener.
     */
    private void getSnapup() {
        if (ConfigManager.getInstance().getIS_SKIN()) {
            WelfareModel.getInstance().getNewcomerWelfareStatus(getContext(), new CommonCallBack<NewUserBean>() {
                @Override
                public void onCallBack(NewUserBean bean) {
                    // A null bean leaves the header untouched.
                    if (null != bean) {
                        // The first response inflates the header, applies the status only on tab 0
                        // and adds it; later responses re-add the header if the adapter has none
                        // and apply the status on any tab.
                        if (headView == null) {
                            headView = View.inflate(getContext(), R.layout.layout_lingyuan, null);
                            tvCountDown = headView.findViewById(R.id.tv_new_user_welfare_count_down);
                            ivCardCollect = headView.findViewById(R.id.iv_card_collect);
                            clNewUserWelfare = headView.findViewById(R.id.cl_new_user_welfare);
                            ivZeroBidding = headView.findViewById(R.id.iv_zero_bidding);
                            ivClockIn = headView.findViewById(R.id.iv_clock_in);

                            if (position == 0) {
                                initNewUserStatus(bean);
                            }

                            mWelfareAdapter.addHeaderView(headView);
                        } else {
                            if (!mWelfareAdapter.hasHeaderLayout()) {
                                mWelfareAdapter.addHeaderView(headView);
                            }
                            initNewUserStatus(bean);
                        }

                        // Clock-in is hidden when ads are off, but its click listener is still set
                        // below.
                        if (!AdConfig.OPEN_AD) {
                            ivClockIn.setVisibility(View.GONE);
                        }

                        // The three listeners are set again on each response, replacing the
                        // earlier ones.
                        ivClockIn.setOnClickListener(new OnFastClickListener() {
                            @Override
                            public void onViewClick(View view) {
                                toLinkPageNormal(ClockInActivity.class);
                            }
                        });

                        ivZeroBidding.setOnClickListener(new OnFastClickListener() {
                            @Override
                            public void onViewClick(View view) {
                                toLinkPageNormal(ZeroBiddingActivity.class);
                            }
                        });

                        ivCardCollect.setOnClickListener(new OnFastClickListener() {
                            @Override
                            public void onViewClick(View view) {
                                toLinkPageNormal(CardCollectActivity.class);
                            }
                        });
                    }
                }

                @Override
                public void onError() {
                    if (clNewUserWelfare != null) {
                        clNewUserWelfare.setVisibility(View.GONE);
                    }

                    if (ivCardCollect != null) {
                        ivCardCollect.setVisibility(View.VISIBLE);
                    }

                    if (tvCountDown != null) {
                        tvCountDown.setVisibility(View.GONE);
                    }

                    if (ivClockIn != null) {
                        ivClockIn.setOnClickListener(new OnFastClickListener() {
                            @Override
                            public void onViewClick(View view) {
                                toLinkPageNormal(ClockInActivity.class);
                            }
                        });
                    }

                    if (ivZeroBidding != null) {
                        ivZeroBidding.setOnClickListener(new OnFastClickListener() {
                            @Override
                            public void onViewClick(View view) {
                                toLinkPageNormal(ZeroBiddingActivity.class);
                            }
                        });
                    }

                    if (ivCardCollect != null) {
                        ivCardCollect.setOnClickListener(new OnFastClickListener() {
                            @Override
                            public void onViewClick(View view) {
                                toLinkPageNormal(CardCollectActivity.class);
                            }
                        });
                    }
                }
            });
        } else {
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("uid", DeviceUtils.getDeviceId(getContext()));
            hashMap.put("appId", ConfigManager.getInstance().getPLATFORM_ID());

            mWelfareViewModel.getSnapup(hashMap);
        }
    }

    /**
     * Status -1, 1 and 2 give a fixed layout and stop any running timer. Any other status counts
     * as an active new user with a countdown of bean.getCountDown() milliseconds, replacing any
     * earlier one. The stored new-user flag mirrors whether the banner is shown.
     */
    private void initNewUserStatus(NewUserBean bean) {
        if (bean.getStatus() == -1) {
            SpNewUser.saveNewUserWelfare(true);
            //新用户有效
            if (clNewUserWelfare != null) {
                clNewUserWelfare.setVisibility(View.VISIBLE);
            }

            if (ivCardCollect != null) {
                ivCardCollect.setVisibility(View.GONE);
            }

            if (tvCountDown != null) {
                tvCountDown.setVisibility(View.GONE);
            }

            // Stopping the timer here keeps a stale countdown from finishing later and calling
            // getSnapup again.
            if (timerNewUser != null) {
                timerNewUser.stop();
            }
        } else if (bean.getStatus() == 1) {
            SpNewUser.saveNewUserWelfare(false);
            //新用户无效
            if (clNewUserWelfare != null) {
                clNewUserWelfare.setVisibility(View.GONE);
            }

            if (ivCardCollect != null) {
                ivCardCollect.setVisibility(View.VISIBLE);
            }

            if (tvCountDown != null) {
                tvCountDown.setVisibility(View.GONE);
            }

            if (timerNewUser != null) {
                timerNewUser.stop();
            }
        } else if (bean.getStatus() == 2) {
            SpNewUser.saveNewUserWelfare(false);
            //用户已领取
            if (clNewUserWelfare != null) {
                clNewUserWelfare.setVisibility(View.GONE);
            }

            if (ivCardCollect != null) {
                ivCardCollect.setVisibility(View.VISIBLE);
            }

            if (tvCountDown != null) {
                tvCountDown.setVisibility(View.GONE);
            }

            if (timerNewUser != null) {
                timerNewUser.stop();
            }
        } else {
            SpNewUser.saveNewUserWelfare(true);
            //新用户有效，并且开始倒计时
            if (clNewUserWelfare != null) {
                clNewUserWelfare.setVisibility(View.VISIBLE);
            }

            if (ivCardCollect != null) {
                ivCardCollect.setVisibility(View.GONE);
            }

            if (tvCountDown != null) {
                tvCountDown.setVisibility(View.VISIBLE);
            }

            //开始倒计时
            if (timerNewUser != null) {
                timerNewUser.stop();
            }
            timerNewUser = new CountDownTimerSupport(bean.getCountDown()
                    , 1000);
            timerNewUser.setOnCountDownTimerListener(new SimpleOnCountDownTimerListener() {
                @Override
                public void onTick(long millisUntilFinished) {
                    // The int cast holds up to Integer.MAX_VALUE milliseconds, about 24.8 days.
                    nowNewUserTime = (int) millisUntilFinished;
                    // Example: 7384000 ms gives 7384 s, then 7384 / 3600 = 2 h, 7384 % 3600 = 184,
                    // 184 / 60 = 3 min, 184 % 60 = 4 s, shown as 02:03:04.
                    tvCountDown.setText(String.format("%02d:%02d:%02d"
                            , millisUntilFinished / 1000L / 3600L
                            , (millisUntilFinished / 1000L) % 3600L / 60L
                            , (millisUntilFinished / 1000L) % 3600L % 60L));
                }

                @Override
                public void onFinish() {
                    // At zero the status is fetched again, and the response decides the next
                    // state.
                    nowNewUserTime = 0;
                    getSnapup();
                }
            });
            timerNewUser.start();
        }

        // Set on every call, so a tap always passes the status of the latest bean.
        clNewUserWelfare.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                if (getActivity() != null) {
                    // If anything in the try throws, the page is opened again with 0 remaining
                    // time.
                    try {
                        StatisticsHelper.onEvent(getContext(), StatisticsValue.INDEX_NEW_USER);

                        NewWelfareActivity.start(getActivity(), bean.getStatus(), nowNewUserTime);
                    } catch (Exception e) {
                        NewWelfareActivity.start(getActivity(), bean.getStatus(), 0);
                        e.printStackTrace();
                    }
                    // Applies the zoom transition to the activity just started.
                    getActivity().overridePendingTransition(R.anim.anim_zoom_in, R.anim.anim_zoom_out);
                }
            }
        });
    }

    /**
     * Does nothing until a skeleton has been shown.
     */
    private void hideSkeletonScreen() {
        if (mSkeleton != null) {
            mSkeleton.hide();
        }
    }

    /**
     * Hides any current skeleton first so only one stays bound; tab 0 gets the banner variant to
     * fit its header.
     */
    private void showSkeletonScreen() {
        hideSkeletonScreen();
        if (position == 0) {
            mSkeleton = Skeleton.bind(mViewSkeleton)
                    .load(R.layout.skeleton_welfare_banner)
                    .shimmer(false)
                    .show();
        } else {
            mSkeleton = Skeleton.bind(mViewSkeleton)
                    .load(R.layout.skeleton_welfare)
                    .shimmer(false)
                    .show();
        }
    }

    /**
     * Queries only while the adapter holds no data, so a tab that already has items keeps them
     * when it resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mWelfareAdapter != null) {
            if (mWelfareAdapter.getData() == null || mWelfareAdapter.getData().size() == 0) {
                queryWelfareList();
                if (position == 0) {
                    getSnapup();
                }
            }
        }
    }

    /**
     * Bound to tv_reload; repeat taps on the same id are dropped, and the loading dialog stays
     * until the list observer cancels it.
     */
    @OnClick(R.id.tv_reload)
    public void onclick(View view) {
        if (FastClickUtil.isFastClick(view.getId())) {
            return;
        }

        if (view.getId() == R.id.tv_reload) {
            if (mLoadingDialog != null) {
                mLoadingDialog.show();
            }
            queryWelfareList();
            if (position == 0) {
                getSnapup();
            }
        }
    }

    private void initResponseListener() {
        // Every response, null or not, hides the skeleton, cancels the loading dialog and ends a
        // running refresh before the list is handled.
        mWelfareViewModel.getWelfareList().observe(this, welfareList -> {
            hideSkeletonScreen();
            if (!isPostHideFirstWelfareSkeletonEvent && position == 0) {
                EventBusHelper.post(new HideFirstWelfareSkeletonEvent());
                isPostHideFirstWelfareSkeletonEvent = true;
            }

            if (mLoadingDialog != null) {
                mLoadingDialog.cancel();
            }

            if (null != mRefreshLayout && mRefreshLayout.isRefreshing()) {
                mRefreshLayout.finishRefresh();
            }

            if (welfareList != null) {
                try {
                    // The 404 view is touched only while the activity is alive; any exception is
                    // printed and ignored.
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        if (null != mLl404) {
                            mLl404.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                if (!isLoadMore) {//首次加载或刷新
                    // Only a replacing load on tab 0, before the guide has been shown and with at
                    // least one item, posts a GuideEvent carrying the first item's amount
                    // truncated to int.
                    if (position == 0 && !SpGuide.isGuide() && !welfareList.isEmpty()) {
                        EventBusHelper.post(new GuideEvent((int) welfareList.get(0).getAmount()));
                    }
                    mWelfareAdapter.setList(welfareList);
                } else {
                    mWelfareAdapter.addData(welfareList);
                }
                // 20 matches pageSize in queryWelfareList: a page of 7 marks the end, while a full
                // page of 20 keeps load-more on.
                if (welfareList.size() < 20) {//已经加载到底
                    mWelfareAdapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    mWelfareAdapter.getLoadMoreModule().loadMoreComplete();
                }
            } else {
                // A null list also ends load-more; the 404 view appears only when the adapter has
                // nothing to show.
                mWelfareAdapter.getLoadMoreModule().loadMoreEnd();

                try {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        if (null != mLl404
                                && (null == mWelfareAdapter
                                || null == mWelfareAdapter.getData()
                                || mWelfareAdapter.getData().size() == 0)
                        ) {

                            mLl404.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        // Null results are ignored; a header is inflated only when none exists yet.
        mWelfareViewModel.getSnapUpBeanResult().observe(this, snapUpBean -> {
            if (null != snapUpBean) {
                if (headView == null) {
                    headView = View.inflate(getContext(), R.layout.layout_miaosha, null);
                    tvCountDownHour = headView.findViewById(R.id.tv_count_down_hour);
                    tvCountDownMinute = headView.findViewById(R.id.tv_count_down_minute);
                    tvCountDownSecond = headView.findViewById(R.id.tv_count_down_second);
                    mWelfareAdapter.addHeaderView(headView);
                }

                // The listener is replaced on each result so the id passed to RafflePoolActivity
                // is always the latest one; the activity starts it with request code 2.
                headView.setOnClickListener(v -> {
                    Intent intent = new Intent(getActivity(), RafflePoolActivity.class);
                    intent.putExtra("id", snapUpBean.getId());
                    getActivity().startActivityForResult(intent, 2);
                });

                // The new message is not queued yet, so clearing the handler removes only the
                // earlier ticks and leaves one chain running; the first display comes one second
                // later.
                Message msg = mHandler.obtainMessage();
                msg.arg1 = snapUpBean.getCountdown();
                mHandler.removeCallbacksAndMessages(null);
                mHandler.sendMessageDelayed(msg, 1000);
            }
        });
    }

    /**
     * Values are sent as strings; pageSize must stay equal to the 20 in the observer's end-of-list
     * check.
     */
    private void queryWelfareList() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("id", String.valueOf(mTypeId));
        hashMap.put("page", String.valueOf(page));
        hashMap.put("pageSize", "20");

        mWelfareViewModel.queryWelfareList(hashMap);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCoinChangeEvent(CoinChangeEvent event) {
        // Nothing to refresh while the list is empty.
        if (null != mWelfareAdapter
                && mWelfareAdapter.getData() != null
                && mWelfareAdapter.getData().size() > 0
        ) {
            // A partial update with the cl_exchange payload, so rows can refresh coin-dependent
            // state without a full rebind; the products start after the header rows.
            mWelfareAdapter.notifyItemRangeChanged(mWelfareAdapter.getHeaderLayoutCount()
                    , mWelfareAdapter.getData().size(), R.id.cl_exchange);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWelfareStatusEvent(WelfareStatusEvent event) {
        // Rebinds every row, header included.
        mWelfareAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewUserWelfareEvent(NewUserWelfareEvent event) {
        // Only tab 0 has a header to refresh.
        if (position == 0) {
            getSnapup();
        }
    }

    /**
     * The subscriber is unregistered, the new-user timer stopped and the snap-up ticks removed
     * here.
     */
    @Override
    public void onDestroy() {
        EventBusHelper.unregister(this);
        if (timerNewUser != null) {
            timerNewUser.stop();
        }
        // Without this, the tick chain would keep reposting itself every second after destruction.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
