/*
 * Runs the new-user welfare screen, whose path depends on a status passed in the launch intent.
 * With -1 it shows a claim dialog, and a successful claim awards score and starts the countdown.
 * With 0 and a positive countdown it starts the countdown directly, and any other value asks the
 * server which of those cases applies. Starting the countdown is what requests the welfare type
 * list. The LiveData observer registered in initResponseListener then replaces the skeleton
 * placeholders with tabs, or with the 404 view. EventBus events can re-run the status check, hide
 * the second skeleton, or close the screen.
 */
package com.pritania.core.new_user_welfare;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.google.android.material.tabs.TabLayout;
import com.lanrotro.toast.ToastUtil;
import com.lanrotro.umeng.statistics.StatisticsHelper;
import com.lanrotro.umeng.statistics.StatisticsValue;
import com.pritania.BaseActivity;
import com.pritania.MyApplication;
import com.pritania.R;
import com.pritania.cache.new_user.SpNewUser;
import com.pritania.config.ConfigManager;
import com.pritania.core.index.IndexViewModel;
import com.pritania.dialog.LoadingDialog;
import com.pritania.entity.NewUserBean;
import com.pritania.entity.Type;
import com.pritania.event.EventBusHelper;
import com.pritania.event.GetActiveEvent;
import com.pritania.event.HideNewUserWelfareSkeletonEvent;
import com.pritania.event.NewUserWelfareEvent;
import com.pritania.model.ScoreModel;
import com.pritania.model.WelfareModel;
import com.pritania.plugs.CommonCallBack;
import com.pritania.util.DialogUtil;
import com.pritania.util.FastClickUtil;
import com.sw.basiclib.cache.score.SpScore;

import in.xiandan.countdowntimer.CountDownTimerSupport;
import in.xiandan.countdowntimer.SimpleOnCountDownTimerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * - 新手福利 (新用户专属福利)
 */
public class NewWelfareActivity extends BaseActivity {

    /**
     * Intent extra keys, written by start() and read back in initLayout.
     */
    public static final String KEY_STATUS = "key_status";
    public static final String KEY_COUNTDOWN = "key_countdown";
    @BindView(R.id.tv_title_coin_count)
    TextView tvTitleCoin;// 标题栏 金币
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager2 viewPager;
    @BindView(R.id.ll_404)
    LinearLayout mLl404;
    @BindView(R.id.v_skeleton)
    View mViewSkeleton;
    @BindView(R.id.v_skeleton2)
    View mViewSkeleton2;
    @BindView(R.id.tv_count_down)
    TextView tvCountDown;
    private IndexViewModel indexViewModel;
    private List<Type> mTypeList = new ArrayList<>();// 所有福利说明list
    private SkeletonScreen mSkeleton, mSkeleton2;
    private LoadingDialog mLoadingDialog;
    private CountDownTimerSupport newUserTimer;
    /**
     * Also decides whether the back key works (see onKeyDown), and is replaced by the server's
     * status after a successful claim.
     */
    int status = -2;//status: 0 进入倒计时 1 已领取新手福利 -1 未领取(弹出 svga) -2 默认
    /**
     * Passed to CountDownTimerSupport as its total, and onTick divides the remaining time by 1000,
     * so the value is treated as milliseconds.
     */
    private int countDown = 0;// 距离结束的倒计时

    @Override
    protected int getLayout() {
        return R.layout.activity_new_welfare;
    }

    @Override
    protected void initLayout() {
        // Registered before any request is made so that events posted from the callbacks reach
        // this screen; unregistered in onDestroy.
        EventBusHelper.register(this);
        // A missing extra gives -2, which falls through to the server status query.
        status = getIntent().getIntExtra(KEY_STATUS, -2);
        countDown = getIntent().getIntExtra(KEY_COUNTDOWN, 0);
        mLoadingDialog = new LoadingDialog(this);
        indexViewModel = new ViewModelProvider(this).get(IndexViewModel.class);
        StatisticsHelper.onEvent(this, StatisticsValue.ENTER_NEW_USER_WELFARE);
        // Must run after status and countDown are read from the intent, since it branches on both.
        getNewcomerWelfareStatus();
        // Hands the title coin view to MyApplication; onDestroy sets it back to null.
        MyApplication.setNewUserWelfareScoreTv(tvTitleCoin);
        MyApplication.updateScore();
        // The first skeleton stays up until the welfare type observer fires. The second also hides
        // on HideNewUserWelfareSkeletonEvent or when the 404 view appears.
        showSkeletonScreen();
        // Pages can then be changed only through the tabs.
        viewPager.setUserInputEnabled(false);//禁止滑动
        initResponseListener();
    }

    private void getNewcomerWelfareStatus() {
        // Status 0 with a countdown of zero or less does nothing here, so no type list is
        // requested and the skeletons remain.
        if (status == -1) {//领取新手福利(弹出 svga)
            initSvga();
        } else if (status == 0) {//进入倒计时
            if (countDown > 0) {
                initTimer(countDown);
            }
        } else {
            getWelfareStatus();
        }
    }

    /**
     * 初始化定时器
     *
     * @param totalTime 倒计时
     */
    final void initTimer(int totalTime) {
        // Ticks once per second; totalTime is in milliseconds.
        newUserTimer = new CountDownTimerSupport(totalTime, 1000);
        newUserTimer.setOnCountDownTimerListener(new SimpleOnCountDownTimerListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                if (tvCountDown != null) {
                    // Splits the remaining seconds into hours, minutes and seconds; for example
                    // 3725000 ms is 3725 s, which shows as 01:02:05.
                    tvCountDown.setText(Html.fromHtml(String.format("<font color=\"#000000\">距离结束</font> %02d:%02d:%02d"
                            , (millisUntilFinished / 1000) / 3600, ((millisUntilFinished / 1000) % 3600) / 60, (millisUntilFinished / 1000) % 60)));
                } else {
                    // The view is null once the bindings are cleared, and the timer then stops
                    // itself instead of updating a view that is gone.
                    if (newUserTimer != null) {
                        newUserTimer.stop();
                    }
                }
            }

            @Override
            public void onFinish() {
                // When the countdown runs out, the screen closes.
                finish();
            }
        });
        newUserTimer.start();
        // The welfare type list is requested only here, so every path that ends in tabs passes
        // through initTimer.
        queryType();
    }

    /**
     * Asks the server for the welfare status and picks the claim dialog, the countdown, or closing
     * the screen. A null result leaves the skeletons showing.
     */
    private void getWelfareStatus() {
        WelfareModel.getInstance().getNewcomerWelfareStatus(this, new CommonCallBack<NewUserBean>() {
            @Override
            public void onCallBack(NewUserBean newUserBean) {
                if (newUserBean != null) {
                    try {
                        if (newUserBean.getStatus() == -1) {//未领取(弹出 svga)
                            // Caches whether the user still counts as new; status -1 and 0 store
                            // true, and any other status stores false.
                            SpNewUser.saveNewUserWelfare(true);
                            initSvga();
                        } else if (newUserBean.getStatus() == 0) {
                            SpNewUser.saveNewUserWelfare(true);
                            initTimer(newUserBean.getCountDown());
                        } else {//已经不是新人了
                            SpNewUser.saveNewUserWelfare(false);
                            EventBusHelper.post(new NewUserWelfareEvent());
                            ToastUtil.show("已领取新人福利");
                            finish();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError() {
                // A failed status request leaves nothing to show, so the screen closes.
                finish();
            }
        });
    }

    /**
     * Shows the claim dialog, and its callback requests the welfare. On success it adds 1000
     * score, starts the countdown from the returned value and takes the returned status. That
     * status ends the back-key block unless it is still -1.
     */
    private void initSvga() {
        DialogUtil.showSvgaNewUserWelfareDialog(this, () -> {
            WelfareModel.getInstance().getNewcomerWelfare(this, new CommonCallBack<NewUserBean>() {
                @Override
                public void onCallBack(NewUserBean newUserBean) {
                    if (newUserBean != null) {
                        // The score amount is sent as the string "1000".
                        ScoreModel.getInstance().addScore(NewWelfareActivity.this, ScoreModel.ID_ADD_SCORE_4, String.valueOf(1000),
                                ScoreModel.TYPE_NEW_USER_WELFARE, score -> {
                                    MyApplication.updateScore();
                                    //保存积分到缓存中
                                    SpScore.saveScore(score.getAllScore());
                                    // This activity also receives the event through
                                    // onNewUserWelfareEvent, which re-runs the status check with
                                    // the updated status.
                                    EventBusHelper.post(new NewUserWelfareEvent());
                                });
                        // Started at once, without waiting for the score request to finish.
                        initTimer(newUserBean.getCountDown());
                        status = newUserBean.getStatus();
                    }
                }

                @Override
                public void onError() {
                    // A failed claim leaves nothing to show, so the screen closes as a failed
                    // status request does.
                    finish();
                }
            });
        });
    }

    @OnClick(R.id.iv_title_back)
    public void onViewClicked(View view) {
        // Repeated taps on the same view id within FastClickUtil's window are ignored.
        if (FastClickUtil.isFastClick(view.getId())) {
            return;
        }
        if (view.getId() == R.id.iv_title_back) {
            finish();
        }
    }

    /**
     * 观察福利中心数据response
     */
    private void initResponseListener() {
        /* 观察福利中心数据response */
        indexViewModel.getWelfareTypeResult().observe(this, typeList -> {
            // Runs for every result, null included, so the loading UI is always dismissed before
            // branching.
            hideSkeletonScreen();//隐藏骨架屏
            if (mLoadingDialog != null) {
                mLoadingDialog.cancel();
            }
            //非空判断
            if (typeList != null) {
                try {
                    //404页面隐藏
                    if (!isFinishing() && mLl404 != null && mLl404.getVisibility() == View.VISIBLE) {
                        mLl404.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Kept so that a later null result does not replace tabs that have already loaded
                // with the 404 view.
                this.mTypeList = typeList;
                //初始化TabLayout
                NewUserWelfareTabHelper tabHelper = new NewUserWelfareTabHelper(this, typeList);
                tabHelper.init(mTabLayout, viewPager);
            } else {
                try {
                    //404页面显示
                    if (!isFinishing() && mLl404 != null && (mTypeList == null || mTypeList.size() == 0)) {
                        hideSkeletonScreen2();
                        mLl404.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 隐藏骨架UI
     */
    private void hideSkeletonScreen() {
        if (mSkeleton != null) {
            mSkeleton.hide();
        }
    }

    private void hideSkeletonScreen2() {
        if (mSkeleton2 != null) {
            mSkeleton2.hide();
        }
    }

    /**
     * 显示骨架UI
     */
    private void showSkeletonScreen() {
        // Hides any earlier skeletons before binding new ones, so that repeated calls do not stack
        // them.
        hideSkeletonScreen();
        hideSkeletonScreen2();
        mSkeleton = Skeleton.bind(mViewSkeleton)
                .load(R.layout.skeleton_index)
                .shimmer(false)
                .show();
        //新手福利骨架屏
        mSkeleton2 = Skeleton.bind(mViewSkeleton2)
                .load(R.layout.skeleton_new_user_welfare)
                .shimmer(false)
                .show();
    }

    /**
     * 请求福利类型
     */
    private void queryType() {
        HashMap<String, Object> map = new HashMap<>();
        // The platform id is the only request parameter.
        map.put("appId", ConfigManager.getInstance().getPLATFORM_ID());//appId
        indexViewModel.getWelfareType(map);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // While the claim is pending (status -1), the key is swallowed without calling super,
            // so back does not close the screen.
            if (status != -1) {
                return super.onKeyDown(keyCode, event);
            }
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
        if (newUserTimer != null) {
            // Stopping the timer keeps onFinish from calling finish() on a destroyed activity.
            newUserTimer.stop();
        }
        MyApplication.setNewUserWelfareScoreTv(null);
    }

    @Override
    public void finish() {
        super.finish();
        // Recorded on every exit path: back, timer end, error, event and the title back button.
        StatisticsHelper.onEvent(this, StatisticsValue.LEAVE_NEW_USER_WELFARE);
        overridePendingTransition(R.anim.anim_finish_zoom_in, R.anim.anim_finish_zoom_out);
    }

    /**
     * Launches the screen; status -1 shows the claim dialog, 0 with a positive countdown starts
     * the timer, and other values query the server.
     */
    public static void start(Context context, int status, int countDown){
        context.startActivity(new Intent(context, NewWelfareActivity.class)
                .putExtra(KEY_STATUS, status).putExtra(KEY_COUNTDOWN, countDown));
    }

    /**
     * 刷新新人福利列表
     *
     * @param newUserWelfareEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewUserWelfareEvent(NewUserWelfareEvent newUserWelfareEvent) {
        // Re-runs the branch with the current status and countDown fields. For status 0 with a
        // positive countdown this creates a new timer.
        getNewcomerWelfareStatus();
    }

    /**
     * 隐藏新人福利骨架屏幕
     *
     * @param hideNewUserWelfareSkeletonEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHideNewUserWelfareSkeletonEvent(HideNewUserWelfareSkeletonEvent hideNewUserWelfareSkeletonEvent) {
        // Hides only the second skeleton; the first waits for the type list.
        hideSkeletonScreen2();
    }

    /**
     * 活跃度事件
     *
     * @param getActiveEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetActiveEvent(GetActiveEvent getActiveEvent) {
        //关闭新人福利
        finish();
    }

}
