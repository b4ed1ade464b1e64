/*
 * Fetches the server's version info in viewModelScope. When the server's versionCode is above the
 * installed one, it shows a dialog whose button opens the download url with an ACTION_VIEW intent.
 */
package com.pritania.core.update

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonObject
import com.pritania.http.RetrofitUtils
import com.pritania.util.AppUtils
import com.pritania.util.DialogUtil
import com.sw.basiclib.http.Result
import kotlinx.coroutines.launch
import retrofit2.http.GET

private interface UpdateService {
    @GET("app/getVersionInfo")
    suspend fun getVersionInfo(): Result<JsonObject>
}

class UpdateViewModel : ViewModel() {

    /** 查询最新版本；比当前安装的新时提示版本号和更新内容，确认后打开下载地址 */
    fun getVersionInfo(activity: Activity) {
        viewModelScope.launch {
            try {
                val info = RetrofitUtils.getService(UpdateService::class.java).getVersionInfo().resultBody
                // A server code of 12 against an installed 11 shows the dialog; an equal or lower
                // code shows nothing.
                if (info != null && info.get("versionCode").asInt > AppUtils.getVersionCode(activity)) {
                    DialogUtil.showFreeDialog(activity, "发现新版本 " + info.get("versionName").asString + "<br/>" + info.get("content").asString, "立即更新") {
                        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(info.get("url").asString)))
                    }
                }
            } catch (e: Exception) {
                // A missing field makes Gson's get return null, so asInt or asString throws and
                // control lands here without showing a dialog.
                e.printStackTrace()
            }
        }
    }
}
