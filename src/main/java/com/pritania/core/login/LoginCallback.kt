/*
 * Handles the server's reply to a login post. A reply only counts as success when it is non-null,
 * has resultCode 1 and has a body. That body is joined with the third-party profile's icon and
 * platform and stored as user info, token, activity and score. It then posts a LoginStatusEvent
 * and sets the view model's login flag to true. Each path first cancels the loading dialog that
 * the caller showed.
 */
package com.pritania.core.login

import android.text.TextUtils
import com.lanrotro.toast.ToastUtil
import com.pritania.MyApplication
import com.pritania.cache.token.SpToken
import com.pritania.dialog.LoadingDialog
import com.pritania.entity.LoginBean
import com.pritania.event.EventBusHelper
import com.pritania.event.LoginStatusEvent
import com.pritania.plugs.login.ThreePlatformUserInfoEntity
import com.sw.basiclib.cache.active.SpActive
import com.sw.basiclib.cache.score.SpScore
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.cache.user.UserInfoEntity
import com.sw.basiclib.http.ClassCallBack
import com.sw.basiclib.http.Result
import okhttp3.Call

internal class LoginCallback(
    private val loadingDialog: LoadingDialog,
    private val model: LoginViewModel,
    private val entity: ThreePlatformUserInfoEntity
) : ClassCallBack<Result<LoginBean>>() {

    /**
     * On a network or parse failure the login flag goes false, so observers of isLogin() can
     * react.
     */
    override fun onError(call: Call, e: Exception, id: Int) {
        loadingDialog.cancel()
        ToastUtil.show("登录失败，请重试")
        model.isLogin().value = false
    }

    override fun onResponse(response: Result<LoginBean>?, id: Int) {
        loadingDialog.cancel()
        if (response != null && response.resultCode == 1 && response.resultBody != null) {
            val data = UserInfoEntity(
                userId = response.resultBody!!.userId,
                uid = response.resultBody!!.uid,
                regTime = response.resultBody!!.regTime,
                name = response.resultBody!!.name,
                phone = response.resultBody!!.telephone,
                icon = entity.iconUrl,
                loginPlatform = entity.loginPlatform
            )
            SpUser.saveUserInfo(data)
            SpToken.saveToken(response.resultBody!!.token)

            // 保存活跃值和积分
            SpActive.saveActive(response.resultBody!!.activity)
            // Each update call comes after its matching save, so the app-level refresh runs once
            // the new value is stored.
            MyApplication.updateActive()
            SpScore.saveScore(response.resultBody!!.integral)
            MyApplication.updateScore()

            EventBusHelper.post(LoginStatusEvent())
            model.isLogin().value = true
        } else {
            // A reply that fails shows the server's own resultMsg when it is present, otherwise
            // the generic retry toast, and it leaves the login flag unchanged.
            if (response != null && !TextUtils.isEmpty(response.resultMsg)) {
                ToastUtil.show(response.resultMsg)
            } else {
                ToastUtil.show("登录失败，请重试")
            }
        }
    }
}
