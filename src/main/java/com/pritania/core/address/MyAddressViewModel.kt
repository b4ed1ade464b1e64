/*
 * Runs the address endpoints for the UI and publishes their outcomes through LiveData. Each public
 * method posts true to showLoading, then launches a coroutine in viewModelScope and calls the
 * service, passing the stored token where the endpoint needs it. It sets its own LiveData to the
 * body when resultCode is 1, and to null on failure or exception (false when saving). Finally, it
 * posts false to showLoading.
 */
package com.pritania.core.address

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.pritania.cache.token.SpToken
import com.pritania.core.address.entity.AddressListBean
import com.pritania.core.address.entity.UserAddressBean
import com.pritania.http.RetrofitUtils

import kotlinx.coroutines.launch

class MyAddressViewModel : ViewModel() {
    val userDefaultAddressResult = MutableLiveData<UserAddressBean>()//默认地址
    val showAddressResult = MutableLiveData<MutableList<AddressListBean.AddressBean>>()//地址列表
    val addAddressResult = MutableLiveData<Boolean>()//添加地址
    val deleteAddressResult = MutableLiveData<String>()//删除地址
    val editAddressResult = MutableLiveData<UserAddressBean>()//获取编辑地址
    val getUserAddressByIdResult = MutableLiveData<UserAddressBean>()//根据id获取地址
    /**
     * Every request shares this flag, so when calls overlap, the first one to finish hides the
     * loading state while others are still running.
     */
    val showLoading = MutableLiveData<Boolean>()                       // 显示加载框

    /**
     * 获取默认地址
     */
    fun getUserDefaultAddress() {
        // postValue queues the update to the main thread, while the assignments inside the
        // launched block set values directly, which works because viewModelScope runs on the main
        // dispatcher.
        showLoading.postValue(true)

        viewModelScope.launch {
            try {
                val result = RetrofitUtils.getService(MyAddressService::class.java)
                    .getUserDefaultAddress(SpToken.getToken())
                // Success requires a non-null response, resultCode 1 and a non-null body; any
                // other combination sets the LiveData to null, so observers must handle null.
                if (null != result && result.resultCode == 1 && null != result.resultBody) {
                    userDefaultAddressResult.value = result.resultBody
                } else {
                    userDefaultAddressResult.value = null
                }
            } catch (e: Exception) {
                userDefaultAddressResult.value = null
            } finally {
                showLoading.postValue(false)
            }
        }
    }

    /**
     * 展示列表
     */
    fun showAddress() {
        showLoading.postValue(true)

        viewModelScope.launch {
            try {
                val result = RetrofitUtils.getService(MyAddressService::class.java)
                    .showAddress(SpToken.getToken())
                if (null != result && result.resultCode == 1 && null != result.resultBody) {
                    // Only the inner list of the body is published, not the wrapper object.
                    showAddressResult.value = result.resultBody.list
                } else {
                    showAddressResult.value = null
                }
            } catch (e: Exception) {
                showAddressResult.value = null
            } finally {
                showLoading.postValue(false)
            }
        }
    }

    /**
     * 添加地址
     */
    fun addAddress(bean: UserAddressBean.UserAddress) {
        showLoading.postValue(true)
        viewModelScope.launch {
            try {
                // 把地址对象的字段转成请求参数
                val map = HashMap<String, Any>()
                // Reflection copies each declared field of the bean into the request map under its
                // field name, skipping fields that hold null, so a bean with two non-null fields
                // sends two keys.
                bean.javaClass.declaredFields.forEach { field ->
                    field.isAccessible = true
                    field.get(bean)?.let { map[field.name] = it }
                }
                val result = RetrofitUtils.getService(MyAddressService::class.java)
                    .addAddress(SpToken.getToken(), map)
                // The response body is ignored; observers only learn whether resultCode was 1.
                addAddressResult.value = null != result && result.resultCode == 1
            } catch (e: Exception) {
                // This is also reached if the reflection or the request throws, so a failed save
                // reads as false rather than null.
                addAddressResult.value = false
            } finally {
                showLoading.postValue(false)
            }
        }
    }

    /**
     * 获取编辑地址
     */
    fun editAddress(id: String) {
        showLoading.postValue(true)
        viewModelScope.launch {
            try {
                val result = RetrofitUtils.getService(MyAddressService::class.java)
                    .editAddress(id)
                if (null != result && result.resultCode == 1 && null != result.resultBody) {
                    editAddressResult.value = result.resultBody
                } else {
                    editAddressResult.value = null
                }
            } catch (e: Exception) {
                editAddressResult.value = null
            } finally {
                showLoading.postValue(false)
            }
        }
    }

    /**
     * 删除地址
     */
    fun deleteAddress(id: String) {
        showLoading.postValue(true)
        viewModelScope.launch {
            try {
                val result = RetrofitUtils.getService(MyAddressService::class.java)
                    .deleteAddress(id)
                // Unlike the lookups, success here does not require a body, so on resultCode 1
                // observers receive whatever string came back, which may itself be null.
                if (null != result && result.resultCode == 1) {
                    deleteAddressResult.value = result.resultBody
                } else {
                    deleteAddressResult.value = null
                }
            } catch (e: Exception) {
                deleteAddressResult.value = null
            } finally {
                showLoading.postValue(false)
            }
        }
    }
}
