/*
 * Sends two fire-and-forget GET requests through RetrofitUtils. Each runs in its own coroutine in
 * viewModelScope, so it is cancelled when the view model is cleared, and any exception is printed
 * and dropped. Only the common-config call writes anything, and it writes to SpConfig.
 */
package com.pritania.core.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonObject
import com.pritania.cache.config.SpConfig
import com.pritania.http.RetrofitUtils
import com.sw.basiclib.http.Result
import kotlinx.coroutines.launch
import retrofit2.http.GET

private interface MainService {
    @GET("config/getCommonConfig")
    suspend fun getCommonConfig(): Result<JsonObject>

    @GET("app/getWaterfallFlowGroup")
    suspend fun getWaterfallFlowGroup(): Result<JsonObject>
}

class MainViewModel : ViewModel() {

    /** 通用配置：保存兑换所需的活跃度 */
    fun getCommonConfig() {
        viewModelScope.launch {
            try {
                val result = RetrofitUtils.getService(MainService::class.java).getCommonConfig()
                val needActive = result.resultBody?.get("needActive")
                // Both a result code of 1 and a present needActive field are required; in any
                // other case the stored value stays as it was.
                if (result.resultCode == 1 && needActive != null) {
                    SpConfig.saveNeedActive(needActive.asInt)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /** 瀑布流分组：只有广告 SDK 会用到，本构建没有该 SDK，请求结果不再使用 */
    fun getWaterfallFlowGroup() {
        viewModelScope.launch {
            try {
                RetrofitUtils.getService(MainService::class.java).getWaterfallFlowGroup()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
