// Stand-in for the app's base library com.sw.basiclib, whose source can't be had: the ad placement ids of one channel, and the global ad switches.
package com.sw.basiclib.advertisement.config

abstract class AdConfig {
    abstract val groMoreDefaultCsjSplash: String
    abstract val groMoreAppId: String
    abstract val groMoreSplash: String
    abstract val groMoreRewardVideo: String
    abstract val groMoreInfoFlow: String
    abstract val groMoreNewInsert: String
    abstract val groMoreBanner: String
    abstract val applogAppID: String

    open val topOnDefaultSplashConfig: String = ""
    open val topOnAppId: String = ""
    open val topOnAppKey: String = ""
    open val topOnSplash: String = ""
    open val topOnRewardVideo: String = ""
    open val topOnInfoFlow: String = ""
    open val topOnInsert: String = ""
    open val topOnBanner: String = ""
    open val topOnRewardHalfInsert: String = ""
    open val topOnRewardFullInsert: String = ""

    companion object {
        /** Ads on; the splash screen sets it from the server config. */
        @JvmField
        var OPEN_AD: Boolean = true

        /** Ads on for the "bytedance" channel, from the server config. */
        @JvmField
        var OPEN_BYTEDANCE_AD: Boolean = false

        /** Ask before ad downloads (app-store builds). */
        @JvmField
        var OPEN_DOWNLOAD_DIALOG: Boolean = false

        @JvmField
        var IS_DEBUG: Boolean = false
    }
}
