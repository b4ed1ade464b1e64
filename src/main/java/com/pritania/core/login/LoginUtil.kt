/*
 * Builds the string map of login fields from an authorized account, the device id, the channel and
 * app config.
 */
package com.pritania.core.login

import android.content.Context
import com.pritania.config.ConfigManager
import com.pritania.plugs.channel.ChannelPlug
import com.pritania.plugs.login.ThreePlatformUserInfoEntity
import com.sw.basiclib.utils.UuidHelper

/**
 * 登录参数：uid 是平台账号 id（游客为设备 id），deviceId 让服务器能找回同一设备上的账号。
 */
object LoginUtil {

    fun getLoginParameter(entity: ThreePlatformUserInfoEntity, context: Context): Map<String, String> {
        val map = HashMap<String, String>()
        // An unavailable Android id is sent as an empty string instead of being left out.
        map["deviceId"] = UuidHelper.getAndroidId(context) ?: ""
        map["uid"] = entity.id
        map["name"] = entity.name
        map["iconUrl"] = entity.iconUrl
        // The enum constant's name, e.g. QQ or Wechat.
        map["platform"] = entity.loginPlatform.name
        map["channel"] = ChannelPlug.getChannel(context)
        map["appId"] = ConfigManager.getInstance().getAD_ID()
        return map
    }
}
