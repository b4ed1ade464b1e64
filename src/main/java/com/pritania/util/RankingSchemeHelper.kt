/*
 * Reads the clipboard, takes the text between its first and second '*', and asks RankingModel for
 * help info on that number, handing results to GetHelpInfoCallBack; any exception along the way is
 * only printed.
 */
package com.pritania.util

import android.text.TextUtils
import com.pritania.BaseActivity
import com.pritania.model.RankingModel
import com.pritania.util.log.KLog
import kotlin.jvm.JvmStatic

object RankingSchemeHelper {
    @JvmStatic
    fun getRankingHelpCode(activity: BaseActivity) {
        try {
            val copy = ClipboardUtil.getCopy(activity)
            if (TextUtils.isEmpty(copy)) {
                return
            }
            KLog.e("fuck==", "copy=$copy")
            val position1 = getPosition(copy, 1, '*')
            val position2 = getPosition(copy, 2, '*')
            if (position1 == -1 || position2 == -1) {
                return
            }
            // Positions point just past each '*', so for "a*12*b" position1 is 2, position2 is 5,
            // and substring(2, 4) gives "12".
            val substring = copy.substring(position1, position2 - 1)
            if (TextUtils.isEmpty(substring)) {
                return
            }
            KLog.e("fuck=", "=id=$substring")
            getHelpInfo(substring, activity)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 获取助力码的详情
     */
    private fun getHelpInfo(id: String, activity: BaseActivity) {
        // A non-numeric id makes toInt() throw, which the caller's catch absorbs.
        RankingModel.getInstance()
            .getHelpInfo(activity, id.toInt(), GetHelpInfoCallBack(activity, id))
    }

    fun getPosition(str: String, ciShu: Int, symbol: Char): Int {
        var count = 0
        for (i in str.toCharArray().indices) {
            if (str.toCharArray()[i] == symbol) {
                count++
            }
            // Returns the index just after the ciShu-th symbol, or -1 if there are fewer.
            if (count == ciShu) {
                return i + 1
            }
        }
        return -1
    }
}
