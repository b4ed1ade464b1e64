/*
 * Loads an info-flow ad into the given container, choosing the placement the same way as AdManage,
 * and does nothing while ads are switched off.
 */
package com.pritania.advertisement;

import android.app.Activity;
import android.widget.FrameLayout;

import com.bytedance.msdk.AdNetwork;
import com.sw.basiclib.advertisement.config.AdConfig;

/**
 * 信息流广告：加载到弹窗/页面的广告容器里（广告关闭时不加载）。
 */
public class InfoFlowAdHelper {

    public static void initAd(Activity activity, FrameLayout container) {
        if (!AdConfig.OPEN_AD) {
            return;
        }
        AdConfig config = AdManage.config();
        // Height 0 and a null listener are passed, so callers receive no show or close events.
        AdNetwork.loadInto(activity, container, AdManage.placement(config.getGroMoreInfoFlow(), config.getTopOnInfoFlow()), 0, null);
    }
}
