/*
 * Polls the server for zero-bidding results on a self-rescheduling exact alarm and shows them as
 * dialogs. Each start launches a main-thread coroutine that fetches the success list when
 * isShowSuccess is set, then always fetches the outbid list. Each list is stored in a LiveData
 * field, and a Message with what 2 or 1 tells handler to read that field and show the dialog. The
 * same start arms an RTC_WAKEUP alarm that restarts the service one minute later inside the
 * windows checkTime reports, or two minutes later otherwise. isShowSuccess and isGetSuccess carry
 * that decision from one start to the next.
 */
package com.pritania.core.zero_bidding

import android.app.AlarmManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.os.Message

import androidx.lifecycle.MutableLiveData

import com.pritania.MyApplication
import com.pritania.activity.RankingActivity
import com.pritania.cache.token.SpToken
import com.pritania.core.zero_bidding.dialog.ZeroBiddingFailureMoreDialog
import com.pritania.core.zero_bidding.entity.OutBiddingInfo
import com.pritania.core.zero_bidding.entity.ZeroBiddingSuccess
import com.pritania.http.RetrofitUtils
import com.pritania.util.DateUtil
import com.pritania.util.DialogUtil

import java.util.Calendar

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MyBiddingService : Service() {
    var isShowSuccess = false
    var isGetSuccess = false

    /**
     * Created without a looper argument, so it uses the looper of the thread that builds the
     * service, which is the main thread.
     */
    val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            // Dialogs are shown only while an activity of the app's package is in front and it is
            // not RankingActivity. Otherwise the message is dropped and the data waits for a later
            // run.
            if (MyApplication.activityLifecycleHelper.currentActivity.javaClass.name.contains("com.pritania")) {
                val name =
                    MyApplication.activityLifecycleHelper.currentActivity.localClassName
                if (!name.contains(RankingActivity::class.java.simpleName)) {
                    if (msg != null && msg.what == 1) {
                        val dataList = outBiddingInfoResult.value
                        if (dataList != null) {
                            // A list of size 1 gets the single-item dialog; any other size,
                            // including an empty list, opens the multi-item dialog.
                            if (dataList.size == 1) {
                                val data = dataList.get(0)
                                DialogUtil.showZeroBiddingFailureDialog(
                                    MyApplication.activityLifecycleHelper.currentActivity,
                                    data
                                )
                            } else {
                                DialogUtil.showZeroBiddingFailureMoreDialog(
                                    MyApplication.activityLifecycleHelper.currentActivity,
                                    dataList,
                                    object : ZeroBiddingFailureMoreDialog.Listener {}
                                )
                            }
                        }
                    } else if (msg != null && msg.what == 2) {
                        val successList = successBiddingResult.value
                        if (successList != null) {
                            if (successList.size == 1) {
                                val successData = successList[0]
                                // The deadline is createDate in milliseconds plus 86,400,000 ms
                                // (24 hours), so a date parsed to T yields T + 86400000.
                                successData.endTime =
                                    DateUtil.stringToTimeMillis(successData.createDate) + 86400 * 1000
                                DialogUtil.showZeroBiddingSuccessDialog(
                                    MyApplication.activityLifecycleHelper.currentActivity,
                                    successData
                                )
                            } else {
                                for (item in successList) {
                                    item.endTime =
                                        DateUtil.stringToTimeMillis(item.createDate) + 86400 * 1000
                                }
                                DialogUtil.showZeroBiddingSuccessMoreDialog(
                                    MyApplication.activityLifecycleHelper.currentActivity,
                                    successList
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Binding is refused, so the service is only ever started, here by its own alarm.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    /**
     * Both lists are written by the coroutine before the message is sent, so the handler reads the
     * value just fetched; null marks a failed query.
     */
    var outBiddingInfoResult: MutableLiveData<MutableList<OutBiddingInfo.OutBiddingInfoBean>?> =
        MutableLiveData()

    var successBiddingResult: MutableLiveData<MutableList<ZeroBiddingSuccess.ZeroBiddingSuccessBean>?> =
        MutableLiveData()

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Dispatchers.Main posts this block, so it runs after this method returns and reads the
        // isShowSuccess value set below for the same start.
        CoroutineScope(Dispatchers.Main).launch {
            if (isShowSuccess) {
                try {
                    val zeroBiddingService =
                        RetrofitUtils.getService(ZeroBiddingService::class.java)
                    val token = SpToken.getToken()
                    val queryResult = zeroBiddingService.getBiddingSuccess(token)
                    // Only resultCode 1 with a body counts; an exception here is swallowed and
                    // leaves the previous success list in place.
                    if (queryResult != null && queryResult.resultCode == 1 && queryResult.resultBody != null) {
                        successBiddingResult.value = queryResult.resultBody!!.list
                        val message = Message.obtain()
                        message.what = 2
                        handler.sendMessage(message)
                        // Seen at the next start, this makes the window check fail, so that start
                        // waits two minutes and clears both flags.
                        isGetSuccess = true
                    } else {
                        successBiddingResult.value = null
                    }
                } catch (e: Exception) {
                }
            }
            try {
                val zeroBiddingService = RetrofitUtils.getService(ZeroBiddingService::class.java)
                val token = SpToken.getToken()
                val queryResult = zeroBiddingService.getOutBiddingInfo(token)
                if (queryResult != null && queryResult.resultCode == 1 && queryResult.resultBody != null) {
                    outBiddingInfoResult.value = queryResult.resultBody!!.list
                    val message = Message.obtain()
                    message.what = 1
                    handler.sendMessage(message)
                } else {
                    outBiddingInfoResult.value = null
                }
            } catch (e: Exception) {
                // Unlike the success query, a failed outbid query clears the stored list.
                outBiddingInfoResult.value = null
            }
        }
        val calendar = Calendar.getInstance()
        val interval: Int
        // At 7:58 with isGetSuccess false the next start is 60,000 ms away and the success list is
        // fetched; at 9:00 it is 120,000 ms away with both flags false.
        if (checkTime(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE)) && !isGetSuccess) {
            interval = 1 * 60 * 1000
            isShowSuccess = true
        } else {
            interval = 2 * 60 * 1000
            isShowSuccess = false
            isGetSuccess = false
        }
        val triggerAtTime: Long = System.currentTimeMillis() + interval
        val i = Intent(this, MyBiddingService::class.java)
        // The same intent and request code 0 give an equal PendingIntent, so each start replaces
        // the pending alarm instead of adding another.
        val pi = PendingIntent.getService(this, 0, i, 0)
        (getSystemService(Context.ALARM_SERVICE) as AlarmManager).setExact(
            AlarmManager.RTC_WAKEUP,
            triggerAtTime,
            pi
        )
        // The base class's default restart mode is returned.
        return super.onStartCommand(intent, flags, startId)
    }

    // True in the few minutes around 8:00, 16:00 and 0:00
    private fun checkTime(hour: Int, minute: Int): Boolean {
        // minute > 57 admits 58 and 59, and minute < 3 admits 0 to 2, so each window lasts five
        // minutes, for example 7:58 through 8:02.
        return (hour == 7 && minute > 57) || (hour == 8 && minute < 3) || (hour == 15 && minute > 57) || (hour == 16 && minute < 3) || (hour == 23 && minute > 57) || (hour == 0 && minute < 3)
    }
}
