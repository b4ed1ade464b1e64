/*
 * Declares two Retrofit suspend GET calls, one for entity welfare types and one for skin welfare
 * types; each sends the map as query parameters and lets public caches reuse responses for 432000
 * seconds.
 */
package com.pritania.core.index

import com.pritania.entity.TypeListBean
import com.sw.basiclib.http.Result
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.QueryMap

interface IndexService {

    @GET("app/getIntegralCacheType")
    @Headers("Cache-Control: public, max-age=432000")
    suspend fun getEntityWelfareType(@QueryMap map: HashMap<String, Any>): Result<TypeListBean>

    @GET("app/getSkinIntegralCacheType")
    @Headers("Cache-Control: public, max-age=432000")
    suspend fun getSkinWelfareType(@QueryMap map: HashMap<String, Any>): Result<TypeListBean>
}
