/*
 * Retrofit description of the zero-price bidding endpoints: the product list, the state of one
 * bidding, placing a bid, out-bid notices and won items. Each call is a suspend function that
 * sends the user token in a "token" header and returns the server's Result wrapper. The two POSTs
 * send pid, plus price and batch for a bid, as form fields, which is why they carry
 * @FormUrlEncoded.
 */
package com.pritania.core.zero_bidding

import com.pritania.core.zero_bidding.dialog.Info
import com.pritania.core.zero_bidding.entity.OutBiddingInfo
import com.pritania.core.zero_bidding.entity.ZeroBiddingSuccess
import com.pritania.core.zero_bidding.entity.ZeroProduct
import com.sw.basiclib.http.Result
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

interface ZeroBiddingService {
    //竞拍商品列表
    @GET("app/getBiddingProductList")
    suspend fun getBiddingProductList(@Header("token") token: String): Result<ZeroProduct>

    //竞拍信息
    @FormUrlEncoded
    @POST("app/getBiddingInfo")
    suspend fun getBiddingInfo(@Header("token") token: String, @Field("pid") pid: String): Result<Info>

    //出价
    @FormUrlEncoded
    @POST("app/bidding")
    suspend fun bidding(
        @Header("token") token: String,
        @Field("pid") pid: String,
        @Field("price") price: Int,
        @Field("batch") batch: String
    ): Result<Boolean>

    //出局竞拍信息
    @GET("app/getOutBiddingInfo")
    suspend fun getOutBiddingInfo(@Header("token") token: String): Result<OutBiddingInfo>

    //成功领取商品列表
    @GET("app/getBiddingSuccessList")
    suspend fun getBiddingSuccess(@Header("token") token: String): Result<ZeroBiddingSuccess>
}
