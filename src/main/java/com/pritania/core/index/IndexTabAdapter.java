/*
 * Feeds a ViewPager2 with one WelfareFragment per Type, in list order.
 */
package com.pritania.core.index;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.pritania.core.welfare.WelfareFragment;
import com.pritania.entity.Type;

import java.util.List;

/**
 * 福利分类的页面：第 i 页是第 i 个分类的商品列表。
 */
public class IndexTabAdapter extends FragmentStateAdapter {

    /**
     * Kept as passed, not copied, so the page count follows the list's current size.
     */
    private final List<Type> mTypeList;

    public IndexTabAdapter(@NonNull FragmentActivity activity, List<Type> typeList) {
        super(activity);
        mTypeList = typeList;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Each page gets its type's id and its own position; position must be below
        // getItemCount().
        return WelfareFragment.newInstance(mTypeList.get(position).getId(), position);
    }

    @Override
    public int getItemCount() {
        return mTypeList.size();
    }
}
