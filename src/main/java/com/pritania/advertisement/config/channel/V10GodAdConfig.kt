package com.pritania.advertisement.config.channel

import com.sw.basiclib.advertisement.config.AdConfig

/**
 * Holds the same values as SmallCattleAdConfig, property for property: "1" as the GroMore app ID
 * and empty strings for every GroMore slot and the applog ID.
 */
class V10GodAdConfig : AdConfig() {
    override val groMoreDefaultCsjSplash: String
        get() = ""
    override val groMoreAppId: String
        get() = "1"
    override val groMoreSplash: String
        get() = ""
    override val groMoreRewardVideo: String
        get() = ""
    override val groMoreInfoFlow: String
        get() = ""
    override val groMoreNewInsert: String
        get() = ""
    override val groMoreBanner: String
        get() = ""
    override val applogAppID: String
        get() = ""
}
