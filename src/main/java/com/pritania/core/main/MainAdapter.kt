/*
 * Supplies ViewPager2 with the main screen's pages from a fixed map of position to fragment
 * factory: the page count is the map's size, and createFragment runs the factory stored for its
 * position.
 */
package com.pritania.core.main

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.pritania.fragment.FreeFragment

/**
 * The main screen's four pages, in MainTabHelper's tab order: 福利, 活动, 活跃度, 我的.
 */
class MainAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {

    private val tabFragmentsCreators: Map<Int, () -> Fragment> = mapOf(
        0 to IndexFragmentCreator,
        1 to GameListFragmentCreator,
        2 to { FreeFragment.newInstance() },
        3 to MineFragmentCreator
    )

    override fun getItemCount(): Int {
        return tabFragmentsCreators.size
    }

    override fun createFragment(position: Int): Fragment {
        // A position outside 0 to 3 has no factory, so it throws rather than returning null.
        return tabFragmentsCreators[position]?.invoke() ?: throw IndexOutOfBoundsException()
    }
}
