package com.pritania.core.update

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonObject
import com.pritania.http.RetrofitUtils
import com.sw.basiclib.http.Result
import kotlinx.coroutines.launch
import retrofit2.http.GET

private interface UpdateService {
    @GET("app/getVersionInfo")
    suspend fun getVersionInfo(): Result<JsonObject>
}

class UpdateViewModel : ViewModel() {

    /** 查询最新版本；应用内没有升级界面，查询结果不展示 */
    fun getVersionInfo(activity: Activity) {
        viewModelScope.launch {
            try {
                RetrofitUtils.getService(UpdateService::class.java).getVersionInfo()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
