/*
 * Sends whatever device identifiers can be read, along with the app id and the stored token, to
 * the lost-info endpoint. It then sets the view model's getLostInfoResult to the returned list, or
 * to null on any failure.
 */
package com.pritania.core.user

import android.content.Context
import android.text.TextUtils
import com.lanrotro.umeng.OaidHelper
import com.pritania.cache.token.SpToken
import com.pritania.config.ConfigManager
import com.pritania.http.RetrofitUtils
import com.pritania.util.log.KLog
import com.sw.basiclib.utils.MD5
import com.sw.basiclib.utils.UuidHelper

/**
 * Writes LiveData.value directly, so the calling coroutine must run on the main thread. Each
 * identifier has its own try block, so if one fails to read, only that key is missing from the
 * request.
 */
internal suspend fun getLostInfo(context: Context, model: UserViewModel) {
    try {
        val map: HashMap<String, Any> = HashMap()
        try {
            val imei = UuidHelper.getIMIEStatus(context)
            if (!TextUtils.isEmpty(imei)) {
                // The IMEI is never put into the map raw. Only its MD5 hash is sent under "imei".
                val md5 = MD5.getMd5(imei)
                map["imei"] = md5
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            val oaid = OaidHelper.getOaid(context)
            if (!TextUtils.isEmpty(oaid)) {
                map["oaid"] = oaid
            }
            KLog.e("alex  oaid==$oaid")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            val androidId = UuidHelper.getAndroidId(context)
            if (!TextUtils.isEmpty(androidId)) {
                map["androidId"] = androidId
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // appId is always added, even when no device identifier could be read.
        map["appId"] = ConfigManager.instance.getAD_ID()
        val userService = RetrofitUtils.getService(
            UserService::class.java
        )
        val token: String = SpToken.getToken()
        val result = userService.getLostInfo(token, map)
        // Treats a result code other than 1, or a missing body, the same as a failed call. Both
        // leave the result as null.
        if (result == null || result.resultCode != 1 || result.resultBody == null) {
            model.getLostInfoResult.value = null
        } else {
            model.getLostInfoResult.value = result.resultBody.list
        }
    } catch (e: Exception) {
        // Covers a failure in getService, getToken or the request itself.
        model.getLostInfoResult.value = null
    }
}
