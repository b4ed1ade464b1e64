/*
 * Connects FragmentDrawActivity's fields to its layout: the constructor looks up fourteen fields
 * and seven clickable views, keeping its own reference to each clickable one, and unbind undoes
 * both. Three clickables (back, rule and draw record) have no field and are bound only for their
 * click.
 */
package com.pritania.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.opensource.svgaplayer.SVGAImageView;
import com.pritania.R;
import com.pritania.widget.MyMarqueeView;

/**
 * Binds the views of FragmentDrawActivity by id and routes every clicked id to
 * target.onViewClicked, which tells them apart by view id. Written by hand in the form ButterKnife
 * generates, since no annotation processor runs; unbind() may be called only once.
 */
public class FragmentDrawActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that null is what makes a second unbind call throw.
   */
  private FragmentDrawActivity target;

  /**
   * Kept only so unbind can remove their listeners, since three of these views have no field on
   * the target.
   */
  private View svgaPuzzlePieceView;
  private View rlPayCoinView;
  private View rlWatchVideoView;
  private View tvLastQueueInfoView;
  private View ivBackView;
  private View tvRuleView;
  private View tvDrawRecordView;

  public FragmentDrawActivity_ViewBinding(FragmentDrawActivity target) {
    // Binds against the whole window, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is "required": a missing id or a view of the wrong class throws at once,
   * naming the field.
   */
  public FragmentDrawActivity_ViewBinding(final FragmentDrawActivity target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable lookup.
    View view;
    target.mMarquee = Utils.findRequiredViewAsType(source, R.id.marqueeView, "field 'mMarquee'", MyMarqueeView.class);
    target.svgaGoDraw = Utils.findRequiredViewAsType(source, R.id.svga_view_go_draw, "field 'svgaGoDraw'", SVGAImageView.class);
    target.svgaDrawAction = Utils.findRequiredViewAsType(source, R.id.svga_draw_action, "field 'svgaDrawAction'", SVGAImageView.class);
    target.ivItem = Utils.findRequiredViewAsType(source, R.id.bg_svga_default, "field 'ivItem'", ImageView.class);
    target.tvFragmentDrawCount = Utils.findRequiredViewAsType(source, R.id.tv_fragment_draw_count, "field 'tvFragmentDrawCount'", TextView.class);
    target.tvDrawFragment = Utils.findRequiredViewAsType(source, R.id.tv_draw_fragment, "field 'tvDrawFragment'", TextView.class);
    // Clickable views are fetched untyped first so the listener can be set on the View, then cast
    // for the field; the description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.svga_puzzle_piece, "field 'svgaPuzzlePiece' and method 'onViewClicked'");
    target.svgaPuzzlePiece = Utils.castView(view, R.id.svga_puzzle_piece, "field 'svgaPuzzlePiece'", SVGAImageView.class);
    svgaPuzzlePieceView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before passing the clicked view to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_pay_coin, "field 'rlPayCoin' and method 'onViewClicked'");
    target.rlPayCoin = Utils.castView(view, R.id.rl_pay_coin, "field 'rlPayCoin'", RelativeLayout.class);
    rlPayCoinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvWatchTime = Utils.findRequiredViewAsType(source, R.id.tv_watch_time, "field 'tvWatchTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_watch_video, "field 'rlWatchVideo' and method 'onViewClicked'");
    target.rlWatchVideo = Utils.castView(view, R.id.rl_watch_video, "field 'rlWatchVideo'", RelativeLayout.class);
    rlWatchVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mFlAd = Utils.findRequiredViewAsType(source, R.id.fl_ad, "field 'mFlAd'", FrameLayout.class);
    target.tvCoinCount = Utils.findRequiredViewAsType(source, R.id.tv_coin_count, "field 'tvCoinCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_last_queue_info, "field 'tvLastQueueInfo' and method 'onViewClicked'");
    target.tvLastQueueInfo = Utils.castView(view, R.id.tv_last_queue_info, "field 'tvLastQueueInfo'", TextView.class);
    tvLastQueueInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // No field is set here: this view is looked up only to attach its click.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rule, "method 'onViewClicked'");
    tvRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_draw_record, "method 'onViewClicked'");
    tvDrawRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FragmentDrawActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so a second call fails at the check above.
    this.target = null;

    // Releases the activity's references to the bound views.
    target.mMarquee = null;
    target.svgaGoDraw = null;
    target.svgaDrawAction = null;
    target.ivItem = null;
    target.tvFragmentDrawCount = null;
    target.tvDrawFragment = null;
    target.svgaPuzzlePiece = null;
    target.tvNext = null;
    target.rlPayCoin = null;
    target.tvWatchTime = null;
    target.rlWatchVideo = null;
    target.mFlAd = null;
    target.tvCoinCount = null;
    target.tvLastQueueInfo = null;

    // The listeners hold the target, so they are cleared with the kept views.
    svgaPuzzlePieceView.setOnClickListener(null);
    svgaPuzzlePieceView = null;
    rlPayCoinView.setOnClickListener(null);
    rlPayCoinView = null;
    rlWatchVideoView.setOnClickListener(null);
    rlWatchVideoView = null;
    tvLastQueueInfoView.setOnClickListener(null);
    tvLastQueueInfoView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvRuleView.setOnClickListener(null);
    tvRuleView = null;
    tvDrawRecordView.setOnClickListener(null);
    tvDrawRecordView = null;
  }
}
