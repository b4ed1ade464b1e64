/*
 * Supplies one channel's fixed GroMore ad slot IDs and applog ID by overriding AdConfig properties
 * with constant getters; the TopOn properties are not overridden here, so AdConfig's own
 * definitions apply.
 */
package com.pritania.advertisement.config.channel

import com.sw.basiclib.advertisement.config.AdConfig

class OuHuangCampAdConfig : AdConfig() {
    /**
     * These getters have no backing field, so every read returns the same literal and nothing can
     * change it at runtime.
     */
    override val groMoreDefaultCsjSplash: String
        get() = "887741506"
    override val groMoreAppId: String
        get() = "YOUR_GROMORE_APP_ID"
    override val groMoreSplash: String
        get() = "887741334"
    override val groMoreRewardVideo: String
        get() = "948338185"
    override val groMoreInfoFlow: String
        get() = "948338186"
    override val groMoreNewInsert: String
        get() = "948338187"
    override val groMoreBanner: String
        get() = "948338188"
    override val applogAppID: String
        get() = ""
}
