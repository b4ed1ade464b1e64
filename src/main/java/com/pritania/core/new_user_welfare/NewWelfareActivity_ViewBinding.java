/*
 * Binds NewWelfareActivity's view fields by looking up ids under a root view, and routes clicks on
 * the title back button to onViewClicked through a debouncing listener. unbind() nulls those
 * fields and removes the listener; the countdown timer checks for the null count-down view
 * afterwards.
 */
package com.pritania.core.new_user_welfare;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.pritania.R;

public class NewWelfareActivity_ViewBinding implements Unbinder {
  private NewWelfareActivity target;

  private View ivTitleBackView;

  public NewWelfareActivity_ViewBinding(NewWelfareActivity target) {
    // With no root given, the window's decor view is used, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public NewWelfareActivity_ViewBinding(final NewWelfareActivity target, View source) {
    this.target = target;

    // Each required lookup fails with an error naming the field if the id is missing or has the
    // wrong type.
    target.tvTitleCoin = Utils.findRequiredViewAsType(source, R.id.tv_title_coin_count, "field 'tvTitleCoin'", TextView.class);
    target.tvCountDown = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'tvCountDown'", TextView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager2.class);
    target.mLl404 = Utils.findRequiredViewAsType(source, R.id.ll_404, "field 'mLl404'", LinearLayout.class);
    target.mViewSkeleton = Utils.findRequiredView(source, R.id.v_skeleton, "field 'mViewSkeleton'");
    target.mViewSkeleton2 = Utils.findRequiredView(source, R.id.v_skeleton2, "field 'mViewSkeleton2'");
    View view = Utils.findRequiredView(source, R.id.iv_title_back, "method 'onViewClicked'");
    ivTitleBackView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, and onViewClicked applies FastClickUtil
    // as well.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NewWelfareActivity target = this.target;
    // A second unbind call throws rather than running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleCoin = null;
    target.tvCountDown = null;
    target.mTabLayout = null;
    target.viewPager = null;
    target.mLl404 = null;
    target.mViewSkeleton = null;
    target.mViewSkeleton2 = null;

    // Removing the listener stops the back view from keeping the activity referenced.
    ivTitleBackView.setOnClickListener(null);
    ivTitleBackView = null;
  }
}
