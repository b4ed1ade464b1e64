/*
 * Holds the state behind the bidding dialog. getBiddingInfo and getBidding each launch a request
 * in viewModelScope and publish the outcome on the main thread through biddingInfo and
 * biddingSuccess. The bid count lives in a companion-object field, so every instance of this
 * ViewModel shares it, and each write pushes the new value to biddingTimeUpdates.
 */
package com.pritania.core.zero_bidding.dialog

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanrotro.toast.ToastUtil
import com.pritania.cache.token.SpToken
import com.pritania.core.zero_bidding.ZeroBiddingService
import com.pritania.http.RetrofitUtils
import kotlinx.coroutines.launch

class ZeroBiddingDialogViewModel : ViewModel() {
    /** 竞拍信息，失败时为 null */
    val biddingInfo = MutableLiveData<Info?>()

    /** 出价次数变化时收到新的次数 */
    val biddingTimeUpdates = MutableLiveData<Int>()

    /** 出价成功为 true，失败为 false（并提示服务器的原因） */
    val biddingSuccess = MutableLiveData<Boolean>()

    /** 出价次数：看一次激励视频加一次，出价成功减一次；保存在进程里，关闭对话框后仍然有效 */
    var biddingTime: Int
        get() = times
        set(value) {
            times = value
            // postValue lets the setter be called from any thread. Observers see the value later,
            // and if several writes land before they run, they see only the last one.
            biddingTimeUpdates.postValue(value)
        }

    private fun service() = RetrofitUtils.getService(ZeroBiddingService::class.java)

    fun getBiddingInfo(pid: String) {
        viewModelScope.launch {
            biddingInfo.value = try {
                val result = service().getBiddingInfo(SpToken.getToken(), pid)
                // Any result code other than 1, or a thrown error, publishes null, so observers
                // cannot tell a failure from an empty answer.
                if (result.resultCode == 1) result.resultBody else null
            } catch (e: Exception) {
                null
            }
        }
    }

    fun getBidding(pid: String, price: Int, batch: String) {
        viewModelScope.launch {
            try {
                val result = service().bidding(SpToken.getToken(), pid, price, batch)
                // A bid counts as placed only when the code is 1 and the body is exactly true. A
                // null or false body is a failure.
                if (result.resultCode == 1 && result.resultBody == true) {
                    biddingSuccess.value = true
                } else {
                    biddingSuccess.value = false
                    // The server's resultMsg is shown to the user exactly as it arrives.
                    ToastUtil.show(result.resultMsg)
                }
            } catch (e: Exception) {
                biddingSuccess.value = false
                ToastUtil.show("出价失败，请重试")
            }
        }
    }

    companion object {
        /**
         * Starts at 0 and lasts for the life of the process, across dialogs and ViewModel
         * instances; the count is lost when the process ends.
         */
        private var times = 0
    }
}
