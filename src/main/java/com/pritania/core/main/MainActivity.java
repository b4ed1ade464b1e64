/*
 * Hosts the main tabbed screen and runs most start-up work. On creation it registers for EventBus
 * events, sets up the tabs, may prompt for location permission, logs in as a guest or refreshes
 * the stored user's tokens and data, fetches config, and schedules a version check three seconds
 * later. A one-second java.util.Timer runs for the screen's lifetime, advancing per-ad cache
 * counters and counting visible seconds toward interstitial ads. A separate five-minute countdown,
 * started from the tower popup callbacks or from onResume, triggers raffle prize checks and
 * restarts the popup cycle when it ends. Onboarding overlays advance through step methods driven
 * by clicks, EventBus events and stored guide flags.
 */
package com.pritania.core.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.lanrotro.advertisement.utils.waterfall_flow_group.AnalysisGMSDKExtraInfoUtil;
import com.pritania.BaseActivity;
import com.pritania.MyApplication;
import com.pritania.R;
import com.pritania.activity.RankingActivity;
import com.pritania.advertisement.AdManage;
import com.pritania.cache.first.SpFirst;
import com.pritania.cache.guide.SpGuide;
import com.pritania.cache.permission.SpPermission;
import com.pritania.cache.token.SpToken;
import com.pritania.config.Config;
import com.pritania.config.Constant;
import com.pritania.core.exchange.ExchangeBiddingViewModel;
import com.pritania.core.login.LoginUtil;
import com.pritania.core.raffle_pool.activity.RafflePoolActivity;
import com.pritania.core.raffle_pool.activity.RafflePoolRecordActivity;
import com.pritania.core.raffle_pool.bean.RafflePoolLastDrawRecordBean;
import com.pritania.core.raffle_pool.dialog.RafflePoolOpenPrizeDialog;
import com.pritania.core.raffle_pool.model.RafflePoolModel;
import com.pritania.core.update.UpdateViewModel;
import com.pritania.core.zero_bidding.MyBiddingService;
import com.pritania.dialog.SimpleTipDialog;
import com.pritania.dialog.WarnRankingStrongDialog;
import com.pritania.entity.LoginBean;
import com.pritania.entity.MyExchangeBean;
import com.pritania.entity.TowerPopEntity;
import com.pritania.event.EventBusHelper;
import com.pritania.event.GetActiveEvent;
import com.pritania.event.GuideEvent;
import com.pritania.event.LoginStatusEvent;
import com.pritania.event.MainTabCoverEvent;
import com.pritania.event.RedPointEvent;
import com.pritania.event.ResetFloatEvent;
import com.pritania.http.HttpAPI;
import com.pritania.http.MyHttpUtil;
import com.pritania.model.ActiveModel;
import com.pritania.model.ExchangeModel;
import com.pritania.model.RankingModel;
import com.pritania.model.ScoreModel;
import com.pritania.plugs.CommonCallBack;
import com.pritania.plugs.NormalCallBack;
import com.pritania.plugs.login.ThreePlatformUserInfoEntity;
import com.pritania.plugs.login.UmThreePlatformAuthManager;
import com.pritania.util.AppUtils;
import com.pritania.util.CommonUtil;
import com.pritania.util.DeviceUtils;
import com.pritania.util.DialogUtil;
import com.pritania.util.FastClickUtil;
import com.pritania.util.RankingSchemeHelper;
import com.pritania.util.SignHelper;
import com.sw.basiclib.advertisement.cache.SpAdShowTimes;
import com.sw.basiclib.advertisement.cache.SpInitConfig;
import com.sw.basiclib.advertisement.callback.RewardVideoAdCallBack;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.analysis.appstore.AppStoreTfHelper;
import com.sw.basiclib.analysis.bind_platform_info.BindPlatformInfoHelper;
import com.sw.basiclib.analysis.csj_active.CsjActivationAnalysisReportHelper;
import com.sw.basiclib.analysis.ks_event.KsEventEnum;
import com.sw.basiclib.analysis.ks_event.KsEventReportHelper;
import com.sw.basiclib.analysis.other_cpm_report.OtherCpmReportHelper;
import com.sw.basiclib.analysis.reward_cpm_report.RewardCpmReportHelper;
import com.sw.basiclib.analysis.tt_event.TtEventEnum;
import com.sw.basiclib.analysis.tt_event.TtEventReportHelper;
import com.sw.basiclib.cache.active.SpActive;
import com.sw.basiclib.cache.score.SpScore;
import com.sw.basiclib.cache.user.SpUser;
import com.sw.basiclib.cache.user.UserInfoEntity;
import com.sw.basiclib.entity.DiyAutoRewardBean;
import com.sw.basiclib.enums.LoginPlatform;
import com.sw.basiclib.http.ClassCallBack;
import com.sw.basiclib.http.Result;
import com.sw.basiclib.utils.AppStoreHelper;
import com.yanzhenjie.permission.AndPermission;

import in.xiandan.countdowntimer.CountDownTimerSupport;
import in.xiandan.countdowntimer.OnCountDownTimerListener;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager2 mViewPager;
    @BindView(R.id.tv_current_price3)
    TextView tvCurrentPrice3;
    @BindView(R.id.tv_main_coin_num)
    TextView tvMainCoinNum;
    @BindView(R.id.iv_main_tab_cover)
    ImageView ivMainTabCover;
    @BindView(R.id.tv_red_point)
    TextView tvRedPoint;
    @BindView(R.id.cl_guide_my)
    ConstraintLayout clGuideMy;
    @BindView(R.id.cl_guide_bidding_my)
    ConstraintLayout clGuideMyBidding;
    @BindView(R.id.cl_guide_exchange_record)
    ConstraintLayout clGuideExchange;
    @BindView(R.id.cl_guide_exchange_bidding_record)
    ConstraintLayout clGuideExchangeBidding;
    @BindView(R.id.cl_guide2)
    ConstraintLayout clGuide2;
    @BindView(R.id.cl_guide3)
    ConstraintLayout clGuide3;
    private MainTabHelper mainTabHelper;//初始化底部Tab帮助类
    /**
     * Created once in initLayout and cancelled in onDestroy; its task runs on the Timer's own
     * background thread, not the main thread.
     */
    private Timer mAppTimer;
    private TimerTask mAppTimerTask;
    /**
     * Counted up once per timer second only while isMainVisible, and reset to 0 when it reaches
     * Config.INSERT_TIME.
     */
    private int mInsertTime = 0;//插屏记录时间
    /**
     * Set true in onResume and false in onPause, so interstitial seconds only accumulate while
     * this screen is in front.
     */
    private boolean isMainVisible = true;
    /**
     * True from an interstitial's onAdShow until its onReward or onError; while true, a due
     * interstitial is skipped rather than shown on top.
     */
    private boolean isInsertVisible = false;
    private int coinCount;

    /**
     * Five-minute countdown that drives raffle prize checks; null means no cycle is running, and
     * onFinish nulls it so initTimer can create a new one.
     */
    private CountDownTimerSupport mTimer;

    /**
     * Runs the start-up steps in sequence; the EventBus registration here is paired with the
     * unregister in onDestroy.
     */
    @Override
    protected void initLayout() {
        EventBusHelper.register(this);
        CsjActivationAnalysisReportHelper.reportActivation(this);//激活上报
        AdManage.getInstance().initAutoAd(this);//初始化广告
        //初始化底部TAB帮助类
        mainTabHelper = new MainTabHelper(this);
        mainTabHelper.init(mTabLayout, mViewPager);
        //定位
        if (AdConfig.OPEN_AD) {
            // For non-app-store channels the shared required-ad-count constant is lowered to 0, so
            // the count check below passes for any non-negative stored count.
            if (!AppStoreHelper.isAppStore(this)) {
                //非应用商店渠道无需激励视频次数即可弹出定位权限
                Constant.SHOW_LOCATION_PERMISSION_NEED_AD_TIMES = 0;
            }
            // The prompt appears only when the stored pacing allows it, enough reward videos have
            // been shown and fine location is not yet granted; with the constant at 0 and a count
            // of 0, 0 >= 0 passes.
            if (SpPermission.isShowLocationPermission() && SpAdShowTimes.getRewardVideoShowTime() >= Constant.SHOW_LOCATION_PERMISSION_NEED_AD_TIMES && !AndPermission.hasPermissions(this, "android.permission.ACCESS_FINE_LOCATION")) {
                // Records the prompt time before showing it, so the next pacing check sees this
                // showing.
                SpPermission.saveShowLocationPermissionTime();
                DialogUtil.showSimpleTipDialog(this, "为了展示附近的福利商品及相关信息需要开启定位信息权限", "", "立即开启", new SimpleTipDialog.Listener() {
                    @Override
                    public void onConfirm() {
                        // If the system dialog was already requested once and the permission is
                        // now permanently denied, a runtime request would not show, so the app's
                        // settings page is opened instead.
                        if (SpPermission.isShowOriginLocationPermission() && AndPermission.hasAlwaysDeniedPermission(MainActivity.this, "android.permission.ACCESS_FINE_LOCATION")) {
                            //跳转设置
                            startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + AppUtils.getPackageName(MainActivity.this))));
                        } else {
                            // The grant and deny results are ignored; only the system request is
                            // made.
                            AndPermission.with(MainActivity.this)
                                    .runtime()
                                    .permission("android.permission.ACCESS_FINE_LOCATION")
                                    .onGranted(permissions -> {

                                    })
                                    .onDenied(permissions -> {

                                    })
                                    .start();
                            // Marks the system dialog as shown, which turns on the settings-page
                            // path above the next time.
                            SpPermission.saveIsShowOriginLocationPermission();
                        }
                        // However the prompt closes, and also when it is not shown, a logged-in
                        // user who has finished the guide gets the sign-in flow. Its callback
                        // opens the tower popup, which in turn starts the countdown cycle.
                        if (SpUser.checkLogin() && SpGuide.isGuide()) {
                            SignHelper.openSignAtMain(MainActivity.this, () -> initTowerPop());
                        }
                    }

                    @Override
                    public void onCancel() {
                        if (SpUser.checkLogin() && SpGuide.isGuide()) {
                            SignHelper.openSignAtMain(MainActivity.this, () -> initTowerPop());
                        }
                    }
                });
            } else {
                if (SpUser.checkLogin() && SpGuide.isGuide()) {
                    SignHelper.openSignAtMain(MainActivity.this, () -> initTowerPop());
                }
            }

        }

        //游客登录
        if (!SpUser.checkLogin()) {
            // With no stored login, a guest identity is built from the device id and a generated
            // uid and passed to login, which stores the returned user and token.
            ThreePlatformUserInfoEntity tourist = new ThreePlatformUserInfoEntity(DeviceUtils.getDeviceId(this), CommonUtil.genUid(), "http://www.assets.example/static/head/head_mini.png", LoginPlatform.Tourist);
            login(tourist);
        } else {
            // Already logged in: the stored token is pushed to each reporting helper and platform
            // binding, the same as login() does after a fresh login.
            RewardCpmReportHelper.updateToken(SpToken.getToken());
            OtherCpmReportHelper.updateToken(SpToken.getToken());
            BindPlatformInfoHelper.bindInfo(this,SpToken.getToken());
            AppStoreTfHelper.updateToken(SpToken.getToken());
            AppStoreTfHelper.bindPlatform(this);
            // The results of this call and the next one are not used here.
            ScoreModel.getInstance().getUserScoreInfo(bean -> {
            });
            ActiveModel.getInstance().getUserActivity(bean -> {
            });
            // The bidding service is started only once a token exists, either here or after login
            // succeeds.
            startService(new Intent(this, MyBiddingService.class));
        }

        // ViewModel scoped to this activity; the results of these two fetches are not observed in
        // this class.
        MainViewModel viewModel = new ViewModelProvider(this).get(MainViewModel.class);
        viewModel.getCommonConfig();
        viewModel.getWaterfallFlowGroup();

        // The Handler binds to the looper of the thread calling initLayout and runs the version
        // check three seconds later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                UpdateViewModel updateViewModel = new ViewModelProvider(MainActivity.this).get(UpdateViewModel.class);
                updateViewModel.getVersionInfo(MainActivity.this);
            }
        }, 3000);

        // Sets the first-open flag on entry. onStop clears it again, and onResume starts the
        // countdown only when it is clear, so a first visit relies on the tower popup path.
        if (!SpFirst.getIsFirstMain()) {
            SpFirst.saveIsFirstMain(true);
        }

        // The Timer is reused if it exists, but a new task is scheduled each time this runs.
        if (mAppTimer == null) {
            mAppTimer = new Timer();
        }
        mAppTimerTask = new TimerTask() {
            @Override
            public void run() {
                // Each second, every configured ad entry's cacheTime grows by one. When it reaches
                // the config's cacheTime it resets to 0 and that ad position is reloaded; with a
                // limit of 30, an entry at 29 becomes 30, triggers a reload and restarts from 0.
                if (SpInitConfig.openTopOn() && SpInitConfig.openDiyAutoReward()) {
                    List<DiyAutoRewardBean> list = SpInitConfig.getInitConfig().getAdList();
                    for (DiyAutoRewardBean diyAutoRewardBean : list) {
                        diyAutoRewardBean.setCacheTime(diyAutoRewardBean.getCacheTime() + 1);
                        if (diyAutoRewardBean.getCacheTime() >= SpInitConfig.getInitConfig().getCacheTime()) {
                            diyAutoRewardBean.setCacheTime(0);
                            AdManage.getInstance().initDiyAutoAd(MainActivity.this, diyAutoRewardBean.posId);
                        }
                    }
                    // Writes the updated list back into the stored config every tick; the next
                    // tick reads the counters from that saved config.
                    SpInitConfig.saveInitConfig(SpInitConfig.getInitConfig().setAdList(list));
                }
                // Runs on the Timer thread; only seconds spent while isMainVisible count toward
                // the interstitial.
                if (isMainVisible) {
                    mInsertTime++;
                }
                //插屏
                if (Config.INSERT_TIME > 0) {
                    if (mInsertTime >= Config.INSERT_TIME) {
                        mInsertTime = 0;
                        if (isInsertVisible) {
                            return;
                        }
                        // isInsertVisible is cleared only by onReward or onError, and it gates the
                        // next showing.
                        AdManage.getInstance().showInsertAd(MainActivity.this, new RewardVideoAdCallBack() {
                            @Override
                            public void onAdShow() {
                                isInsertVisible = true;
                            }

                            @Override
                            public void onAdComplete() {

                            }

                            @Override
                            public void onAdClicked() {

                            }

                            @Override
                            public void onReward() {
                                isInsertVisible = false;
                            }

                            @Override
                            public void onError(String msg) {
                                isInsertVisible = false;
                            }
                        });
                    }
                }
            }
        };
        // The first run is immediate, then it repeats every 1000 ms until onDestroy cancels the
        // Timer.
        mAppTimer.schedule(mAppTimerTask, 0, 1000);

        AnalysisGMSDKExtraInfoUtil.analysis();//上报
        KsEventReportHelper.apiReport(this, KsEventEnum.OPEN_APP);//上报开启
        TtEventReportHelper.apiReport(this, TtEventEnum.OpenApp);
        KsEventReportHelper.apiReport(this, KsEventEnum.ACTIVE);//上报激活
    }

    /**
     * Posts login parameters built from the given identity. Only a resultCode of 1 with a non-null
     * body is handled; any other response or a network error saves nothing and shows nothing.
     */
    private void login(ThreePlatformUserInfoEntity info) {
        MyHttpUtil.post(HttpAPI.URL_LOGIN, LoginUtil.INSTANCE.getLoginParameter(info, MyApplication.getAppContext())).execute(new ClassCallBack<Result<LoginBean>>() {
            @Override
            public void onResponse(Result<LoginBean> body, int id) {
                if (body != null && body.getResultCode() == 1) {
                    if (body.getResultBody() != null) {
                        // The icon URL and platform come from the request identity, not from the
                        // response.
                        SpUser.saveUserInfo(new UserInfoEntity(body.getResultBody().getUserId(), body.getResultBody().getUid(), body.getResultBody().getRegTime(), body.getResultBody().getName(), body.getResultBody().getTelephone(), info.getIconUrl(), info.getLoginPlatform()));
                        // The token is saved before the helpers below read it back through
                        // SpToken.getToken().
                        SpToken.saveToken(body.getResultBody().getToken());
                        BindPlatformInfoHelper.bindInfo(MainActivity.this,SpToken.getToken());
                        AppStoreTfHelper.bindPlatform(MainActivity.this);
                        RewardCpmReportHelper.updateToken(SpToken.getToken());
                        OtherCpmReportHelper.updateToken(SpToken.getToken());
                        AppStoreTfHelper.updateToken(SpToken.getToken());
                        startService(new Intent(MainActivity.this, MyBiddingService.class));
                        // Score and activity are stored and then pushed app-wide. LoginStatusEvent
                        // is posted last, so subscribers see the saved user, token, score and
                        // activity.
                        SpScore.saveScore(body.getResultBody().getIntegral());
                        MyApplication.updateScore();//更新积分
                        SpActive.saveActive(body.getResultBody().getActivity());
                        MyApplication.updateActive();//更新活跃度
                        EventBusHelper.post(new LoginStatusEvent());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to a newly created auth manager instance.
        UmThreePlatformAuthManager umThreePlatformAuthManager = new UmThreePlatformAuthManager(this);
        umThreePlatformAuthManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Fetches the tower popup. Confirming or cancelling the dialog, or a fetch error, starts the
     * countdown. A null entity shows nothing and starts no countdown, which ends the cycle until
     * onResume starts one.
     */
    private void initTowerPop() {
        RankingModel.getInstance().getTowerPop(this, new CommonCallBack<TowerPopEntity>() {
            @Override
            public void onCallBack(TowerPopEntity bean) {
                if (bean != null) {
                    DialogUtil.showWarnRankingStrongDialog(MainActivity.this, bean, new WarnRankingStrongDialog.Listener() {
                        @Override
                        public void onConfirm() {
                            initTimer();
                            RankingActivity.start(MainActivity.this, bean.getId(), bean.getPid());
                        }

                        @Override
                        public void onCancel() {
                            initTimer();
                        }
                    });
                }
            }

            @Override
            public void onError() {
                initTimer();
            }
        });
    }

    /**
     * Does nothing while a countdown exists, so repeated calls from popups and onResume never
     * stack timers; counts down 300000 ms in 1000 ms steps.
     */
    private void initTimer() {
        if (mTimer == null) {
            mTimer = new CountDownTimerSupport(5 * 60 * 1000, 1000);
            mTimer.setOnCountDownTimerListener(new OnCountDownTimerListener() {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Uses exact equality, so only ticks reporting exactly 299000 ms (one second
                    // after a full 300000 ms) or 150000 ms (halfway) start a raffle check, at most
                    // two per cycle.
                    if (millisUntilFinished == 299000 || millisUntilFinished == 150000) {
                        initOpenRafflePoolPrize();
                    }
                }

                @Override
                public void onFinish() {
                    // Cleared before initTowerPop so that the popup's callbacks can create a new
                    // countdown through initTimer; the cycle then repeats.
                    mTimer = null;
                    initTowerPop();
                }

                @Override
                public void onCancel() {

                }
            });
            mTimer.start();
        }
    }

    /**
     * Bidding-list ViewModel, obtained on first use in initGuideExchangeBidding.
     */
    private ExchangeBiddingViewModel viewModel;

    /**
     * Shows the red dot and broadcasts true when the model calls onCall; hides it and broadcasts
     * false on onError. The null checks skip the view update when the view is not bound.
     */
    private void initRedPoint() {
        ExchangeModel.getInstance().hasTowerCount(new NormalCallBack() {
            @Override
            public void onCall() {
                if (tvRedPoint != null) {
                    tvRedPoint.setVisibility(View.VISIBLE);
                }
                EventBusHelper.post(new RedPointEvent(true));
            }

            @Override
            public void onError(String errorMsg) {
                if (tvRedPoint != null) {
                    tvRedPoint.setVisibility(View.GONE);
                }
                EventBusHelper.post(new RedPointEvent(false));
            }
        });
    }

    @Override
    public void onBackPressed() {
        // With ads enabled, back shows a quit dialog instead of closing the screen directly.
        if (AdConfig.OPEN_AD) {
            DialogUtil.showQuitDialog(this);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isMainVisible = true;
        RankingSchemeHelper.getRankingHelpCode(this);
        initRedPoint();
        EventBusHelper.post(new ResetFloatEvent());
        if (SpGuide.isGuide()) {
            if (!SpGuide.isGuideExchange()) {
                //兑换记录引导
                initGuideExchangeRecord();
            } else {
                //兑换竞拍
                initGuideExchangeBidding();
            }
        }
        // A countdown paused by onPause is resumed. Otherwise one is started only when the
        // first-open flag is clear, which is after onStop has run once.
        if (mTimer != null) {
            mTimer.resume();
        } else {
            if (!SpFirst.getIsFirstMain()) {
                initTimer();
            }
        }
    }

    @OnClick({R.id.cl_guide3, R.id.tv_guide_sign_in_now, R.id.cl_guide2, R.id.cl_guide_my, R.id.cl_guide_exchange_record, R.id.cl_guide_bidding_my, R.id.cl_guide_exchange_bidding_record})
    public void onViewClicked(View view) {
        if (FastClickUtil.isFastClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            // The tap is accepted but does nothing.
            case R.id.tv_guide_sign_in_now:
                break;
            case R.id.cl_guide2:
                initGuideStep(1);
                break;
            case R.id.cl_guide3:
                // The flag is saved first, so later resumes go on to the exchange guides.
                SpGuide.setGuide(true);
                initGuideStep(2);
                initGuideExchangeRecord();
                break;
            case R.id.cl_guide_my:
                mViewPager.setCurrentItem(3);
                initGuideExchangeStep(1);
                break;
            case R.id.cl_guide_exchange_record:
                SpGuide.setGuideExchange(true);
                initGuideExchangeStep(2);
                initGuideExchangeBidding();
                break;
            case R.id.cl_guide_bidding_my:
                mViewPager.setCurrentItem(3);
                initGuideExchangeBiddingStep(1);
                break;
            case R.id.cl_guide_exchange_bidding_record:
                SpGuide.setGuideExchangeBidding(true);
                initGuideExchangeBiddingStep(2);
                break;
        }
    }

    /**
     * Shows the first exchange-guide overlay only when there is at least one exchange record; a
     * null result, an empty list or an error leaves the overlays unchanged.
     */
    private void initGuideExchangeRecord() {
        ExchangeModel.getInstance().getExchangeList(this, false, new CommonCallBack<MyExchangeBean>() {
            @Override
            public void onCallBack(MyExchangeBean bean) {
                if (bean == null) {
                    return;
                }
                if (bean.getList().size() > 0) {
                    //存在兑换记录
                    initGuideExchangeStep(0);//step:0显示我的引导，1显示兑换记录引导，2全部隐藏
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Skipped once the bidding guide flag is set. The fetch starts before observing, and LiveData
     * delivers its latest value to a new observer, so a result that arrives before or after
     * observe still reaches it.
     */
    private void initGuideExchangeBidding() {
        //兑换竞拍
        if (!SpGuide.isGuideExchangeBidding()) {
            viewModel = new ViewModelProvider(this).get(ExchangeBiddingViewModel.class);
            viewModel.getBiddingList();
            viewModel.getBiddingListResult().removeObservers(this); // one observer, however often this screen resumes
            viewModel.getBiddingListResult().observe(this, list -> {
                if (list != null && list.size() > 0) {
                    //存在竞拍记录
                    initGuideExchangeBiddingStep(0);//step:0显示我的引导，1显示竞拍记录引导，2全部隐藏
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGuideEvent(GuideEvent event) {
        if (!SpGuide.isGuide()) {
            int purchasePrice = event.getItemOneCoin();
            coinCount = purchasePrice;
            guide(purchasePrice);
        }
    }

    /**
     * Hides both overlays, fills in the user's score and the price, then shows step 0.
     */
    private void guide(int purchasePrice) {
        clGuide2.setVisibility(View.INVISIBLE);
        clGuide3.setVisibility(View.INVISIBLE);
        tvMainCoinNum.setText(SpScore.getNoZeroScoreStr());
        tvCurrentPrice3.setText("" + purchasePrice);
        initGuideStep(0);
    }

    /**
     * Step 0 shows guide 2, step 1 shows guide 3 and step 2 hides both; any other value changes
     * nothing.
     */
    private void initGuideStep(int step) {
        switch (step) {
            case 0:
                clGuide2.setVisibility(View.VISIBLE);
                clGuide3.setVisibility(View.GONE);
                break;
            case 1:
                clGuide2.setVisibility(View.GONE);
                clGuide3.setVisibility(View.VISIBLE);
                break;
            case 2:
                clGuide2.setVisibility(View.GONE);
                clGuide3.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Same three-step pattern as initGuideStep, applied to the "my" and exchange-record overlays;
     * other step values are ignored.
     */
    private void initGuideExchangeStep(int step) {
        switch (step) {
            case 0:
                clGuideMy.setVisibility(View.VISIBLE);
                clGuideExchange.setVisibility(View.GONE);
                break;
            case 1:
                clGuideMy.setVisibility(View.GONE);
                clGuideExchange.setVisibility(View.VISIBLE);
                break;
            case 2:
                clGuideMy.setVisibility(View.GONE);
                clGuideExchange.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Same three-step pattern, applied to the bidding overlays.
     */
    private void initGuideExchangeBiddingStep(int step) {
        switch (step) {
            case 0:
                clGuideMyBidding.setVisibility(View.VISIBLE);
                clGuideExchangeBidding.setVisibility(View.GONE);
                break;
            case 1:
                clGuideMyBidding.setVisibility(View.GONE);
                clGuideExchangeBidding.setVisibility(View.VISIBLE);
                break;
            case 2:
                clGuideMyBidding.setVisibility(View.GONE);
                clGuideExchangeBidding.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void onPause() {
        isMainVisible = false;
        if (mTimer != null && mTimer.isStart()) {
            mTimer.pause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        EventBusHelper.unregister(this);
        if (mTimer != null) {
            mTimer.stop();
        }
        if (mAppTimer != null) {
            mAppTimer.cancel(); // the per-second ad timer would otherwise outlive the screen
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetActiveEvent(GetActiveEvent event) {
        //切换到第三个Tab
        mTabLayout.selectTab(mTabLayout.getTabAt(2));
        mViewPager.setCurrentItem(2);
    }

    /**
     * Shows the raffle result dialog only when draw records exist, pausing the countdown while it
     * is open; either button resumes it. A type above 0 opens the record page, and 0 or less opens
     * the raffle page.
     */
    private void initOpenRafflePoolPrize() {
        //夺宝开奖
        RafflePoolModel.getInstance().getLastDrawRecord(new CommonCallBack<RafflePoolLastDrawRecordBean>() {
            @Override
            public void onCallBack(RafflePoolLastDrawRecordBean bean) {
                if (bean == null || !(bean.getList().size() > 0)) {
                    return;
                }

                if (mTimer != null && mTimer.isStart()) {
                    mTimer.pause();
                }

                DialogUtil.showRafflePoolOpenDialog(MainActivity.this, bean.getList(), new RafflePoolOpenPrizeDialog.Listener() {
                    @Override
                    public void onConfirm(int type) {
                        if (type > 0) {
                            toLinkPageNormal(RafflePoolRecordActivity.class);
                        } else {
                            toLinkPageNormal(RafflePoolActivity.class);
                        }
                        if (mTimer != null) {
                            mTimer.resume();
                        }
                    }

                    @Override
                    public void onCancel() {
                        if (mTimer != null) {
                            mTimer.resume();
                        }
                    }
                });
            }

            @Override
            public void onError() {

            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (SpFirst.getIsFirstMain()) {
            SpFirst.saveIsFirstMain(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOpenTabCoverEvent(MainTabCoverEvent event) {
        int coverState = event.getCoverState();
        switch (coverState) {
            case 0:
                ivMainTabCover.setVisibility(View.VISIBLE);
                ivMainTabCover.setBackgroundResource(R.color.transparent);
                break;
            case 1:
                ivMainTabCover.setVisibility(View.VISIBLE);
                ivMainTabCover.setBackgroundResource(R.color.black_CC000000);
                break;
            default:
                ivMainTabCover.setVisibility(View.GONE);
                break;
        }
    }

}
