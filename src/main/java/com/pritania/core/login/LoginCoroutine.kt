/*
 * Builds login parameters from a third-party profile, shows a loading dialog and posts them to the
 * login URL. LoginCallback handles the reply and dismisses the dialog.
 */
package com.pritania.core.login

import android.content.Context
import com.lanrotro.toast.ToastUtil
import com.pritania.MyApplication
import com.pritania.dialog.LoadingDialog
import com.pritania.http.HttpAPI
import com.pritania.http.MyHttpUtil
import com.pritania.plugs.login.ThreePlatformUserInfoEntity

/**
 * 登录
 */
internal suspend fun loginCoroutine(
    entity: ThreePlatformUserInfoEntity,
    context: Context,
    model: LoginViewModel
) {
    try {
        val appContext = MyApplication.getAppContext()
        val map = LoginUtil.getLoginParameter(entity, appContext)
        val loadingDialog = LoadingDialog(context)
        loadingDialog.show()

        MyHttpUtil.post(HttpAPI.URL_LOGIN, map)
            .execute(LoginCallback(loadingDialog, model, entity))
    } catch (e: Exception) {
        // Matches LoginCallback.onError: the flag goes false and the generic retry toast is shown.
        model.isLogin().value = false
        ToastUtil.show("登录失败，请重试")
    }
}
