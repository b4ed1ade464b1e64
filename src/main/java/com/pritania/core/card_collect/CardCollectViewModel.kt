package com.pritania.core.card_collect

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pritania.http.RetrofitUtils
import com.pritania.model.bean.CardBean
import com.sw.basiclib.http.Result2
import kotlinx.coroutines.launch
import retrofit2.http.GET
import retrofit2.http.QueryMap

private interface CardCollectService {
    @GET("card/get_cache_cards")
    suspend fun getCards(@QueryMap map: Map<String, Any>): Result2<List<CardBean.Data>>
}

class CardCollectViewModel : ViewModel() {
    /** 可集卡的商品，失败时为 null */
    val cardCollectResult = MutableLiveData<List<CardBean.Data>?>()

    fun getCardCollect(map: Map<String, Any>) {
        viewModelScope.launch {
            cardCollectResult.value = try {
                val result = RetrofitUtils.getService(CardCollectService::class.java).getCards(map)
                if (result.code == 1) result.data else null
            } catch (e: Exception) {
                null
            }
        }
    }
}
