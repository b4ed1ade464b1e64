// Stand-in for the app's base library com.sw.basiclib, whose source can't be had: the last ad config from the server, kept as JSON.
package com.sw.basiclib.advertisement.cache;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.sw.basiclib.entity.OpenAdBean;
import com.sw.basiclib.utils.SPUtils;

public class SpInitConfig {

    private static final String KEY_INIT_CONFIG = "sp_init_config";

    public static void saveInitConfig(OpenAdBean openAdBean) {
        SPUtils.put(KEY_INIT_CONFIG, new Gson().toJson(openAdBean));
    }

    /** The saved config, or null when none is saved. */
    public static OpenAdBean getInitConfig() {
        String json = (String) SPUtils.get(KEY_INIT_CONFIG, "");
        return TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, OpenAdBean.class);
    }

    public static boolean openTopOn() {
        OpenAdBean config = getInitConfig();
        return config != null && config.isOpenTopOn();
    }

    /** True when the saved config lists self-managed auto reward slots. */
    public static boolean openDiyAutoReward() {
        OpenAdBean config = getInitConfig();
        return config != null && config.getAdList() != null && !config.getAdList().isEmpty();
    }
}
