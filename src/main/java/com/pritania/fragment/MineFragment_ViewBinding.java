/*
 * Fills MineFragment's view fields from an inflated layout and wires its clickable views, then
 * undoes both in unbind. Four views are both fields and click targets, eleven are click targets
 * the fragment never references, and thirteen are plain fields. Each click target is remembered in
 * a private field so its listener can be detached later, whether or not the fragment holds it.
 * Construction needs the complete layout, since any absent id stops it with an exception; unbind
 * is for the point where the fragment releases its views.
 */
package com.pritania.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritania.R;
import com.youth.banner.Banner;

/**
 * Binds the views of MineFragment by id and routes every clicked id to target.onViewClicked, which
 * tells them apart by view id. Written by hand in the form ButterKnife generates, since no
 * annotation processor runs; unbind() may be called only once.
 */
public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Cleared at the start of unbind; its being null is what marks the binding as already released.
   */
  private MineFragment target;

  /**
   * Fifteen remembered click targets, one per id wired below; unbind needs each to call
   * setOnClickListener(null).
   */
  private View ivMineHeadView;
  private View tvMineNameView;
  private View rlWatchVideoView;
  private View rlWishListView;
  private View ivSettingView;
  private View llMineMyBagView;
  private View rlSignTimesView;
  private View tvMineSignInView;
  private View ivMineCallServiceView;
  private View rlMineExchangeCodeView;
  private View rlMineExchangeDetailView;
  private View rlMineFeedbackView;
  private View llMiniCoinView;
  private View llActiveView;
  private View rlExchangeRecordView;

  /**
   * Every lookup is "required": a missing id or a view of the wrong class throws at once,
   * naming the field.
   */
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    // Shared local for click bindings: every findRequiredView result passes through it before the
    // next one replaces it.
    View view;
    // The head image comes first: looked up without a type so the same instance becomes the
    // mIvHead field and the remembered click target.
    view = Utils.findRequiredView(source, R.id.iv_mine_head, "field 'mIvHead' and method 'onViewClicked'");
    // Fails with a message naming mIvHead when the found view is not an ImageView or subclass.
    target.mIvHead = Utils.castView(view, R.id.iv_mine_head, "field 'mIvHead'", ImageView.class);
    ivMineHeadView = view;
    // A fresh debouncing listener per view, but ButterKnife's debounce state is global, so a quick
    // tap on another wired view in the same frame is ignored too.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Hands over the tapped view, so onViewClicked must switch on its id to tell the fifteen
        // sources apart.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_name, "field 'mTvName' and method 'onViewClicked'");
    target.mTvName = Utils.castView(view, R.id.tv_mine_name, "field 'mTvName'", TextView.class);
    tvMineNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Score, activity and sign-times text are plain field bindings; findRequiredViewAsType
    // combines the lookup and type check, and no listener is set.
    target.mTvScore = Utils.findRequiredViewAsType(source, R.id.tv_mine_score, "field 'mTvScore'", TextView.class);
    target.mTvActive = Utils.findRequiredViewAsType(source, R.id.tv_mine_active, "field 'mTvActive'", TextView.class);
    target.mTvSignTimesDesc = Utils.findRequiredViewAsType(source, R.id.tv_sign_times_desc, "field 'mTvSignTimesDesc'", TextView.class);
    // Watch-video row: both a RelativeLayout field and a click target; its description lists both
    // roles for error messages.
    view = Utils.findRequiredView(source, R.id.rl_watch_video, "field 'mRlWatchVideo' and method 'onViewClicked'");
    target.mRlWatchVideo = Utils.castView(view, R.id.rl_watch_video, "field 'mRlWatchVideo'", RelativeLayout.class);
    rlWatchVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvWatchVideoDesc = Utils.findRequiredViewAsType(source, R.id.tv_watch_video_desc, "field 'mTvWatchVideoDesc'", TextView.class);
    // Banner is a third-party widget class; the cast check passes for it or a subclass and throws
    // otherwise.
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    // The wish-list row is the fourth and last view serving as both field and click target; the
    // field name lacks the m prefix, so error text uses it as written.
    view = Utils.findRequiredView(source, R.id.rl_wish_list, "field 'rlWishList' and method 'onViewClicked'");
    target.rlWishList = Utils.castView(view, R.id.rl_wish_list, "field 'rlWishList'", RelativeLayout.class);
    rlWishListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Eight more plain field bindings follow, none clickable here, which is why none appears among
    // the remembered views.
    target.tvWishListDesc = Utils.findRequiredViewAsType(source, R.id.tv_wish_list_desc, "field 'tvWishListDesc'", TextView.class);
    target.ivBindingAccount = Utils.findRequiredViewAsType(source, R.id.iv_binding_account, "field 'ivBindingAccount'", ImageView.class);
    target.tvBindingTip = Utils.findRequiredViewAsType(source, R.id.tv_binding_tip, "field 'tvBindingTip'", TextView.class);
    target.tvSignTimesTitle = Utils.findRequiredViewAsType(source, R.id.tv_sign_times_title, "field 'tvSignTimesTitle'", TextView.class);
    target.tvSignTimesGoto = Utils.findRequiredViewAsType(source, R.id.tv_sign_times_goto, "field 'tvSignTimesGoto'", TextView.class);
    target.tvWatchVideoGoto = Utils.findRequiredViewAsType(source, R.id.tv_watch_video_goto, "field 'tvWatchVideoGoto'", TextView.class);
    target.tvDailyWishList = Utils.findRequiredViewAsType(source, R.id.tv_daily_wish_list, "field 'tvDailyWishList'", TextView.class);
    target.tvRedPoint = Utils.findRequiredViewAsType(source, R.id.tv_red_point, "field 'tvRedPoint'", TextView.class);
    // From here on every binding is click-only: the fragment holds no field for these eleven
    // views, so the remembered reference is their only link in this class.
    view = Utils.findRequiredView(source, R.id.iv_setting, "method 'onViewClicked'");
    ivSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine_my_bag, "method 'onViewClicked'");
    llMineMyBagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sign_times, "method 'onViewClicked'");
    rlSignTimesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_sign_in, "method 'onViewClicked'");
    tvMineSignInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_mine_call_service, "method 'onViewClicked'");
    ivMineCallServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mine_exchange_code, "method 'onViewClicked'");
    rlMineExchangeCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mine_exchange_detail, "method 'onViewClicked'");
    rlMineExchangeDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mine_feedback, "method 'onViewClicked'");
    rlMineFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mini_coin, "method 'onViewClicked'");
    llMiniCoinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_active, "method 'onViewClicked'");
    llActiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Final click-only binding; a new clickable id needs its remembered field, a block like this,
    // and a matching pair in unbind.
    view = Utils.findRequiredView(source, R.id.rl_exchange_record, "method 'onViewClicked'");
    rlExchangeRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying to a local lets this.target be cleared immediately while the fragment remains
    // reachable for the nulling below.
    MineFragment target = this.target;
    // A second call finds null here and throws before touching the remembered views, which would
    // already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Seventeen fragment fields set by the constructor are cleared, in the order they were bound.
    target.mIvHead = null;
    target.mTvName = null;
    target.mTvScore = null;
    target.mTvActive = null;
    target.mTvSignTimesDesc = null;
    target.mRlWatchVideo = null;
    target.mTvWatchVideoDesc = null;
    target.mBanner = null;
    target.rlWishList = null;
    target.tvWishListDesc = null;
    target.ivBindingAccount = null;
    target.tvBindingTip = null;
    target.tvSignTimesTitle = null;
    target.tvSignTimesGoto = null;
    target.tvWatchVideoGoto = null;
    target.tvDailyWishList = null;
    target.tvRedPoint = null;

    // The listeners hold the target, so they are cleared with the kept views.
    ivMineHeadView.setOnClickListener(null);
    // Detach comes before the null in each pair; clearing the reference first would leave the
    // listener attached with no way to reach it.
    ivMineHeadView = null;
    tvMineNameView.setOnClickListener(null);
    tvMineNameView = null;
    rlWatchVideoView.setOnClickListener(null);
    rlWatchVideoView = null;
    rlWishListView.setOnClickListener(null);
    rlWishListView = null;
    ivSettingView.setOnClickListener(null);
    ivSettingView = null;
    llMineMyBagView.setOnClickListener(null);
    llMineMyBagView = null;
    rlSignTimesView.setOnClickListener(null);
    rlSignTimesView = null;
    tvMineSignInView.setOnClickListener(null);
    tvMineSignInView = null;
    ivMineCallServiceView.setOnClickListener(null);
    ivMineCallServiceView = null;
    rlMineExchangeCodeView.setOnClickListener(null);
    rlMineExchangeCodeView = null;
    rlMineExchangeDetailView.setOnClickListener(null);
    rlMineExchangeDetailView = null;
    rlMineFeedbackView.setOnClickListener(null);
    rlMineFeedbackView = null;
    llMiniCoinView.setOnClickListener(null);
    llMiniCoinView = null;
    llActiveView.setOnClickListener(null);
    llActiveView = null;
    rlExchangeRecordView.setOnClickListener(null);
    rlExchangeRecordView = null;
  }
}
