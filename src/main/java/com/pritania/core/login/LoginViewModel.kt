package com.pritania.core.login

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pritania.plugs.login.ThreePlatformUserInfoEntity
import kotlinx.coroutines.launch

class LoginViewModel : ViewModel() {
    /**
     * Starts with no value, so observers see nothing until a login attempt ends.
     */
    private val isLogin = MutableLiveData<Boolean>()

    /** true once a login succeeded, false when it failed (LoginCallback / loginCoroutine set it) */
    fun isLogin(): MutableLiveData<Boolean> = isLogin

    fun login(entity: ThreePlatformUserInfoEntity, context: Context) {
        // Runs in viewModelScope, so it is cancelled if this ViewModel is cleared first.
        viewModelScope.launch { loginCoroutine(entity, context, this@LoginViewModel) }
    }
}
