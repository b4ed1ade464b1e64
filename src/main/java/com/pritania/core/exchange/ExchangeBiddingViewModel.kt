/*
 * Loads the user's successful bids using the stored token and posts the list to biddingListResult.
 */
package com.pritania.core.exchange

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pritania.cache.token.SpToken
import com.pritania.core.zero_bidding.ZeroBiddingService
import com.pritania.core.zero_bidding.entity.ZeroBiddingSuccess
import com.pritania.http.RetrofitUtils
import kotlinx.coroutines.launch

class ExchangeBiddingViewModel : ViewModel() {
    /** 用户竞拍成功的记录（近 24 小时），失败时为 null */
    val biddingListResult = MutableLiveData<List<ZeroBiddingSuccess.ZeroBiddingSuccessBean>?>()

    fun getBiddingList() {
        viewModelScope.launch {
            biddingListResult.value = try {
                val result = RetrofitUtils.getService(ZeroBiddingService::class.java)
                    .getBiddingSuccess(SpToken.getToken())
                // Null comes from three cases alike: a resultCode other than 1, a missing
                // resultBody, or an exception from the call.
                if (result.resultCode == 1) result.resultBody?.list else null
            } catch (e: Exception) {
                null
            }
        }
    }
}
