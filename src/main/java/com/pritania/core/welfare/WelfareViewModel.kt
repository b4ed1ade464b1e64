/*
 * Loads the welfare product list and the snap-up banner through WelfareService and places each
 * outcome in its own LiveData. Observers see either data or null. Null stands for an exception, a
 * result code other than 1 or a missing body. Calls are not deduplicated, so overlapping loads
 * each write, and the last to finish wins.
 */
package com.pritania.core.welfare

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pritania.cache.token.SpToken
import com.pritania.config.ConfigManager
import com.pritania.entity.Product
import com.pritania.entity.SnapUpBean
import com.pritania.http.RetrofitUtils
import kotlinx.coroutines.launch

class WelfareViewModel : ViewModel() {

    /**
     * Null means the load failed or was unusable. An empty list from the server still passes
     * through as an empty list.
     */
    var welfareList = MutableLiveData<List<Product>?>()
    var snapUpBeanResult = MutableLiveData<SnapUpBean?>()

    fun queryWelfareList(map: HashMap<String, Any>) {
        // viewModelScope runs on the main dispatcher, so assigning value directly is allowed here.
        // The Retrofit suspend call does the network work off that thread.
        viewModelScope.launch {
            try {
                val welfareService = RetrofitUtils.getService(
                    WelfareService::class.java
                )
                // skin builds query the skin activity list, others the entity list
                val result = if (ConfigManager.instance.getIS_SKIN()) {
                    welfareService.queryCacheSkinWelfareList(SpToken.getToken(), map)
                } else {
                    welfareService.queryCacheEntityWelfareList(SpToken.getToken(), map)
                }
                val welfareProductBean = result.resultBody
                // Result uses resultCode and resultBody, while Result2 below uses code and data.
                // Both treat 1 as success.
                if (result.resultCode != 1 || welfareProductBean == null || welfareProductBean.list == null) {
                    welfareList.value = null
                } else {
                    welfareList.value = welfareProductBean.list
                }
            } catch (e: Exception) {
                welfareList.value = null
            }
        }
    }

    fun getSnapup(map: HashMap<String, Any>) {
        viewModelScope.launch {
            try {
                val welfareService = RetrofitUtils.getService(
                    WelfareService::class.java
                )
                val result = welfareService.getSnapup(map)
                // A null data field is published as null, so observers cannot tell it apart from a
                // failed request.
                if (result == null || result.code != 1 || result.data == null) {
                    snapUpBeanResult.value = null
                } else {
                    snapUpBeanResult.value = result.data
                }
            } catch (e: Exception) {
                snapUpBeanResult.value = null
            }
        }
    }
}
