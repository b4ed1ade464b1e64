package com.pritania.advertisement.config.channel

import com.sw.basiclib.advertisement.config.AdConfig

/**
 * Configures one channel with constant GroMore and TopOn slot IDs, a TopOn default splash
 * configuration as a JSON string, and a non-empty applog ID. Each property is a literal-returning
 * getter, so repeated reads always give the same values and nothing here keeps state.
 */
class WelfareCatAdConfig : AdConfig() {
    override val groMoreDefaultCsjSplash: String
        get() = "887814577"
    override val groMoreAppId: String
        get() = "YOUR_GROMORE_APP_ID"
    override val groMoreSplash: String
        get() = "102074188"
    override val groMoreRewardVideo: String
        get() = "102087139"
    override val groMoreInfoFlow: String
        get() = "102087137"
    override val groMoreNewInsert: String
        get() = "102074187"
    override val groMoreBanner: String
        get() = "102087138"
    /**
     * The outer JSON's content field holds a second, escaped JSON document, so it needs two parse
     * steps; its app_id matches groMoreAppId, and its keys appear in a different order than in
     * SkinTycoonAdConfig.
     */
    override val topOnDefaultSplashConfig: String
        get() = "{\"unit_id\":2751034,\"ad_type\":4,\"nw_firm_id\":15,\"adapter_class\":\"com.anythink.network.toutiao.TTATSplashAdapter\",\"content\":\"{\\\"personalized_template\\\":\\\"0\\\",\\\"dl_type\\\":\\\"0\\\",\\\"slot_id\\\":\\\"888168728\\\",\\\"zoomoutad_sw\\\":\\\"2\\\",\\\"button_type\\\":\\\"0\\\",\\\"orientation\\\":\\\"1\\\",\\\"app_id\\\":\\\"YOUR_GROMORE_APP_ID\\\"}\"}"
    override val topOnAppId: String
        get() = "YOUR_TOPON_APP_ID"
    override val topOnAppKey: String
        get() = "YOUR_TOPON_APP_KEY"
    override val topOnSplash: String
        get() = "b64100956bf35c"
    override val topOnRewardVideo: String
        get() = "b64100954c69f8"
    override val topOnInfoFlow: String
        get() = "b6410095532d91"
    override val topOnInsert: String
        get() = "b64100956037ed"
    override val topOnBanner: String
        get() = "b641009559443f"
    /**
     * Same ID as topOnInsert, so the half reward insert and the plain insert use one TopOn
     * placement.
     */
    override val topOnRewardHalfInsert: String
        get() = "b64100956037ed"
    override val topOnRewardFullInsert: String
        get() = "b641009566076a"
    /**
     * This is the only config here that overrides applogAppID with a non-empty string.
     */
    override val applogAppID: String
        get() = "YOUR_APPLOG_APP_ID"
}
