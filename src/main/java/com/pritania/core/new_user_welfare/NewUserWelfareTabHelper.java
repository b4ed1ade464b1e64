/*
 * Wires a TabLayout to a ViewPager2 that holds one NewUserWelfareFragment for each category in the
 * given list. init registers the styling listener, sets the offscreen limit and the adapter, then
 * attaches a TabLayoutMediator that gives each tab an inflated item_tab view titled with its
 * category, and finally selects the first tab. The category list is read by position for both the
 * pages and the tab titles, so the two stay in the same order.
 */
package com.pritania.core.new_user_welfare;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.pritania.R;
import com.pritania.entity.Type;

import java.util.List;

/**
 * 新人福利的分类 Tab（同 IndexTabHelper）：每个分类一页 NewUserWelfareFragment，选中的 Tab 加粗紫色。
 */
public class NewUserWelfareTabHelper {

    private final FragmentActivity mActivity;
    private final List<Type> mTypeList;

    public NewUserWelfareTabHelper(FragmentActivity activity, List<Type> typeList) {
        mActivity = activity;
        mTypeList = typeList;
    }

    public void init(TabLayout tabLayout, ViewPager2 viewPager) {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                updateTabTextView(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateTabTextView(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // ViewPager2 不接受 0，只有一个分类时也至少为 1
        viewPager.setOffscreenPageLimit(Math.max(1, mTypeList.size() - 1));
        // An adapter already on the pager is kept, so calling init again on the same pager does
        // not replace the pages with this helper's list.
        if (viewPager.getAdapter() == null) {
            viewPager.setAdapter(new FragmentStateAdapter(mActivity) {
                @NonNull
                @Override
                public Fragment createFragment(int position) {
                    return NewUserWelfareFragment.newInstance(mTypeList.get(position).getId());
                }

                @Override
                public int getItemCount() {
                    return mTypeList.size();
                }
            });
        }
        new TabLayoutMediator(tabLayout, viewPager, (tab, i) -> tab.setCustomView(getTabItemLayout(i))).attach();
        //默认选中第一个
        tabLayout.selectTab(tabLayout.getTabAt(0));
    }

    private View getTabItemLayout(int i) {
        View inflate = LayoutInflater.from(mActivity).inflate(R.layout.item_tab, null);
        ((TextView) inflate.findViewById(R.id.tv_tab)).setText(mTypeList.get(i).getTitle());
        return inflate;
    }

    private void updateTabTextView(TabLayout.Tab tab, boolean isSelect) {
        View customView = tab.getCustomView();
        // Tabs without a custom view are skipped, so styling only reaches tabs built by
        // getTabItemLayout.
        if (customView == null) {
            return;
        }
        TextView textView = customView.findViewById(R.id.tv_tab);
        textView.setTypeface(Typeface.defaultFromStyle(isSelect ? Typeface.BOLD : Typeface.NORMAL));
        textView.setTextColor(ContextCompat.getColor(mActivity, isSelect ? R.color.primary_purple : R.color.black_666666));
    }
}
