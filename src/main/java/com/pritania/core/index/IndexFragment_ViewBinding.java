/*
 * Connects an IndexFragment to the views of its inflated layout and sends their clicks back to it.
 * The constructor looks up each view by id in the source view, stores most of them in the
 * fragment's fields, and gives five of them a click listener that calls the fragment's onclick.
 * Those five views are also kept here so that unbind can later remove their listeners and clear
 * every field it set. Each binding should be unbound only once, since a second call throws.
 */
package com.pritania.core.index;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.opensource.svgaplayer.SVGAImageView;
import com.pritania.R;
import com.pritania.widget.MyMarqueeView;

public class IndexFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null value marks a binding that has already been cleared.
   */
  private IndexFragment target;

  /**
   * The views that get click listeners are held so unbind can detach those listeners, even when
   * the fragment keeps no field for the view.
   */
  private View flSearchView;

  private View tvCoinNumView;

  private View tvPrizeCountDownView;

  private View tvDrawCardView;

  private View tvReloadView;

  public IndexFragment_ViewBinding(final IndexFragment target, View source) {
    this.target = target;

    View view;
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager2.class);
    target.mTvMarquee = Utils.findRequiredViewAsType(source, R.id.marqueeView, "field 'mTvMarquee'", MyMarqueeView.class);
    // Butter Knife puts this description into the exception it throws when the id is missing from
    // the layout.
    view = Utils.findRequiredView(source, R.id.fl_search, "field 'mFlSearch' and method 'onclick'");
    target.mFlSearch = Utils.castView(view, R.id.fl_search, "field 'mFlSearch'", FrameLayout.class);
    flSearchView = view;
    // DebouncingOnClickListener filters rapid repeated clicks before doClick passes the click on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All five listeners call the same onclick method, so onclick has to tell the views apart
        // by the clicked view it receives.
        target.onclick(clicked);
      }
    });
    target.mLl404 = Utils.findRequiredViewAsType(source, R.id.ll_404, "field 'mLl404'", LinearLayout.class);
    // The two skeleton views are stored as plain View objects with no cast, so any view type in
    // the layout fits.
    target.mViewSkeleton = Utils.findRequiredView(source, R.id.v_skeleton, "field 'mViewSkeleton'");
    target.mViewSkeleton2 = Utils.findRequiredView(source, R.id.v_skeleton2, "field 'mViewSkeleton2'");
    view = Utils.findRequiredView(source, R.id.tv_now_coin_num, "field 'mTvCoinNum' and method 'onclick'");
    target.mTvCoinNum = Utils.castView(view, R.id.tv_now_coin_num, "field 'mTvCoinNum'", TextView.class);
    tvCoinNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onclick(clicked);
      }
    });
    target.svgaPuzzlePiece = Utils.findRequiredViewAsType(source, R.id.svga_puzzle_piece, "field 'svgaPuzzlePiece'", SVGAImageView.class);
    target.tvDrawFragment = Utils.findRequiredViewAsType(source, R.id.tv_draw_fragment, "field 'tvDrawFragment'", TextView.class);
    target.svgaGoDraw = Utils.findRequiredViewAsType(source, R.id.svga_go_draw, "field 'svgaGoDraw'", SVGAImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_prize_count_down, "field 'tvPrizeCountDown' and method 'onclick'");
    target.tvPrizeCountDown = Utils.castView(view, R.id.tv_prize_count_down, "field 'tvPrizeCountDown'", TextView.class);
    tvPrizeCountDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onclick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_draw_card, "field 'mTvDrawCard' and method 'onclick'");
    target.mTvDrawCard = Utils.castView(view, R.id.tv_draw_card, "field 'mTvDrawCard'", TextView.class);
    tvDrawCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onclick(clicked);
      }
    });
    // tv_reload is bound only for its click and has no fragment field, so unbind clears a listener
    // for it but no field.
    view = Utils.findRequiredView(source, R.id.tv_reload, "method 'onclick'");
    tvReloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onclick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    IndexFragment target = this.target;
    // A second unbind fails here rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the fragment from holding views beyond the life of the layout.
    target.mTabLayout = null;
    target.mViewPager = null;
    target.mTvMarquee = null;
    target.mFlSearch = null;
    target.mLl404 = null;
    target.mViewSkeleton = null;
    target.mViewSkeleton2 = null;
    target.mTvCoinNum = null;
    target.svgaPuzzlePiece = null;
    target.tvDrawFragment = null;
    target.svgaGoDraw = null;
    target.tvPrizeCountDown = null;
    target.mTvDrawCard = null;

    // Removing the listeners releases the anonymous listeners, each of which holds a reference to
    // the fragment.
    flSearchView.setOnClickListener(null);
    flSearchView = null;
    tvCoinNumView.setOnClickListener(null);
    tvCoinNumView = null;
    tvPrizeCountDownView.setOnClickListener(null);
    tvPrizeCountDownView = null;
    tvDrawCardView.setOnClickListener(null);
    tvDrawCardView = null;
    tvReloadView.setOnClickListener(null);
    tvReloadView = null;
  }
}
