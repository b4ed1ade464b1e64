/*
 * Wires a TabLayout to a ViewPager2 for the main screen. The pager gets its adapter with swiping
 * turned off, and TabLayoutMediator asks for a custom view for each tab position. Each view is
 * inflated from tab_layout and filled with an icon and label picked by position.
 */
package com.pritania.core.main

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.pritania.R

class MainTabHelper(private val activity : MainActivity) {
    fun init(tab_layout: TabLayout, view_pager: ViewPager2) {
        // Swiping is disabled, so pages change only by tapping a tab or through code.
        view_pager.isUserInputEnabled = false
        // Keeps up to 4 pages on each side of the current one alive instead of recreating them.
        view_pager.offscreenPageLimit = 4
        view_pager.adapter = MainAdapter(activity)
        TabLayoutMediator(
            tab_layout, view_pager
        ) { tab: TabLayout.Tab, position: Int ->
            tab.customView = getTabItemLayout(position)
        }.attach()
    }

    private fun getTabItemLayout(position: Int): View {
        val view = LayoutInflater.from(activity)
            .inflate(R.layout.tab_layout, null)
        val tabImage =
            view.findViewById<ImageView>(R.id.tab_image)
        val tabText = view.findViewById<TextView>(R.id.tab_text)
        // Both lookups throw for any position outside 0 to 3, so the adapter must report no more
        // than four pages.
        if (getTabIcon(position) != 0) {
            tabImage.setImageResource(getTabIcon(position))
        }
        if (!TextUtils.isEmpty(getTabText(position))) {
            tabText.text = getTabText(position)
        }
        return view
    }

    private fun getTabText(position: Int): String {
        // The position is shifted by one, so position 0 matches case 1 and position 3 matches case
        // 4.
        return when (position + 1) {
            1 -> {
                "福利"
            }
            2 -> {
                "活动"
            }
            3 -> {
                "活跃度"
            }
            4 -> {
                "我的"
            }
            else -> throw IndexOutOfBoundsException()
        }
    }

    private fun getTabIcon(position: Int): Int {
        return when (position + 1) {
            1 -> {
                R.drawable.main_tab_1
            }
            2 -> {
                R.drawable.main_tab_2
            }

            3 -> {
                R.drawable.main_tab_3
            }

            4 -> {
                R.drawable.main_tab_4
            }

            else -> throw IndexOutOfBoundsException()
        }
    }
}
