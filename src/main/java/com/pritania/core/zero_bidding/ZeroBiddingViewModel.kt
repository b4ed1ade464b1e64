package com.pritania.core.zero_bidding

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pritania.cache.token.SpToken
import com.pritania.core.zero_bidding.entity.OutBiddingInfo
import com.pritania.core.zero_bidding.entity.ZeroBiddingSuccess
import com.pritania.core.zero_bidding.entity.ZeroProduct
import com.pritania.http.RetrofitUtils
import kotlinx.coroutines.launch

/**
 * Each result LiveData receives null on failure (and, from the server's empty answers, when there
 * is nothing to show).
 */
class ZeroBiddingViewModel : ViewModel() {
    val zeroProductListResult = MutableLiveData<List<ZeroProduct.ZeroProductBean>?>()
    val outBiddingInfoResult = MutableLiveData<List<OutBiddingInfo.OutBiddingInfoBean>?>()
    val successBiddingResult = MutableLiveData<List<ZeroBiddingSuccess.ZeroBiddingSuccessBean>?>()

    /**
     * Fetched from RetrofitUtils on every request instead of being kept in a field.
     */
    private fun service() = RetrofitUtils.getService(ZeroBiddingService::class.java)

    fun queryZeroProduct() {
        // viewModelScope runs on the main dispatcher, so setting value directly is allowed. The
        // request is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            // A resultCode other than 1, a missing body and a thrown exception all post null.
            // Observers cannot tell an error from an empty answer.
            zeroProductListResult.value = try {
                val result = service().getBiddingProductList(SpToken.getToken())
                if (result.resultCode == 1) result.resultBody?.list else null
            } catch (e: Exception) {
                null
            }
        }
    }

    fun getBiddingSuccess() {
        viewModelScope.launch {
            successBiddingResult.value = try {
                val result = service().getBiddingSuccess(SpToken.getToken())
                if (result.resultCode == 1) result.resultBody?.list else null
            } catch (e: Exception) {
                null
            }
        }
    }

    /**
     * Asks for new out-bid notices (the server hands each one out once). Returns true while the
     * last answer's notices are still held, i.e. their dialog is showing or about to.
     */
    fun toGetOutBiddingInfo(): Boolean {
        // Read before the new request starts, so this reflects the previous answer, not the one
        // being fetched.
        val waiting = !outBiddingInfoResult.value.isNullOrEmpty()
        viewModelScope.launch {
            // A null or empty answer clears the held notices, so the next call returns false.
            outBiddingInfoResult.value = try {
                val result = service().getOutBiddingInfo(SpToken.getToken())
                if (result.resultCode == 1) result.resultBody?.list else null
            } catch (e: Exception) {
                null
            }
        }
        return waiting
    }
}
