/*
 * Retrofit endpoints for the welfare screen. There is one POST for the snap-up banner and two GET
 * activity lists that differ only in their path.
 */
package com.pritania.core.welfare

import com.pritania.entity.SnapUpBean
import com.pritania.entity.WelfareProductBean
import com.sw.basiclib.http.Result
import com.sw.basiclib.http.Result2
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.QueryMap

interface WelfareService {

    /**
     * Unlike the two list calls, this request carries no token header.
     */
    @POST("snapUpNew/getNewBanner")
    suspend fun getSnapup(@QueryMap map: HashMap<String, Any>): Result2<SnapUpBean>

    /**
     * Asks HTTP caches to keep this response public for 432000 seconds (five days). This only
     * takes effect if the client's cache honours the header.
     */
    @Headers("Cache-Control: public, max-age=432000")
    @GET("app/getNewIntegralActivities")
    suspend fun queryCacheEntityWelfareList(
        @Header("token") token: String,
        @QueryMap map: HashMap<String, Any>
    ): Result<WelfareProductBean>

    @Headers("Cache-Control: public, max-age=432000")
    @GET("app/getSkinNewIntegralActivities")
    suspend fun queryCacheSkinWelfareList(
        @Header("token") token: String,
        @QueryMap map: HashMap<String, Any>
    ): Result<WelfareProductBean>

}
