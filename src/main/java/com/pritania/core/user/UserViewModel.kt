/*
 * Exposes the lost-account lookup: queryLostInfo launches getLostInfo in viewModelScope with this
 * view model, and UserInfoActivity observes getLostInfoResult.
 */
package com.pritania.core.user

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class UserViewModel : ViewModel() {
    /** 本设备上的其他账号，失败时为 null */
    val getLostInfoResult = MutableLiveData<List<String>?>()

    fun queryLostInfo(context: Context) {
        viewModelScope.launch { getLostInfo(context, this@UserViewModel) }
    }
}
