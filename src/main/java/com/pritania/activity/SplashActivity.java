/*
 * Runs the launch screen. On first start it waits for a disclaimer to be accepted. It may then ask
 * for phone, storage and location permissions, and it fetches a remote ad switch before choosing
 * between a splash ad and going straight on. Control runs initLayout → checkPermission → request →
 * preInit → init, and each step is started from the previous step's callback, so the callbacks
 * enforce the order. init also logs in a guest user when none is stored, starts config fetches and
 * retention reports, and arms a four-second fallback. Leaving the screen goes through
 * toMainLayout, which opens the next activity and finishes this one.
 */
package com.pritania.activity;

import android.Manifest;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.FrameLayout;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;

import com.lanrotro.umeng.OaidHelper;
import com.pritania.BaseActivity;
import com.pritania.MyApplication;
import com.pritania.R;
import com.pritania.advertisement.AdManage;
import com.pritania.advertisement.config.AdConfigManager;
import com.pritania.cache.first.SpFirst;
import com.pritania.cache.permission.SpPermission;
import com.pritania.cache.token.SpToken;
import com.pritania.config.Config;
import com.pritania.config.ConfigManager;
import com.pritania.core.login.LoginUtil;
import com.pritania.core.main.MainActivity;
import com.pritania.core.main.MainViewModel;
import com.pritania.entity.LoginBean;
import com.pritania.entity.PreloadConfigBean;
import com.pritania.http.HttpAPI;
import com.pritania.http.MyHttpUtil;
import com.pritania.plugs.channel.ChannelPlug;
import com.pritania.plugs.login.ThreePlatformUserInfoEntity;
import com.pritania.util.AppUtils;
import com.pritania.util.CommonUtil;
import com.pritania.util.DeviceUtils;
import com.pritania.util.DialogUtil;
import com.sw.basiclib.advertisement.cache.SpInitConfig;
import com.sw.basiclib.advertisement.cache.SpRetained;
import com.sw.basiclib.advertisement.callback.impl.SplashAdCallBackImpls;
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
import com.sw.basiclib.entity.OpenAdBean;
import com.sw.basiclib.enums.LoginPlatform;
import com.sw.basiclib.http.BaseHttpConfig;
import com.sw.basiclib.http.ClassCallBack;
import com.sw.basiclib.http.Result;
import com.sw.basiclib.http.Result2;
import com.sw.basiclib.utils.AppStoreHelper;
import com.sw.basiclib.utils.ChannelHelper;
import com.sw.basiclib.utils.EmulatorUtil;
import com.yanzhenjie.permission.AndPermission;

import java.util.HashMap;

import okhttp3.Call;

public class SplashActivity extends BaseActivity {

    /**
     * Requested together as one runtime batch. Both the grant and the denial callbacks continue
     * the flow, so refusing any of them does not stop startup.
     */
    private static String [] permissions = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    @BindView(R.id.splashContainer)
    FrameLayout mFlContainer;

    /**
     * Set after the first splash ad failure, so showSplashAd retries once and a second failure
     * leaves for the main screen.
     */
    private boolean splashLoadErrored = false;

    /**
     * Filled asynchronously by getPreloadConfig. It stays null if that request fails or has not
     * answered before toMainLayout runs, and then no ads are preloaded.
     */
    private PreloadConfigBean mPreloadConfigBean;

    /**
     * Set once a splash ad is actually displayed. The four-second timer in init checks it, so a
     * visible ad is not cut off and onAdDismissed handles leaving instead.
     */
    private boolean splashAdShow = false;

    @Override
    protected int getLayout() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initLayout() {
        // On first start the disclaimer must be accepted before anything else. SDK setup is posted
        // to the UI thread from the dialog's callback, and the permission step follows.
        if (!SpFirst.isKnow()) {
            DialogUtil.showDisclaimerDialog(getSupportFragmentManager(), () -> {
                runOnUiThread(() -> {
                    MyApplication.initSDK();
                });
                checkPermission();
            });
        } else {
            // On later starts, permissions are reconsidered only when SpPermission says it is time
            // to show them. Otherwise the ad config request goes out directly.
            if(SpPermission.isShowPermission()){
                checkPermission();
            }else{
                request();
            }
        }
    }

    /**
     * Second chance for permissions, covering the channel that checkPermission skips. It prompts
     * only when ads are on, SpPermission allows showing and some permission is missing. Every
     * branch ends in init.
     */
    private void preInit(){
        if(AdConfig.OPEN_AD &&
                TextUtils.equals("bytedance", ChannelHelper.getChannel(SplashActivity.this)) &&
                SpPermission.isShowPermission()){
            if(!AndPermission.hasPermissions(SplashActivity.this, permissions)){
                AndPermission.with(SplashActivity.this)
                        .runtime()
                        .permission(permissions)
                        .onGranted(permissions -> init())
                        .onDenied(permissions -> init())
                        .start();
                // Stored when the prompt is started, before the user answers it.
                SpPermission.saveShowPermissionTime();
            }else {
                init();
            }
        }else {
            init();
        }
    }

    private void checkPermission(){
        // Prompts only if some permission is missing and the build is neither the app store one
        // nor the channel that preInit handles instead.
        if(!AndPermission.hasPermissions(SplashActivity.this, permissions)
                && !AppStoreHelper.isAppStore(SplashActivity.this)
                && !TextUtils.equals("bytedance", ChannelHelper.getChannel(SplashActivity.this))){
            AndPermission.with(SplashActivity.this)
                    .runtime()
                    .permission(permissions)
                    .onGranted(permissions -> request())
                    .onDenied(permissions -> request())
                    .start();
            SpPermission.saveShowPermissionTime();
        }else {
            request();
        }
    }

    /**
     * Asks the server whether ads are enabled for this channel, sub-channel, ad app id and version
     * code. Whether the call succeeds or fails, its outcome sets AdConfig.OPEN_AD before preInit
     * runs.
     */
    private void request(){
        HashMap<String, Object> map = new HashMap<>();
        map.put("channel", ChannelPlug.getChannel(this));
        // childChannel is left out of the body entirely when the sub-channel is empty.
        if(!TextUtils.isEmpty(ChannelHelper.getSubChannel(SplashActivity.this))){
            map.put("childChannel", ChannelHelper.getSubChannel(SplashActivity.this));
        }
        map.put("appId", ConfigManager.getInstance().getAD_ID());
        map.put("version_code", String.valueOf(AppUtils.getVersionCode(SplashActivity.this)));
        MyHttpUtil.postObject("config/showNewAd3", map)
                .execute(new ClassCallBack<Result2<OpenAdBean>>() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // The first failure switches both base host fields to fallback values and
                        // repeats the request. errorTry is set right after the asynchronous call,
                        // so it is already true when the repeat's callback arrives. A second
                        // failure falls back to showing ads.
                        if(errorTry){
                            //api异常，则直接开启广告
                            AdConfig.OPEN_AD = true;
                            preInit();
                        }else {
                            BaseHttpConfig.MINI_APP_URL = "https://api.example/";
                            BaseHttpConfig.HOST_PROMISUS = BaseHttpConfig.HOST_EMERGENT_PROMISUS;
                            request();
                            errorTry = true;
                        }
                    }

                    @Override
                    public void onResponse(Result2<OpenAdBean> result, int i) {
                        // Only code 1 applies the server's answer. Both the general ad flag and
                        // the special-channel flag take isOpen, and the insertion interval goes to
                        // Config. A missing body or any other code defaults to ads on.
                        if(result != null && result.getCode() == 1) {
                            OpenAdBean openAdBean = result.getData();
                            if(openAdBean != null){
                                AdConfig.OPEN_AD = openAdBean.isOpen();
                                AdConfig.OPEN_BYTEDANCE_AD = openAdBean.isOpen();
                                Config.INSERT_TIME = openAdBean.getInsertionTime();
                                SpInitConfig.saveInitConfig(openAdBean);
                                // The flag read by isOpenTopOn is cleared when AdConfigManager has
                                // no matching app id, so the saved config does not mark it enabled
                                // without one.
                                if(openAdBean.isOpenTopOn() && TextUtils.isEmpty(AdConfigManager.getInstance().getTopOnAppId())){
                                    openAdBean.setOpenTopOn(false);
                                }
                                SpInitConfig.saveInitConfig(openAdBean);
                            }else {
                                AdConfig.OPEN_AD = true;
                            }
                        } else {
                            AdConfig.OPEN_AD = true;
                        }
                        preInit();
                    }
                });
    }

    private void init(){
            try {
                if(mFlContainer != null){
                    // Fallback exit: after 4000 ms the screen moves on unless a splash ad has
                    // started showing. The timer is armed only when the container view was bound.
                    mFlContainer.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(!splashAdShow) {
                                toMainLayout();
                            }
                        }
                    }, 4000);
                }
            }catch (Exception e){
                e.printStackTrace();
            }

            OaidHelper.getOaid(SplashActivity.this);
            CsjActivationAnalysisReportHelper.reportActivation(this);
            AdConfig.OPEN_DOWNLOAD_DIALOG = AppStoreHelper.isAppStore(SplashActivity.this);
            // The register time is written once. The first init that reaches here sets it, and
            // later launches keep it.
            if(!SpRetained.isSaveRegisterTime()){
                SpRetained.saveRegisterTime();
            }
            // Outside the app store build this forces ads on, overriding whatever request() set
            // from the server's answer.
            if(!AppStoreHelper.isAppStore(SplashActivity.this)){
                AdConfig.OPEN_AD = true;
            }
            AdConfig.OPEN_DOWNLOAD_DIALOG = AppStoreHelper.isAppStore(SplashActivity.this);
            // Without a stored login, a guest account is created from the device id and a freshly
            // generated uid. Otherwise the saved token is handed to the reporting helpers. The
            // login is asynchronous, so init carries on before it completes.
            if(!SpUser.checkLogin()){
                login(new ThreePlatformUserInfoEntity(DeviceUtils.getDeviceId(SplashActivity.this), CommonUtil.genUid(),
                        "http://static.example/head/head_mini.png", LoginPlatform.Tourist));
            }else {
                BindPlatformInfoHelper.bindInfo(SplashActivity.this, SpToken.getToken());
                RewardCpmReportHelper.updateToken(SpToken.getToken());
                OtherCpmReportHelper.updateToken(SpToken.getToken());
                AppStoreTfHelper.updateToken(SpToken.getToken());
                AppStoreTfHelper.bindPlatform(this);

            }
            // The view model is scoped to this activity. These calls only start loading the shared
            // config and groups.
            MainViewModel mainViewModel = new ViewModelProvider(this).get(MainViewModel.class);
            mainViewModel.getCommonConfig();
            mainViewModel.getWaterfallFlowGroup();

            // Ads run when they are globally on, but the special channel also needs its own flag
            // from the server. Example: on that channel, with OPEN_AD true and OPEN_BYTEDANCE_AD
            // false, the else branch goes straight to the main screen.
            if(AdConfig.OPEN_AD && (!TextUtils.equals("bytedance", ChannelHelper.getChannel(this)) || AdConfig.OPEN_BYTEDANCE_AD)){
                getPreloadConfig();
                showSplashAd();
                //注册第2天上报
                if(SpRetained.isRegisterSecondDay()){
                    KsEventReportHelper.apiReport(this, KsEventEnum.RetainedNextDay);
                    TtEventReportHelper.apiReport(this, TtEventEnum.RetainedNextDay);
                    AppStoreTfHelper.reportRetainedNextDay(this);
                } else if (SpRetained.getRegisterDay() == 2) {
                    KsEventReportHelper.apiReport(this, KsEventEnum.Retained2Day);
                } else if (SpRetained.getRegisterDay() == 3) {
                    KsEventReportHelper.apiReport(this, KsEventEnum.Retained3Day);
                } else if (SpRetained.getRegisterDay() == 4) {
                    KsEventReportHelper.apiReport(this, KsEventEnum.Retained4Day);
                } else if (SpRetained.getRegisterDay() == 5) {
                    KsEventReportHelper.apiReport(this, KsEventEnum.Retained5Day);
                } else if (SpRetained.getRegisterDay() == 6) {
                    KsEventReportHelper.apiReport(this, KsEventEnum.Retained6Day);
                } else if (SpRetained.getRegisterDay() == 7) {
                    KsEventReportHelper.apiReport(this, KsEventEnum.Retained7Day);
                } else if (SpRetained.getRegisterDay() == 14) {
                    KsEventReportHelper.apiReport(this, KsEventEnum.Retained14Day);
                } else if (SpRetained.getRegisterDay() == 30) {
                    KsEventReportHelper.apiReport(this, KsEventEnum.Retained30Day);
                }

                //注册24H上报
                if(SpRetained.isRegister24H()){
                    KsEventReportHelper.apiReport(this, KsEventEnum.Retained24H);
                }
            }else {
                toMainLayout();
            }
    }

    private boolean errorTry = false;
    /**
     * Shows the splash ad in the container. An error triggers one retry, and a second error or the
     * ad's dismissal leads to the main screen. With ads off or no container it leaves immediately.
     */
    private void showSplashAd() {
        if(AdConfig.OPEN_AD && mFlContainer != null){
            AdManage.getInstance().showSplashAd(SplashActivity.this, mFlContainer, new SplashAdCallBackImpls() {
                @Override
                public void onError(String msg) {
                    if (splashLoadErrored) {
                        toMainLayout();
                    } else {
                        splashLoadErrored = true;
                        showSplashAd();
                    }
                }

                @Override
                public void onAdShow() {
                    super.onAdShow();
                    splashAdShow = true;
                }

                @Override
                public void onAdDismissed() {
                    toMainLayout();
                }
            });
            // Returning here limits the immediate exit below to the no-ad case. When an ad is
            // requested, its callbacks decide when to leave.
            return;
        }
        toMainLayout();
    }

    /**
     * 跳主页
     */
    private void toMainLayout() {
        if (isFinishing()) {
            return;
        }
        // Emulators are routed to EmulatorActivity instead of the main screen.
        if(!EmulatorUtil.isEmulator(SplashActivity.this)) {
            startActivity(new Intent(this, MainActivity.class));
        }else {
            startActivity(new Intent(SplashActivity.this, EmulatorActivity.class));
        }
        // This can be reached more than once, for example by the timer and then by ad dismissal;
        // finish() makes the later calls return above, so the next activity starts once.
        finish();
        // Preloading starts after finish(), using this activity as context, and only if the
        // preload config response arrived in time.
        if(mPreloadConfigBean != null) {
            AdManage.getInstance().preloadAds(this, mPreloadConfigBean.getReward(), mPreloadConfigBean.getFlow(), mPreloadConfigBean.getParallelNum(), mPreloadConfigBean.getInterval());
        }
    }

    /**
     * Back presses are swallowed, so the splash flow cannot be abandoned midway.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Guest login. A failed request is ignored and nothing is saved, so the next launch's init
     * sees no login and tries again.
     */
    private void login(ThreePlatformUserInfoEntity platformUserInfoEntity){
        MyHttpUtil.post(HttpAPI.URL_LOGIN, LoginUtil.INSTANCE.getLoginParameter(platformUserInfoEntity, MyApplication.getAppContext()))
                .execute(new ClassCallBack<Result<LoginBean>>() {
                    @Override
                    public void onError(Call call, Exception e, int i) {

                    }

                    @Override
                    public void onResponse(Result<LoginBean> result, int i) {
                        // Only result code 1 with a body is stored. The icon and platform come
                        // from the caller's entity, not the server. The token is saved before
                        // bindInfo reads it back.
                        if(result != null && result.getResultCode() == 1){
                            if(result.getResultBody() != null) {
                                UserInfoEntity userInfoEntity = new UserInfoEntity(
                                        result.getResultBody().getUserId(),
                                        result.getResultBody().getUid(),
                                        result.getResultBody().getRegTime(),
                                        result.getResultBody().getName(),
                                        result.getResultBody().getTelephone(),
                                        platformUserInfoEntity.getIconUrl(),
                                        platformUserInfoEntity.getLoginPlatform());
                                SpUser.saveUserInfo(userInfoEntity);
                                SpToken.saveToken(result.getResultBody().getToken());
                                SpScore.saveScore(result.getResultBody().getIntegral());
                                MyApplication.updateScore();
                                SpActive.saveActive(result.getResultBody().getActivity());
                                MyApplication.updateActive();
                                BindPlatformInfoHelper.bindInfo(SplashActivity.this, SpToken.getToken());
                                AppStoreTfHelper.bindPlatform(SplashActivity.this);
                            }
                        }
                    }
                });
    }

    private void getPreloadConfig(){
        // Builds the query string by hand, appending childChannel only when a sub-channel exists.
        String url = "config/get_preload_config?pkg=" + getPackageName() + "&channel=" + ChannelHelper.getChannel(this);
        if(!TextUtils.isEmpty(ChannelHelper.getSubChannel(this))){
            url += "&childChannel=" + ChannelHelper.getSubChannel(this);
        }
        MyHttpUtil.get(url)
                .execute(new ClassCallBack<Result2<PreloadConfigBean>>() {

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(Result2<PreloadConfigBean> result, int id) {
                        // Only code 1 with data fills the field. Any other answer leaves it null,
                        // so toMainLayout skips preloading.
                        if(result.getCode() == 1 && result.getData() != null){
                            mPreloadConfigBean = result.getData();
                        }
                    }
                });
    }
}
