/*
 * Declares the Retrofit call that posts a body map, with the token sent as a header, and returns
 * the accounts found for this device.
 */
package com.pritania.core.user

import com.pritania.core.user.entity.FindBackAccountBean
import com.sw.basiclib.http.Result
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface UserService {
    //找回本设备上的其他账号
    @POST("app/getLostInfo")
    suspend fun getLostInfo(
        @Header("token") token: String,
        @Body map: HashMap<String, Any>
    ): Result<FindBackAccountBean>
}
