// Stand-in for the app's base library com.sw.basiclib, whose source can't be had: whether this build's channel is an app store.
package com.sw.basiclib.utils;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

public class AppStoreHelper {

    private static final List<String> STORE_CHANNELS = Arrays.asList("store", "huawei", "xiaomi", "oppo", "vivo", "yingyongbao");

    public static boolean isAppStore(Context context) {
        return STORE_CHANNELS.contains(ChannelHelper.getChannel(context));
    }
}
