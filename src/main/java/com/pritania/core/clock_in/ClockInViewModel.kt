/*
 * Fetches the skins available for clock-in from daka/get_cache_pifu and posts them to
 * clockInResult, or null on failure.
 */
package com.pritania.core.clock_in

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pritania.entity.ClockInBean
import com.pritania.http.RetrofitUtils
import com.sw.basiclib.http.Result2
import kotlinx.coroutines.launch
import retrofit2.http.GET
import retrofit2.http.QueryMap

private interface ClockInService {
    @GET("daka/get_cache_pifu")
    suspend fun getSkins(@QueryMap map: HashMap<String, Any>): Result2<List<ClockInBean>>
}

class ClockInViewModel : ViewModel() {
    /** 可打卡的皮肤，失败时为 null */
    val clockInResult = MutableLiveData<List<ClockInBean>?>()

    /**
     * The map is sent as query parameters. Only code 1 yields result.data; any other code or an
     * exception yields null, so observers cannot tell the two apart.
     */
    fun getClockInList(map: HashMap<String, Any>) {
        viewModelScope.launch {
            clockInResult.value = try {
                val result = RetrofitUtils.getService(ClockInService::class.java).getSkins(map)
                if (result.code == 1) result.data else null
            } catch (e: Exception) {
                null
            }
        }
    }
}
