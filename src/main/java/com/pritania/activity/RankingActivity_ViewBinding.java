/*
 * Connects RankingActivity's fields to views in its layout and sends clicks on fifteen views to
 * onViewClicked. The two-argument constructor does every lookup in one pass over a source view.
 * unbind nulls each view field on the target, removes the fifteen click listeners and drops the
 * target. After that, this binding can no longer be used.
 */
package com.pritania.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.imageview.ShapeableImageView;
import com.opensource.svgaplayer.SVGAImageView;
import com.pritania.R;
import com.pritania.widget.BarrageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binds the views of RankingActivity by id and routes every clicked id to target.onViewClicked,
 * which tells them apart by view id. Written by hand in the form ButterKnife generates, since no
 * annotation processor runs; unbind() may be called only once.
 */
public class RankingActivity_ViewBinding implements Unbinder {
  /**
   * Kept from construction until unbind. Its being null is how unbind recognises a repeated call.
   */
  private RankingActivity target;

  /**
   * Each of these fifteen fields holds a view that was given a click listener. Keeping them lets
   * unbind remove the listeners, including on views that have no field on the target.
   */
  private View ivPrizeGotView;
  private View tvOnclickHelpView;
  private View tvTitleRightView;
  private View clGuide0View;
  private View clGuide1View;
  private View clGuide2View;
  private View svgaPuzzlePieceView;
  private View svgaPrizeView;
  private View svgaGoDrawView;
  private View clRushCardView;
  private View rlRankingHelpListView;
  private View tvChangeOrderView;
  private View clRankRushView;
  private View ivTitleBackView;
  private View clRankRush2View;

  public RankingActivity_ViewBinding(RankingActivity target) {
    // Binds against the whole window, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is "required": a missing id or a view of the wrong class throws at once,
   * naming the field.
   */
  public RankingActivity_ViewBinding(final RankingActivity target, View source) {
    this.target = target;

    // Reused for each clickable view. The view is first found untyped, so that it can both be cast
    // into the target field and be given a listener.
    View view;
    // Plain views are bound in one step. The string is the text of the error raised when the id is
    // missing or the view is of another class.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.sc_rank_body, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mFirstIcon = Utils.findRequiredViewAsType(source, R.id.iv_first_white, "field 'mFirstIcon'", ImageView.class);
    target.tvFirstName = Utils.findRequiredViewAsType(source, R.id.tv_first_name, "field 'tvFirstName'", TextView.class);
    target.mSecondIcon = Utils.findRequiredViewAsType(source, R.id.iv_second_white, "field 'mSecondIcon'", ImageView.class);
    target.tvSecondName = Utils.findRequiredViewAsType(source, R.id.tv_second_name, "field 'tvSecondName'", TextView.class);
    target.mThirdIcon = Utils.findRequiredViewAsType(source, R.id.iv_third_white, "field 'mThirdIcon'", ImageView.class);
    target.tvThirdName = Utils.findRequiredViewAsType(source, R.id.tv_third_name, "field 'tvThirdName'", TextView.class);
    target.tvFirstCount = Utils.findRequiredViewAsType(source, R.id.tv_first_count, "field 'tvFirstCount'", TextView.class);
    target.tvSecondCount = Utils.findRequiredViewAsType(source, R.id.tv_second_count, "field 'tvSecondCount'", TextView.class);
    target.tvThirdCount = Utils.findRequiredViewAsType(source, R.id.tv_third_count, "field 'tvThirdCount'", TextView.class);
    target.rvRanking = Utils.findRequiredViewAsType(source, R.id.rv_ranking, "field 'rvRanking'", RecyclerView.class);
    target.ivMyIcon = Utils.findRequiredViewAsType(source, R.id.iv_my_rank_icon, "field 'ivMyIcon'", ShapeableImageView.class);
    target.tvMyNum = Utils.findRequiredViewAsType(source, R.id.tv_my_rank_num, "field 'tvMyNum'", TextView.class);
    target.tvMyCount = Utils.findRequiredViewAsType(source, R.id.tv_my_rank_count, "field 'tvMyCount'", TextView.class);
    target.tvRankTakeCount = Utils.findRequiredViewAsType(source, R.id.tv_ranking_take_count, "field 'tvRankTakeCount'", TextView.class);
    target.tvRankTime = Utils.findRequiredViewAsType(source, R.id.tv_rank_alert_time, "field 'tvRankTime'", TextView.class);
    target.mExchangeName = Utils.findRequiredViewAsType(source, R.id.tv_exchange_good_name, "field 'mExchangeName'", TextView.class);
    target.ivOnlineFirst = Utils.findRequiredViewAsType(source, R.id.iv_online_first, "field 'ivOnlineFirst'", SVGAImageView.class);
    target.ivOnlineSecond = Utils.findRequiredViewAsType(source, R.id.iv_online_second, "field 'ivOnlineSecond'", SVGAImageView.class);
    target.ivOnlineThird = Utils.findRequiredViewAsType(source, R.id.iv_online_third, "field 'ivOnlineThird'", SVGAImageView.class);
    // Clickable views take two steps: findRequiredView, then castView into the field. The view is
    // also kept in ivPrizeGotView for unbind.
    view = Utils.findRequiredView(source, R.id.iv_prize_got, "field 'ivPrizeGot' and method 'onViewClicked'");
    target.ivPrizeGot = Utils.castView(view, R.id.iv_prize_got, "field 'ivPrizeGot'", ImageView.class);
    ivPrizeGotView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before it re-arms, so one tap
    // reaches onViewClicked once. The handler tells the views apart by the id of p0.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These three rush views get no listener from this binding.
    target.ivRankRush = Utils.findRequiredViewAsType(source, R.id.iv_rush, "field 'ivRankRush'", ImageView.class);
    target.ivRushFinger = Utils.findRequiredViewAsType(source, R.id.iv_rush_finger, "field 'ivRushFinger'", ImageView.class);
    target.tvOnclickRush = Utils.findRequiredViewAsType(source, R.id.tv_onclick_rush, "field 'tvOnclickRush'", TextView.class);
    // This help text is clickable, unlike tv_onclick_help2, which is bound further down as a field
    // only.
    view = Utils.findRequiredView(source, R.id.tv_onclick_help, "field 'tvOnclickHelp' and method 'onViewClicked'");
    target.tvOnclickHelp = Utils.castView(view, R.id.tv_onclick_help, "field 'tvOnclickHelp'", TextView.class);
    tvOnclickHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Same field-plus-listener pattern; the view is kept in tvTitleRightView.
    view = Utils.findRequiredView(source, R.id.tv_title_right, "field 'titleRight' and method 'onViewClicked'");
    target.titleRight = Utils.castView(view, R.id.tv_title_right, "field 'titleRight'", TextView.class);
    tvTitleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.scrollViewMain = Utils.findRequiredViewAsType(source, R.id.scrollView_main, "field 'scrollViewMain'", NestedScrollView.class);
    target.tvDrawFragment = Utils.findRequiredViewAsType(source, R.id.tv_draw_fragment, "field 'tvDrawFragment'", TextView.class);
    target.barrageView = Utils.findRequiredViewAsType(source, R.id.barrageView, "field 'barrageView'", BarrageView.class);
    // The three guide layers, cl_guide0 to cl_guide2, each send their clicks to onViewClicked, so
    // the handler decides what a tap on each guide does.
    view = Utils.findRequiredView(source, R.id.cl_guide0, "field 'clGuide0' and method 'onViewClicked'");
    target.clGuide0 = Utils.castView(view, R.id.cl_guide0, "field 'clGuide0'", ConstraintLayout.class);
    clGuide0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_guide1, "field 'clGuide1' and method 'onViewClicked'");
    target.clGuide1 = Utils.castView(view, R.id.cl_guide1, "field 'clGuide1'", ConstraintLayout.class);
    clGuide1View = view;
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
    // The guide copies of the help and take-count text are fields only and have no listener.
    target.tvGuideOnclickHelp = Utils.findRequiredViewAsType(source, R.id.tv_onclick_help2, "field 'tvGuideOnclickHelp'", TextView.class);
    target.tvGuideRankingTakeCount = Utils.findRequiredViewAsType(source, R.id.tv_ranking_take_count2, "field 'tvGuideRankingTakeCount'", TextView.class);
    // The animation views for the puzzle piece, the prize and go-draw are clickable as well as
    // bound as fields.
    view = Utils.findRequiredView(source, R.id.svga_puzzle_piece, "field 'svgaPuzzlePiece' and method 'onViewClicked'");
    target.svgaPuzzlePiece = Utils.castView(view, R.id.svga_puzzle_piece, "field 'svgaPuzzlePiece'", SVGAImageView.class);
    svgaPuzzlePieceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'mTvTitleName'", TextView.class);
    target.tvPrizeNum = Utils.findRequiredViewAsType(source, R.id.tv_prize_num, "field 'tvPrizeNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.svga_prize, "field 'svgaPrize' and method 'onViewClicked'");
    target.svgaPrize = Utils.castView(view, R.id.svga_prize, "field 'svgaPrize'", SVGAImageView.class);
    svgaPrizeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.svga_go_draw, "field 'svgaGoDraw' and method 'onViewClicked'");
    target.svgaGoDraw = Utils.castView(view, R.id.svga_go_draw, "field 'svgaGoDraw'", SVGAImageView.class);
    svgaGoDrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The rush card layout is clickable, while its image and count, bound just below, are plain
    // fields.
    view = Utils.findRequiredView(source, R.id.cl_rush_card, "field 'clRushCard' and method 'onViewClicked'");
    target.clRushCard = Utils.castView(view, R.id.cl_rush_card, "field 'clRushCard'", ConstraintLayout.class);
    clRushCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivRushCard = Utils.findRequiredViewAsType(source, R.id.iv_rush_card, "field 'ivRushCard'", ImageView.class);
    target.tvRankRushCard = Utils.findRequiredViewAsType(source, R.id.tv_my_rank_rush, "field 'tvRankRushCard'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_ranking_help_list, "field 'rlHelpList' and method 'onViewClicked'");
    target.rlHelpList = Utils.castView(view, R.id.rl_ranking_help_list, "field 'rlHelpList'", RelativeLayout.class);
    rlRankingHelpListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The top-three layouts and their animations are fields only. A tap on them reaches
    // onViewClicked only if it lands on one of the registered views.
    target.clRankingFirst = Utils.findRequiredViewAsType(source, R.id.rv_ranking_first, "field 'clRankingFirst'", ConstraintLayout.class);
    target.clRankingSecond = Utils.findRequiredViewAsType(source, R.id.rv_ranking_second, "field 'clRankingSecond'", ConstraintLayout.class);
    target.clRankingThird = Utils.findRequiredViewAsType(source, R.id.rv_ranking_third, "field 'clRankingThird'", ConstraintLayout.class);
    target.svgaFirst = Utils.findRequiredViewAsType(source, R.id.svga_first, "field 'svgaFirst'", SVGAImageView.class);
    target.svgaSecond = Utils.findRequiredViewAsType(source, R.id.svga_second, "field 'svgaSecond'", SVGAImageView.class);
    target.svgaThird = Utils.findRequiredViewAsType(source, R.id.svga_third, "field 'svgaThird'", SVGAImageView.class);
    // The field name tvOrder differs from its id, tv_change_order. The message string names the
    // field, so a missing id is reported as 'tvOrder'.
    view = Utils.findRequiredView(source, R.id.tv_change_order, "field 'tvOrder' and method 'onViewClicked'");
    target.tvOrder = Utils.castView(view, R.id.tv_change_order, "field 'tvOrder'", TextView.class);
    tvChangeOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_rank_rush, "field 'clRankRush' and method 'onViewClicked'");
    target.clRankRush = Utils.castView(view, R.id.cl_rank_rush, "field 'clRankRush'", ConstraintLayout.class);
    clRankRushView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlBottomRush = Utils.findRequiredViewAsType(source, R.id.rl_bottom_rush, "field 'rlBottomRush'", RelativeLayout.class);
    // Binds only the method. The back button and cl_rank_rush2 have no target field, so their
    // views exist only in this class's fields, and the message names just the method.
    view = Utils.findRequiredView(source, R.id.iv_title_back, "method 'onViewClicked'");
    ivTitleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_rank_rush2, "method 'onViewClicked'");
    clRankRush2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RankingActivity target = this.target;
    // A null target means unbind has already run, so a second call throws here before anything is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The hold on the activity is released before the views are, so the binding no longer refers
    // to the activity whatever the later steps do.
    this.target = null;

    // Nulls every view field the constructor set on the target, clickable ones included. The back
    // button and cl_rank_rush2 are missing here because they have no field.
    target.mRefreshLayout = null;
    target.mFirstIcon = null;
    target.tvFirstName = null;
    target.mSecondIcon = null;
    target.tvSecondName = null;
    target.mThirdIcon = null;
    target.tvThirdName = null;
    target.tvFirstCount = null;
    target.tvSecondCount = null;
    target.tvThirdCount = null;
    target.rvRanking = null;
    target.ivMyIcon = null;
    target.tvMyNum = null;
    target.tvMyCount = null;
    target.tvRankTakeCount = null;
    target.tvRankTime = null;
    target.mExchangeName = null;
    target.ivOnlineFirst = null;
    target.ivOnlineSecond = null;
    target.ivOnlineThird = null;
    target.ivPrizeGot = null;
    target.ivRankRush = null;
    target.ivRushFinger = null;
    target.tvOnclickRush = null;
    target.tvOnclickHelp = null;
    target.titleRight = null;
    target.scrollViewMain = null;
    target.tvDrawFragment = null;
    target.barrageView = null;
    target.clGuide0 = null;
    target.clGuide1 = null;
    target.clGuide2 = null;
    target.tvGuideOnclickHelp = null;
    target.tvGuideRankingTakeCount = null;
    target.svgaPuzzlePiece = null;
    target.mTvTitleName = null;
    target.tvPrizeNum = null;
    target.svgaPrize = null;
    target.svgaGoDraw = null;
    target.clRushCard = null;
    target.ivRushCard = null;
    target.tvRankRushCard = null;
    target.rlHelpList = null;
    target.clRankingFirst = null;
    target.clRankingSecond = null;
    target.clRankingThird = null;
    target.svgaFirst = null;
    target.svgaSecond = null;
    target.svgaThird = null;
    target.tvOrder = null;
    target.clRankRush = null;
    target.rlBottomRush = null;

    // The listeners hold the target, so they are cleared with the kept views.
    ivPrizeGotView.setOnClickListener(null);
    // Each kept view has its listener removed before its own reference is dropped. Nulling it
    // first would lose the view that setOnClickListener(null) needs.
    ivPrizeGotView = null;
    tvOnclickHelpView.setOnClickListener(null);
    tvOnclickHelpView = null;
    tvTitleRightView.setOnClickListener(null);
    tvTitleRightView = null;
    clGuide0View.setOnClickListener(null);
    clGuide0View = null;
    clGuide1View.setOnClickListener(null);
    clGuide1View = null;
    clGuide2View.setOnClickListener(null);
    clGuide2View = null;
    svgaPuzzlePieceView.setOnClickListener(null);
    svgaPuzzlePieceView = null;
    svgaPrizeView.setOnClickListener(null);
    svgaPrizeView = null;
    svgaGoDrawView.setOnClickListener(null);
    svgaGoDrawView = null;
    clRushCardView.setOnClickListener(null);
    clRushCardView = null;
    rlRankingHelpListView.setOnClickListener(null);
    rlRankingHelpListView = null;
    tvChangeOrderView.setOnClickListener(null);
    tvChangeOrderView = null;
    clRankRushView.setOnClickListener(null);
    clRankRushView = null;
    ivTitleBackView.setOnClickListener(null);
    ivTitleBackView = null;
    // The last of the fifteen kept views. A new clickable view needs a field, a block in the
    // constructor and a matching pair of lines here.
    clRankRush2View.setOnClickListener(null);
    clRankRush2View = null;
  }
}
