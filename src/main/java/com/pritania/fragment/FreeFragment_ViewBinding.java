/*
 * Connects FreeFragment's layout to its fields in one pass and later removes those links. Views
 * fall into three groups. Some are looked up and cast straight into a fragment field. Some are
 * looked up once, then both cast into a field and given a listener. The rest are given a listener
 * only. Every view that gets a listener is also kept in a private field here, because unbind needs
 * that reference to detach the listener, even for views the fragment has no field for. The
 * constructor must finish on a fully inflated layout before the fragment touches its fields;
 * unbind comes after, when the views are discarded.
 */
package com.pritania.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritania.R;
import com.pritania.widget.MyMarqueeView;

/**
 * Binds the views of FreeFragment by id and routes every clicked id to target.onViewClicked, which
 * tells them apart by view id. Written by hand in the form ButterKnife generates, since no
 * annotation processor runs; unbind() may be called only once.
 */
public class FreeFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled first in unbind; a null value is how a repeated unbind is
   * detected.
   */
  private FreeFragment target;

  /**
   * Each of these thirteen holds a view that got a click listener, one per clickable id, so unbind
   * can remove it; field-only views are not kept.
   */
  private View clGoChoujiangView;
  private View llWatchVideo1View;
  private View llWatchVideo2View;
  private View llWatchVideo3View;
  private View llWatchVideo4View;
  private View llWatchVideo5View;
  private View llSignInView;
  private View llShareView;
  private View ivRefreshBallView;
  private View tvExplainView;
  private View tvActiveExchangeScoreView;
  private View tvScoreExchangeActiveView;
  private View llCurrentActiveView;

  /**
   * Every lookup is "required": a missing id or a view of the wrong class throws at once,
   * naming the field.
   */
  public FreeFragment_ViewBinding(final FreeFragment target, View source) {
    this.target = target;

    // Scratch reference reused by every click binding: assigned by the lookup, then cast, kept and
    // given a listener before the next lookup overwrites it.
    View view;
    // Field-only binding: findRequiredViewAsType finds and casts in one call, and the quoted
    // description appears in the exception if the id is absent or the class differs.
    target.mTvActiveTitleStr = Utils.findRequiredViewAsType(source, R.id.tv_active_title_str, "field 'mTvActiveTitleStr'", TextView.class);
    target.mFlAd = Utils.findRequiredViewAsType(source, R.id.fl_ad, "field 'mFlAd'", FrameLayout.class);
    target.mTvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'mTvScore'", TextView.class);
    target.mTvActive = Utils.findRequiredViewAsType(source, R.id.tv_active, "field 'mTvActive'", TextView.class);
    // Looked up untyped first so one object serves both the field and the listener; the
    // description names both uses, so a missing id reports that field and method together.
    view = Utils.findRequiredView(source, R.id.cl_go_choujiang, "field 'mClChouJiang' and method 'onViewClicked'");
    // castView checks the class separately, so a view of the wrong type fails here with only the
    // field named.
    target.mClChouJiang = Utils.castView(view, R.id.cl_go_choujiang, "field 'mClChouJiang'", ConstraintLayout.class);
    clGoChoujiangView = view;
    // ButterKnife's DebouncingOnClickListener shares one enabled flag across all its instances:
    // after a click, further clicks on any debounced view are dropped until the main thread runs
    // the queued re-enable.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view itself, so onViewClicked can branch on its id; all thirteen
        // listeners forward to this same method.
        target.onViewClicked(p0);
      }
    });
    // The five watch-video rows repeat the pattern with separate listener instances; their order
    // here has no effect on behaviour.
    view = Utils.findRequiredView(source, R.id.ll_watch_video1, "field 'mLlWatchVideo1' and method 'onViewClicked'");
    target.mLlWatchVideo1 = Utils.castView(view, R.id.ll_watch_video1, "field 'mLlWatchVideo1'", LinearLayout.class);
    llWatchVideo1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_watch_video2, "field 'mLlWatchVideo2' and method 'onViewClicked'");
    target.mLlWatchVideo2 = Utils.castView(view, R.id.ll_watch_video2, "field 'mLlWatchVideo2'", LinearLayout.class);
    llWatchVideo2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_watch_video3, "field 'mLlWatchVideo3' and method 'onViewClicked'");
    target.mLlWatchVideo3 = Utils.castView(view, R.id.ll_watch_video3, "field 'mLlWatchVideo3'", LinearLayout.class);
    llWatchVideo3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_watch_video4, "field 'mLlWatchVideo4' and method 'onViewClicked'");
    target.mLlWatchVideo4 = Utils.castView(view, R.id.ll_watch_video4, "field 'mLlWatchVideo4'", LinearLayout.class);
    llWatchVideo4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_watch_video5, "field 'mLlWatchVideo5' and method 'onViewClicked'");
    target.mLlWatchVideo5 = Utils.castView(view, R.id.ll_watch_video5, "field 'mLlWatchVideo5'", LinearLayout.class);
    llWatchVideo5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sign_in, "field 'mLlSignIn' and method 'onViewClicked'");
    target.mLlSignIn = Utils.castView(view, R.id.ll_sign_in, "field 'mLlSignIn'", LinearLayout.class);
    llSignInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share, "field 'mLlShare' and method 'onViewClicked'");
    target.mLlShare = Utils.castView(view, R.id.ll_share, "field 'mLlShare'", LinearLayout.class);
    llShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Labels bound as fields only; no listener is attached to their ids, so they are absent from
    // the kept views.
    target.mTvWatchVideo1 = Utils.findRequiredViewAsType(source, R.id.tv_watch_video1, "field 'mTvWatchVideo1'", TextView.class);
    target.mTvWatchVideo2 = Utils.findRequiredViewAsType(source, R.id.tv_watch_video2, "field 'mTvWatchVideo2'", TextView.class);
    target.mTvWatchVideo3 = Utils.findRequiredViewAsType(source, R.id.tv_watch_video3, "field 'mTvWatchVideo3'", TextView.class);
    target.mTvWatchVideo4 = Utils.findRequiredViewAsType(source, R.id.tv_watch_video4, "field 'mTvWatchVideo4'", TextView.class);
    target.mTvWatchVideo5 = Utils.findRequiredViewAsType(source, R.id.tv_watch_video5, "field 'mTvWatchVideo5'", TextView.class);
    target.mTvSignIn = Utils.findRequiredViewAsType(source, R.id.tv_sign_in, "field 'mTvSignIn'", TextView.class);
    target.mTvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'mTvShare'", TextView.class);
    // The cast accepts MyMarqueeView or any subclass; any other view class with this id would
    // throw.
    target.mMarqueeView = Utils.findRequiredViewAsType(source, R.id.marqueeView, "field 'mMarqueeView'", MyMarqueeView.class);
    // The refresh ball is the last field-plus-click view; the remaining clickable ids have no
    // fragment field.
    view = Utils.findRequiredView(source, R.id.iv_refresh_ball, "field 'mIvRefreshBall' and method 'onViewClicked'");
    target.mIvRefreshBall = Utils.castView(view, R.id.iv_refresh_ball, "field 'mIvRefreshBall'", ImageView.class);
    ivRefreshBallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlMore = Utils.findRequiredViewAsType(source, R.id.ll_more, "field 'mLlMore'", LinearLayout.class);
    target.mTvActiveCat = Utils.findRequiredViewAsType(source, R.id.tv_active_cat, "field 'mTvActiveCat'", TextView.class);
    target.mLlCat = Utils.findRequiredViewAsType(source, R.id.ll_cat, "field 'mLlCat'", LinearLayout.class);
    // Click-only bindings start here: the fragment never sees these views, so the kept reference
    // is the only one this class holds, and the description mentions just the method.
    view = Utils.findRequiredView(source, R.id.tv_explain, "method 'onViewClicked'");
    tvExplainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_active_exchange_score, "method 'onViewClicked'");
    tvActiveExchangeScoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_score_exchange_active, "method 'onViewClicked'");
    tvScoreExchangeActiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Last click binding; adding another means adding its kept field, a block like this and its
    // removal in unbind together.
    view = Utils.findRequiredView(source, R.id.ll_current_active, "method 'onViewClicked'");
    llCurrentActiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Read into a local so this.target can be cleared at once while the fragment's fields are
    // still reachable for nulling.
    FreeFragment target = this.target;
    // Guards the kept-view fields below, which are already null after a first unbind and would
    // otherwise throw NullPointerException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each fragment field the constructor assigned, twenty-four in all, so the fragment
    // stops holding the discarded views.
    target.mTvActiveTitleStr = null;
    target.mFlAd = null;
    target.mTvScore = null;
    target.mTvActive = null;
    target.mClChouJiang = null;
    target.mLlWatchVideo1 = null;
    target.mLlWatchVideo2 = null;
    target.mLlWatchVideo3 = null;
    target.mLlWatchVideo4 = null;
    target.mLlWatchVideo5 = null;
    target.mLlSignIn = null;
    target.mLlShare = null;
    target.mTvWatchVideo1 = null;
    target.mTvWatchVideo2 = null;
    target.mTvWatchVideo3 = null;
    target.mTvWatchVideo4 = null;
    target.mTvWatchVideo5 = null;
    target.mTvSignIn = null;
    target.mTvShare = null;
    target.mMarqueeView = null;
    target.mIvRefreshBall = null;
    target.mLlMore = null;
    target.mTvActiveCat = null;
    target.mLlCat = null;

    // The listeners hold the target, so they are cleared with the kept views.
    clGoChoujiangView.setOnClickListener(null);
    // Within each pair the listener is removed before the reference is dropped, since the
    // reference is the only way to reach the view from here.
    clGoChoujiangView = null;
    llWatchVideo1View.setOnClickListener(null);
    llWatchVideo1View = null;
    llWatchVideo2View.setOnClickListener(null);
    llWatchVideo2View = null;
    llWatchVideo3View.setOnClickListener(null);
    llWatchVideo3View = null;
    llWatchVideo4View.setOnClickListener(null);
    llWatchVideo4View = null;
    llWatchVideo5View.setOnClickListener(null);
    llWatchVideo5View = null;
    llSignInView.setOnClickListener(null);
    llSignInView = null;
    llShareView.setOnClickListener(null);
    llShareView = null;
    ivRefreshBallView.setOnClickListener(null);
    ivRefreshBallView = null;
    tvExplainView.setOnClickListener(null);
    tvExplainView = null;
    tvActiveExchangeScoreView.setOnClickListener(null);
    tvActiveExchangeScoreView = null;
    tvScoreExchangeActiveView.setOnClickListener(null);
    tvScoreExchangeActiveView = null;
    llCurrentActiveView.setOnClickListener(null);
    llCurrentActiveView = null;
  }
}
