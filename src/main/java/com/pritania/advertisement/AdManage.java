/*
 * Shows and preloads ads through AdNetwork for each format. Every call looks up this build's
 * AdConfig via config(), picks the placement id with placement(), and passes a listener that
 * relays network events to the caller's callback. The AdConfig.OPEN_AD switch is checked per call.
 * When it is off, the reward video calls onReward at once, and the banner, interstitial and
 * preload calls return without doing anything. showSplashAd and initDiyAutoAd do not check the
 * switch.
 */
package com.pritania.advertisement;

import android.app.Activity;
import android.widget.FrameLayout;

import com.bytedance.msdk.AdNetwork;
import com.pritania.advertisement.config.AdConfigManager;
import com.sw.basiclib.advertisement.cache.SpAdShowTimes;
import com.sw.basiclib.advertisement.cache.SpInitConfig;
import com.sw.basiclib.advertisement.callback.RewardVideoAdCallBack;
import com.sw.basiclib.advertisement.callback.impl.SplashAdCallBackImpls;
import com.sw.basiclib.advertisement.config.AdConfig;

/**
 * 广告管理：按渠道 AdConfig 的广告位（服务端开启 TopOn 时用 TopOn 的，否则用 GroMore 的）调用广告网络。
 * 广告关闭（AdConfig.OPEN_AD 为 false）时激励视频直接发放奖励，其余广告不展示。
 */
public class AdManage {
    /** Made at class load: ModifyEntityOrderInfoActivity reads the field directly (a screen restored
     *  after the process was killed runs before anyone has called getInstance). */
    public static AdManage instance = new AdManage();

    /** 小横幅高度（dp） */
    public static final int BANNER_SMALL_HEIGHT = 50;

    public static AdManage getInstance() {
        return instance;
    }

    /**
     * Package-private so InfoFlowAdHelper resolves placements the same way.
     */
    static AdConfig config() {
        return AdConfigManager.getInstance().getAdConfig();
    }

    /** 服务端开启 TopOn 时用 TopOn 广告位，否则用 GroMore 的 */
    static String placement(String groMore, String topOn) {
        // Read on every call, so a change to the server switch takes effect on the next ad
        // request.
        return SpInitConfig.openTopOn() ? topOn : groMore;
    }

    /** 激励视频：onAdShow → onReward → onAdComplete；展示一次计入当天激励视频次数 */
    public void showRewardVideoAd(Activity activity, RewardVideoAdCallBack callBack) {
        if (!AdConfig.OPEN_AD) {
            // With ads off only onReward fires; onAdShow and onAdComplete are never called, so
            // callers must not wait for them.
            callBack.onReward();
            return;
        }
        AdNetwork.showRewardedVideo(activity, placement(config().getGroMoreRewardVideo(), config().getTopOnRewardVideo()), new AdNetwork.Listener() {
            @Override
            public void onShown() {
                // The daily count rises when the ad is shown, not when the reward is earned, so a
                // video closed early still counts.
                SpAdShowTimes.addRewardVideoShowTime();
                callBack.onAdShow();
            }

            @Override
            public void onRewarded() {
                callBack.onReward();
            }

            @Override
            public void onClosed() {
                callBack.onAdComplete();
            }
        });
    }

    /** 开屏：onAdShow → onAdDismissed */
    public void showSplashAd(Activity activity, FrameLayout container, SplashAdCallBackImpls callBack) {
        AdNetwork.showSplash(activity, container, placement(config().getGroMoreSplash(), config().getTopOnSplash()), new AdNetwork.Listener() {
            @Override
            public void onShown() {
                callBack.onAdShow();
            }

            @Override
            public void onClosed() {
                callBack.onAdDismissed();
            }
        });
    }

    /** 预加载：激励视频 reward 个、信息流 flow 个，每批并发 parallelNum 个、间隔 interval（服务端配置，均为 int） */
    public void preloadAds(Activity activity, int reward, int flow, int parallelNum, int interval) {
        if (!AdConfig.OPEN_AD) {
            return;
        }
        // Both preload calls share parallelNum and interval; for example, reward 3 and flow 2
        // request three reward-video ads and two info-flow ads.
        AdNetwork.preload(activity, placement(config().getGroMoreRewardVideo(), config().getTopOnRewardVideo()), reward, parallelNum, interval);
        AdNetwork.preload(activity, placement(config().getGroMoreInfoFlow(), config().getTopOnInfoFlow()), flow, parallelNum, interval);
    }

    /** 横幅，高 height dp；listener 可为 null */
    public void showBannerAd(Activity activity, FrameLayout container, int height, AdNetwork.Listener listener) {
        if (!AdConfig.OPEN_AD) {
            return;
        }
        AdNetwork.loadInto(activity, container, placement(config().getGroMoreBanner(), config().getTopOnBanner()), height, listener);
    }

    /** 插屏：onAdShow，关闭时 onReward（可在任意线程调用，回调在主线程） */
    public void showInsertAd(Activity activity, RewardVideoAdCallBack callBack) {
        if (!AdConfig.OPEN_AD) {
            return;
        }
        AdNetwork.showInterstitial(activity, placement(config().getGroMoreNewInsert(), config().getTopOnInsert()), new AdNetwork.Listener() {
            @Override
            public void onShown() {
                callBack.onAdShow();
            }

            @Override
            public void onClosed() {
                // Closing the interstitial is reported through onReward; no separate close
                // callback is sent.
                callBack.onReward();
            }
        });
    }

    /** 自动加载激励视频 */
    public void initAutoAd(Activity activity) {
        if (!AdConfig.OPEN_AD) {
            return;
        }
        // Preloads one reward video, one at a time, with interval 0.
        AdNetwork.preload(activity, placement(config().getGroMoreRewardVideo(), config().getTopOnRewardVideo()), 1, 1, 0);
    }

    /** 重新加载服务端下发的自动激励广告位 posId（MainActivity 按缓存时间定时调用） */
    public void initDiyAutoAd(Activity activity, String posId) {
        // posId is used as given, with neither placement() nor the OPEN_AD check applied.
        AdNetwork.preload(activity, posId, 1, 1, 0);
    }
}
