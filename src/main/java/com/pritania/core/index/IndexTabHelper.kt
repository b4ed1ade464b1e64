/*
 * Builds the welfare type tab strip for an IndexFragment on a ViewPager2. init adds a selection
 * listener and sets paging options. It installs an IndexTabAdapter if none is set, then attaches a
 * TabLayoutMediator that gives each tab a custom view titled from the list. The listener restyles
 * the text inside that custom view whenever the selection changes.
 */
package com.pritania.core.index

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.pritania.R
import com.pritania.entity.Type

class IndexTabHelper(private val fragment: IndexFragment, private var welfareTabList: List<Type>) {

    /**
     * requireActivity throws if the fragment is not attached to an activity, but it is only
     * reached when the pager has no adapter yet.
     */
    fun init(tab_layout: TabLayout, view_pager: ViewPager2) {
        tab_layout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                updateTabTextView(tab, true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                updateTabTextView(tab, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        });
        // This keeps every other page alive off screen. For example, with 5 tabs the limit is 4;
        // ViewPager2 rejects 0, so one tab still gets 1.
        view_pager.offscreenPageLimit = (welfareTabList.size - 1).coerceAtLeast(1)
        view_pager.isUserInputEnabled = true
        // An existing adapter is kept, so its pages still come from the list it was built with.
        if (view_pager.adapter == null)
        //创建fragmentAdapter
            view_pager.adapter = IndexTabAdapter(fragment.requireActivity(), welfareTabList)
        // The listener is already registered here, so selections made during attach are styled.
        // The later selectTab on a tab that is already selected only reaches the empty
        // onTabReselected.
        TabLayoutMediator(
            tab_layout,
            view_pager
        ) { tab: TabLayout.Tab, i: Int -> tab.customView = getTabItemLayout(i) }
            .attach()
        //默认选中第一个
        tab_layout.selectTab(tab_layout.getTabAt(0))
    }

    private fun getTabItemLayout(i: Int): View {
        val inflate = LayoutInflater.from(fragment.context).inflate(R.layout.item_tab, null)
        inflate.findViewById<TextView>(R.id.tv_tab).text = getTabTitle(i)
        return inflate
    }

    /**
     * position comes from the adapter's page count and must stay within welfareTabList.
     */
    private fun getTabTitle(position: Int): String {
        return welfareTabList[position].title
    }

    /**
     * A selected tab gets bold primary_purple text and an unselected tab gets normal black_666666
     * text. Both branches do nothing when the tab has no custom view or the fragment has no
     * context.
     */
    private fun updateTabTextView(tab: TabLayout.Tab, isSelect: Boolean) {
        var text_view: TextView? = null
        if (isSelect) {
            val customView = tab.customView
            if (customView != null) text_view = customView.findViewById(R.id.tv_tab)
            text_view?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            val context = fragment.context
            if (context != null && text_view != null) text_view.setTextColor(
                ContextCompat.getColor(context, R.color.primary_purple)
            )
        } else {
            val customView = tab.customView
            if (customView != null) text_view = customView.findViewById(R.id.tv_tab)
            text_view?.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            val context = fragment.context
            if (context != null && text_view != null) text_view.setTextColor(
                ContextCompat.getColor(context, R.color.black_666666)
            )
        }
    }
}
