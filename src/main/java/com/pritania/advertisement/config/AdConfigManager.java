package com.pritania.advertisement.config;

import com.pritania.advertisement.config.channel.WelfareCatAdConfig;
import com.sw.basiclib.advertisement.config.AdConfig;

/**
 * The ad placement ids of this build. The six configs in channel/ belong to the maker's apps, not
 * to distribution channels; this build uses WelfareCatAdConfig.
 */
public class AdConfigManager {
    private static AdConfigManager instance;

    private final AdConfig adConfig = new WelfareCatAdConfig();

    public static synchronized AdConfigManager getInstance() {
        if (instance == null) {
            instance = new AdConfigManager();
        }
        return instance;
    }

    public AdConfig getAdConfig() {
        return adConfig;
    }

    public String getTopOnAppId() {
        return adConfig.getTopOnAppId();
    }
}
