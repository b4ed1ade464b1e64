/*
 * Overrides AdConfig with constant strings for one channel's GroMore app ID, splash, reward video,
 * info flow, insert and banner slots, plus its applog ID; TopOn properties stay as AdConfig
 * defines them.
 */
package com.pritania.advertisement.config.channel

import com.sw.basiclib.advertisement.config.AdConfig

class SkinChangeKingXiaoMiAdConfig : AdConfig() {
    /**
     * The default CSJ splash and the regular GroMore splash are separate slot IDs.
     */
    override val groMoreDefaultCsjSplash: String
        get() = "887688944"
    override val groMoreAppId: String
        get() = "YOUR_GROMORE_APP_ID"
    override val groMoreSplash: String
        get() = "887687494"
    override val groMoreRewardVideo: String
        get() = "947807707"
    override val groMoreInfoFlow: String
        get() = "947807706"
    override val groMoreNewInsert: String
        get() = "947807709"
    override val groMoreBanner: String
        get() = "947807705"
    override val applogAppID: String
        get() = ""
}
