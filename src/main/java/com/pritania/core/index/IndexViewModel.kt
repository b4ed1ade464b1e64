/*
 * Loads welfare type tabs on viewModelScope and publishes them through welfareTypeResult.
 * getWelfareType picks the skin or entity endpoint from ConfigManager. When ads are off, it strips
 * certain titles from the returned list before posting it. A failed call, a result code other than
 * 1, or a missing list posts null instead, so observers must handle null.
 */
package com.pritania.core.index

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pritania.MyApplication
import com.pritania.config.ConfigManager
import com.pritania.entity.Type
import com.pritania.http.RetrofitUtils
import com.sw.basiclib.advertisement.config.AdConfig
import com.sw.basiclib.utils.ChannelHelper
import kotlinx.coroutines.launch

class IndexViewModel : ViewModel() {

    /**
     * Holds the last loaded list, or null after a failed load. It is set directly because
     * viewModelScope runs on the main dispatcher.
     */
    val welfareTypeResult = MutableLiveData<List<Type>>()

    fun getWelfareType(map: HashMap<String, Any>) {
        viewModelScope.launch {
            try {
                // IS_SKIN is read on each call, so the endpoint follows the current config.
                val welfares =
                    if (ConfigManager.getInstance().IS_SKIN) RetrofitUtils.getService(IndexService::class.java)
                        .getSkinWelfareType(map)
                    else RetrofitUtils.getService(IndexService::class.java).getEntityWelfareType(map)
                if (welfares != null && welfares.resultCode == 1 && welfares.resultBody != null && welfares.resultBody.list != null) {
                    val list = welfares.resultBody.list
                    val channel = ChannelHelper.getChannel(MyApplication.getAppContext())
                    // Filtering runs only when AdConfig.OPEN_AD is false, and it edits the
                    // response list in place.
                    if (!AdConfig.OPEN_AD) {
                        // Walking the indices from the end keeps removeAt from shifting items not
                        // yet visited. For example, in a 3-item list, removing index 2 leaves
                        // indices 1 and 0 untouched.
                        for (i in list.indices.reversed()) {
                            //过滤点券，电脑，手机，推荐页面
                            val title = list[i].title
                            if (title.contains("点券")) {
                                list.removeAt(i)
                            } else if (title.contains("手机")) {
                                list.removeAt(i)
                            } else if (title.contains("电脑")) {
                                list.removeAt(i)
                            } else if (title.contains("推荐")) {
                                list.removeAt(i)
                            }
                            //部分渠道屏蔽游戏类页面
                            else if (channel == "wandoujia" || channel == "qq" || channel == "xiaomi" || channel == "huawei") {
                                // This is reached only when none of the first four filters
                                // matched. On the four listed channels, the first matching game
                                // title removes the item; on other channels, game pages stay.
                                if (title.contains("王者")) {
                                    list.removeAt(i)
                                } else if (title.contains("和平精英")) {
                                    list.removeAt(i)
                                } else if (title.contains("原神")) {
                                    list.removeAt(i)
                                } else if (title.contains("QQ")) {
                                    list.removeAt(i)
                                } else if (title.contains("金铲铲")) {
                                    list.removeAt(i)
                                } else if (title.contains("英雄")) {
                                    list.removeAt(i)
                                } else if (title.contains("穿越")) {
                                    list.removeAt(i)
                                } else if (title.contains("吃鸡")) {
                                    list.removeAt(i)
                                }
                            }
                        }
                    }
                    welfareTypeResult.value = list
                } else welfareTypeResult.value = null
            } catch (e: Exception) {
                // Any exception from the call or the filtering also posts null.
                welfareTypeResult.value = null
            }
        }
    }
}
