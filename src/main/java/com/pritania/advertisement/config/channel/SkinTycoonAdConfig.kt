/*
 * Gives one channel a full AdConfig with constant IDs for both GroMore and TopOn slots, plus a
 * TopOn default splash configuration held as a JSON string. Every property is a getter returning a
 * literal, so the class holds no state and needs no call order.
 */
package com.pritania.advertisement.config.channel

import com.sw.basiclib.advertisement.config.AdConfig

class SkinTycoonAdConfig : AdConfig() {
    override val groMoreDefaultCsjSplash: String
        get() = "887689012"
    override val groMoreAppId: String
        get() = "YOUR_GROMORE_APP_ID"
    override val groMoreSplash: String
        get() = "887687489"
    override val groMoreRewardVideo: String
        get() = "947807645"
    override val groMoreInfoFlow: String
        get() = "947807646"
    override val groMoreNewInsert: String
        get() = "102092928"
    override val groMoreBanner: String
        get() = "947807647"
    /**
     * A JSON object whose content field is a second JSON document escaped into a string, so a
     * reader must parse it twice; the app_id inside content repeats the groMoreAppId literal.
     */
    override val topOnDefaultSplashConfig: String
        get() = "{\"unit_id\":2729836,\"ad_type\":4,\"nw_firm_id\":15,\"adapter_class\":\"com.anythink.network.toutiao.TTATSplashAdapter\",\"content\":\"{\\\"button_type\\\":\\\"0\\\",\\\"orientation\\\":\\\"1\\\",\\\"personalized_template\\\":\\\"0\\\",\\\"dl_type\\\":\\\"0\\\",\\\"slot_id\\\":\\\"888162772\\\",\\\"zoomoutad_sw\\\":\\\"2\\\",\\\"app_id\\\":\\\"YOUR_GROMORE_APP_ID\\\"}\"}"
    override val topOnAppId: String
        get() = "YOUR_TOPON_APP_ID"
    override val topOnAppKey: String
        get() = "YOUR_TOPON_APP_KEY"
    override val topOnSplash: String
        get() = "b640830ab8a9bd"
    override val topOnRewardVideo: String
        get() = "b640830a99cd55"
    override val topOnInfoFlow: String
        get() = "b640830aa052a0"
    override val topOnInsert: String
        get() = "b640830aabe56a"
    override val topOnBanner: String
        get() = "b640830aa60f58"
    /**
     * Returns the same slot ID as topOnInsert, so the half reward insert and the plain insert
     * share one TopOn placement.
     */
    override val topOnRewardHalfInsert: String
        get() = "b640830aabe56a"
    override val topOnRewardFullInsert: String
        get() = "b640830ab2a8d7"
    override val applogAppID: String
        get() = ""
}
