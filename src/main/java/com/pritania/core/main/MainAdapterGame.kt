/*
 * Feeds a ViewPager2 with three pages, each built on demand by the creator stored under its
 * position key.
 */
package com.pritania.core.main

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class MainAdapterGame(activity: FragmentActivity): FragmentStateAdapter(activity) {

    private val tabFragmentsCreators : Map<Int, () -> Fragment> =  mapOf(
        0 to IndexFragmentCreator,
        1 to GameBirdFragmentCreator,
        2 to MineFragmentCreator
    )

    override fun getItemCount(): Int {
        return tabFragmentsCreators.size
    }

    override fun createFragment(position: Int): Fragment {
        // A position with no key, such as 3, gives null and so throws IndexOutOfBoundsException.
        return tabFragmentsCreators[position]?.invoke()?: throw IndexOutOfBoundsException()
    }
}
