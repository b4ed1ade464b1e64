/*
 * Declares the suspend Retrofit endpoints for a user's addresses: listing, saving, deleting,
 * fetching one by id and fetching the default. Each returns a Result whose resultCode and
 * resultBody callers inspect.
 */
package com.pritania.core.address

import com.pritania.core.address.entity.AddressListBean
import com.pritania.core.address.entity.UserAddressBean
import com.sw.basiclib.http.Result

import java.util.HashMap

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * The token goes in the URL path for listing but in a token header for saving and the default
 * lookup, while the id-based calls carry no token at all.
 */
interface MyAddressService {
    //显示
    @GET("app/user-address/getUserAddress/{token}")
    suspend fun showAddress(@Path("token") token: String): Result<AddressListBean>

    //添加地址
    @POST("app/user-address/saveAddress")
    suspend fun addAddress(
        @Header("token") token: String,
        @Body map: HashMap<String, Any>
    ): Result<String>

    //删除根据id
    @POST("app/user-address/deleteUserAddressById/{id}")
    suspend fun deleteAddress(@Path("id") id: String): Result<String>

    //根据id获取地址
    @POST("app/user-address/getUserAddressById/{id}")
    suspend fun editAddress(@Path("id") id: String): Result<UserAddressBean>

    //获取默认地址
    @GET("app/user-address/getUserDefaultAddress")
    suspend fun getUserDefaultAddress(@Header("token") token: String): Result<UserAddressBean>
}
