/*
 * Wires MainActivity to its layout in the same way ClockInActivity_ViewBinding does. It has six
 * plain lookups, six guide layouts that are stored on the activity and clickable, and one
 * click-only tv_guide_sign_in_now. Each of the seven clickable views gets a debounced listener
 * calling target.onViewClicked and is kept here, so unbind() can null the twelve activity fields
 * and remove the seven listeners.
 */
package com.pritania.core.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.pritania.R;

/**
 * Binds the views of MainActivity by id and routes every clicked id to target.onViewClicked, which
 * tells them apart by view id. Written by hand in the form ButterKnife generates, since no
 * annotation processor runs; unbind() may be called only once.
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind(); a second call then throws.
   */
  private MainActivity target;

  /**
   * Kept views are named after their ids, which do not always match the activity fields:
   * clGuideBiddingMyView backs clGuideMyBidding, and clGuideExchangeRecordView backs
   * clGuideExchange.
   */
  private View clGuideMyView;
  private View clGuideBiddingMyView;
  private View clGuideExchangeRecordView;
  private View clGuideExchangeBiddingRecordView;
  private View clGuide2View;
  private View clGuide3View;
  private View tvGuideSignInNowView;

  public MainActivity_ViewBinding(MainActivity target) {
    // Binds against the whole window, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is "required": a missing id or a view of the wrong class throws at once,
   * naming the field.
   */
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Plain lookups: found under source and cast in one step, with no listener.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager2.class);
    target.tvCurrentPrice3 = Utils.findRequiredViewAsType(source, R.id.tv_current_price3, "field 'tvCurrentPrice3'", TextView.class);
    target.tvMainCoinNum = Utils.findRequiredViewAsType(source, R.id.tv_main_coin_num, "field 'tvMainCoinNum'", TextView.class);
    target.ivMainTabCover = Utils.findRequiredViewAsType(source, R.id.iv_main_tab_cover, "field 'ivMainTabCover'", ImageView.class);
    target.tvRedPoint = Utils.findRequiredViewAsType(source, R.id.tv_red_point, "field 'tvRedPoint'", TextView.class);
    // The view is found first so the same instance gets the listener and the kept field; castView
    // then checks it is a ConstraintLayout for the activity field.
    view = Utils.findRequiredView(source, R.id.cl_guide_my, "field 'clGuideMy' and method 'onViewClicked'");
    target.clGuideMy = Utils.castView(view, R.id.cl_guide_my, "field 'clGuideMy'", ConstraintLayout.class);
    clGuideMyView = view;
    // ButterKnife's shared debounce flag means a second tap in the same frame on any bound view is
    // ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The id reads cl_guide_bidding_my while the field is clGuideMyBidding; renaming either must
    // keep this pairing and the matching line in unbind().
    view = Utils.findRequiredView(source, R.id.cl_guide_bidding_my, "field 'clGuideMyBidding' and method 'onViewClicked'");
    target.clGuideMyBidding = Utils.castView(view, R.id.cl_guide_bidding_my, "field 'clGuideMyBidding'", ConstraintLayout.class);
    clGuideBiddingMyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_guide_exchange_record, "field 'clGuideExchange' and method 'onViewClicked'");
    target.clGuideExchange = Utils.castView(view, R.id.cl_guide_exchange_record, "field 'clGuideExchange'", ConstraintLayout.class);
    clGuideExchangeRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The same pairing rule applies: cl_guide_exchange_bidding_record binds
    // clGuideExchangeBidding.
    view = Utils.findRequiredView(source, R.id.cl_guide_exchange_bidding_record, "field 'clGuideExchangeBidding' and method 'onViewClicked'");
    target.clGuideExchangeBidding = Utils.castView(view, R.id.cl_guide_exchange_bidding_record, "field 'clGuideExchangeBidding'", ConstraintLayout.class);
    clGuideExchangeBiddingRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_guide2, "field 'clGuide2' and method 'onViewClicked'");
    target.clGuide2 = Utils.castView(view, R.id.cl_guide2, "field 'clGuide2'", ConstraintLayout.class);
    clGuide2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_guide3, "field 'clGuide3' and method 'onViewClicked'");
    target.clGuide3 = Utils.castView(view, R.id.cl_guide3, "field 'clGuide3'", ConstraintLayout.class);
    clGuide3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Click-only: no activity field is set, so the description names only the method, and only the
    // kept field reaches this view.
    view = Utils.findRequiredView(source, R.id.tv_guide_sign_in_now, "method 'onViewClicked'");
    tvGuideSignInNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy lets the field be cleared before the views, so a repeated call fails at the
    // check instead of running twice.
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The same twelve fields the constructor assigned; after this the activity's tab, pager and
    // guide references are null.
    target.mTabLayout = null;
    target.mViewPager = null;
    target.tvCurrentPrice3 = null;
    target.tvMainCoinNum = null;
    target.ivMainTabCover = null;
    target.tvRedPoint = null;
    target.clGuideMy = null;
    target.clGuideMyBidding = null;
    target.clGuideExchange = null;
    target.clGuideExchangeBidding = null;
    target.clGuide2 = null;
    target.clGuide3 = null;

    // The listeners hold the target, so they are cleared with the kept views.
    clGuideMyView.setOnClickListener(null);
    // Each kept view loses its listener and then its reference; all seven are non-null here
    // because every lookup was required.
    clGuideMyView = null;
    clGuideBiddingMyView.setOnClickListener(null);
    clGuideBiddingMyView = null;
    clGuideExchangeRecordView.setOnClickListener(null);
    clGuideExchangeRecordView = null;
    clGuideExchangeBiddingRecordView.setOnClickListener(null);
    clGuideExchangeBiddingRecordView = null;
    clGuide2View.setOnClickListener(null);
    clGuide2View = null;
    clGuide3View.setOnClickListener(null);
    clGuide3View = null;
    tvGuideSignInNowView.setOnClickListener(null);
    tvGuideSignInNowView = null;
  }
}
