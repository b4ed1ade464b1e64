// Stand-in for the app's base library com.sw.basiclib, whose source can't be had: the saved user.
package com.sw.basiclib.cache.user

import com.sw.basiclib.enums.LoginPlatform

data class UserInfoEntity(
    val userId: String?,
    val uid: String?,
    val regTime: String?,
    val name: String?,
    val phone: String?,
    val icon: String?,
    val loginPlatform: LoginPlatform?
) {
    val iconUrl: String?
        get() = icon
}
