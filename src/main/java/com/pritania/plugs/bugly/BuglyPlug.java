/*
 * Starts Tencent Bugly crash reporting through a lazily created singleton. init labels reports
 * with the app channel, extended by the sub-channel when one exists, uses the Android ID as device
 * id, and passes the configured Bugly app id with the debug flag.
 */
package com.pritania.plugs.bugly;

import android.content.Context;
import android.text.TextUtils;

import com.pritania.config.ConfigManager;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.utils.ChannelHelper;
import com.sw.basiclib.utils.UuidHelper;
import com.tencent.bugly.crashreport.CrashReport;

public class BuglyPlug {

    private static volatile BuglyPlug _instance;

    public static BuglyPlug getInstance() {
        if (_instance == null) {
            synchronized (BuglyPlug.class) {
                if (_instance == null) {
                    _instance = new BuglyPlug();
                }
            }
        }
        return _instance;
    }

    public void init(Context context) {
        String channelValue = ChannelHelper.getChannel(context);
        // Example: channel "a" with sub-channel "b" gives "a_b", while an empty sub-channel leaves
        // "a". getSubChannel is called twice, once to test and once to append.
        if (!TextUtils.isEmpty(ChannelHelper.getSubChannel(context)))
            channelValue += "_" + ChannelHelper.getSubChannel(context);

        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        strategy.setAppChannel(channelValue);
        strategy.setDeviceID(UuidHelper.getAndroidId(context));
        CrashReport.initCrashReport(context.getApplicationContext(), ConfigManager.getInstance().getBUGLY_ID(), AdConfig.IS_DEBUG, strategy);
    }
}
