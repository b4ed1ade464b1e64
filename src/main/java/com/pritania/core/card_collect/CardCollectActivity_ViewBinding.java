/*
 * Connects the views of the card-collect screen to fields of CardCollectActivity and routes clicks
 * on ten views to its single onclick method. The constructor looks up each view by id under a root
 * view, type-checks it and assigns it to the activity's field, and keeps every clickable view in a
 * private field. unbind reverses this: it clears the activity's fields and detaches the listeners.
 * A binding must be built after the layout is in place, because a missing id throws, and unbind
 * may be called only once.
 */
package com.pritania.core.card_collect;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritania.R;
import com.pritania.widget.MyMarqueeView;

/**
 * Holds the activity until unbind; the ten view fields exist only so unbind can remove the click
 * listeners it installed.
 */
public class CardCollectActivity_ViewBinding implements Unbinder {
  private CardCollectActivity target;

  /**
   * Four of these views are also assigned to activity fields, and six are bound only for their
   * clicks.
   */
  private View viewMyCard;
  private View viewVideo;
  private View viewSign;
  private View viewShare;
  private View viewSelect;
  private View viewEventRules;
  private View viewDig;
  private View viewFinish;
  private View viewCharge;
  private View viewMarquee;

  public CardCollectActivity_ViewBinding(CardCollectActivity target) {
    // Uses the window's decor view as the root, so the activity's content must already be inflated
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public CardCollectActivity_ViewBinding(final CardCollectActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, quoting the given description, when the
    // id is absent or the view is not of the requested type, so renaming an id or a layout class
    // breaks here.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ll_select = Utils.findRequiredViewAsType(source, R.id.ll_select, "field 'll_select'", RelativeLayout.class);
    target.ll_detail = Utils.findRequiredViewAsType(source, R.id.ll_detail, "field 'll_detail'", NestedScrollView.class);
    // The description names both the field and the method because this view is stored on the
    // activity and also receives clicks.
    View view = Utils.findRequiredView(source, R.id.tv_my_card, "field 'tv_my_card' and method 'onclick'");
    target.tv_my_card = Utils.castView(view, R.id.tv_my_card, "field 'tv_my_card'", TextView.class);
    viewMyCard = view;
    // DebouncingOnClickListener drops further clicks on any debounced view until a task it posts
    // re-enables them, so two rapid taps, even on different buttons, produce one onclick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener passes the tapped view, so onclick must branch on v.getId() to tell the
        // ten sources apart.
        target.onclick(v);
      }
    });
    target.rl_my_card = Utils.findRequiredViewAsType(source, R.id.rl_my_card, "field 'rl_my_card'", RelativeLayout.class);
    target.iv_logo_1 = Utils.findRequiredViewAsType(source, R.id.iv_logo_1, "field 'iv_logo_1'", ImageView.class);
    target.tv_logo_1 = Utils.findRequiredViewAsType(source, R.id.tv_logo_1, "field 'tv_logo_1'", TextView.class);
    target.iv_logo_2 = Utils.findRequiredViewAsType(source, R.id.iv_logo_2, "field 'iv_logo_2'", ImageView.class);
    target.tv_logo_2 = Utils.findRequiredViewAsType(source, R.id.tv_logo_2, "field 'tv_logo_2'", TextView.class);
    target.iv_logo_3 = Utils.findRequiredViewAsType(source, R.id.iv_logo_3, "field 'iv_logo_3'", ImageView.class);
    target.tv_logo_3 = Utils.findRequiredViewAsType(source, R.id.tv_logo_3, "field 'tv_logo_3'", TextView.class);
    target.iv_logo_4 = Utils.findRequiredViewAsType(source, R.id.iv_logo_4, "field 'iv_logo_4'", ImageView.class);
    target.tv_logo_4 = Utils.findRequiredViewAsType(source, R.id.tv_logo_4, "field 'tv_logo_4'", TextView.class);
    target.iv_logo_5 = Utils.findRequiredViewAsType(source, R.id.iv_logo_5, "field 'iv_logo_5'", ImageView.class);
    target.tv_logo_5 = Utils.findRequiredViewAsType(source, R.id.tv_logo_5, "field 'tv_logo_5'", TextView.class);
    target.iv_logo_6 = Utils.findRequiredViewAsType(source, R.id.iv_logo_6, "field 'iv_logo_6'", ImageView.class);
    target.tv_logo_6 = Utils.findRequiredViewAsType(source, R.id.tv_logo_6, "field 'tv_logo_6'", TextView.class);
    target.iv_logo_7 = Utils.findRequiredViewAsType(source, R.id.iv_logo_7, "field 'iv_logo_7'", ImageView.class);
    target.tv_logo_7 = Utils.findRequiredViewAsType(source, R.id.tv_logo_7, "field 'tv_logo_7'", TextView.class);
    target.iv_logo_8 = Utils.findRequiredViewAsType(source, R.id.iv_logo_8, "field 'iv_logo_8'", ImageView.class);
    target.tv_logo_8 = Utils.findRequiredViewAsType(source, R.id.tv_logo_8, "field 'tv_logo_8'", TextView.class);
    target.iv_logo_9 = Utils.findRequiredViewAsType(source, R.id.iv_logo_9, "field 'iv_logo_9'", ImageView.class);
    target.tv_logo_9 = Utils.findRequiredViewAsType(source, R.id.tv_logo_9, "field 'tv_logo_9'", TextView.class);
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
    target.tv_compose = Utils.findRequiredViewAsType(source, R.id.tv_compose, "field 'tv_compose'", TextView.class);
    target.tv_power_num = Utils.findRequiredViewAsType(source, R.id.tv_power_num, "field 'tv_power_num'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_title_sign = Utils.findRequiredViewAsType(source, R.id.tv_title_sign, "field 'tv_title_sign'", TextView.class);
    target.tv_title_share = Utils.findRequiredViewAsType(source, R.id.tv_title_share, "field 'tv_title_share'", TextView.class);
    target.tv_goto_share = Utils.findRequiredViewAsType(source, R.id.tv_goto_share, "field 'tv_goto_share'", TextView.class);
    target.tv_goto_sign = Utils.findRequiredViewAsType(source, R.id.tv_goto_sign, "field 'tv_goto_sign'", TextView.class);
    target.tv_title_video = Utils.findRequiredViewAsType(source, R.id.tv_title_video, "field 'tv_title_video'", TextView.class);
    target.tv_goto_video = Utils.findRequiredViewAsType(source, R.id.tv_goto_video, "field 'tv_goto_video'", TextView.class);
    target.mMarqueeView = Utils.findRequiredViewAsType(source, R.id.marqueeView, "field 'mMarqueeView'", MyMarqueeView.class);
    // The layout id is ll_video but the field is mRlVideo, and castView requires a RelativeLayout
    // there.
    view = Utils.findRequiredView(source, R.id.ll_video, "field 'mRlVideo' and method 'onclick'");
    target.mRlVideo = Utils.castView(view, R.id.ll_video, "field 'mRlVideo'", RelativeLayout.class);
    viewVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sign, "field 'mRlSignIn' and method 'onclick'");
    target.mRlSignIn = Utils.castView(view, R.id.ll_sign, "field 'mRlSignIn'", RelativeLayout.class);
    viewSign = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share, "field 'mLlShare' and method 'onclick'");
    target.mLlShare = Utils.castView(view, R.id.ll_share, "field 'mLlShare'", RelativeLayout.class);
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    target.ivCardCollectTitle = Utils.findRequiredViewAsType(source, R.id.iv_card_collect_title, "field 'ivCardCollectTitle'", ImageView.class);
    target.tvDigTip = Utils.findRequiredViewAsType(source, R.id.tv_dig_tip, "field 'tvDigTip'", TextView.class);
    // No activity field receives this view; it is kept only in viewSelect so unbind can clear its
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_select, "method 'onclick'");
    viewSelect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_event_rules, "method 'onclick'");
    viewEventRules = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_dig, "method 'onclick'");
    viewDig = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_finish, "method 'onclick'");
    viewFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_charge, "method 'onclick'");
    viewCharge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    // Clicks are taken on the fl_marquee id, which is separate from the marqueeView id bound to
    // mMarqueeView above.
    view = Utils.findRequiredView(source, R.id.fl_marquee, "method 'onclick'");
    viewMarquee = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy keeps the activity reachable for clearing its fields after this.target is set
    // to null.
    CardCollectActivity target = this.target;
    // A second unbind call finds target null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first makes any later or re-entrant unbind call fail at the check
    // above.
    this.target = null;

    // After unbind the activity no longer holds these views, so they can be collected with the
    // layout.
    target.recyclerView = null;
    target.ll_select = null;
    target.ll_detail = null;
    target.tv_my_card = null;
    target.rl_my_card = null;
    target.iv_logo_1 = null;
    target.tv_logo_1 = null;
    target.iv_logo_2 = null;
    target.tv_logo_2 = null;
    target.iv_logo_3 = null;
    target.tv_logo_3 = null;
    target.iv_logo_4 = null;
    target.tv_logo_4 = null;
    target.iv_logo_5 = null;
    target.tv_logo_5 = null;
    target.iv_logo_6 = null;
    target.tv_logo_6 = null;
    target.iv_logo_7 = null;
    target.tv_logo_7 = null;
    target.iv_logo_8 = null;
    target.tv_logo_8 = null;
    target.iv_logo_9 = null;
    target.tv_logo_9 = null;
    target.tv_tip = null;
    target.tv_compose = null;
    target.tv_power_num = null;
    target.tv_time = null;
    target.tv_title_sign = null;
    target.tv_title_share = null;
    target.tv_goto_share = null;
    target.tv_goto_sign = null;
    target.tv_title_video = null;
    target.tv_goto_video = null;
    target.mMarqueeView = null;
    target.mRlVideo = null;
    target.mRlSignIn = null;
    target.mLlShare = null;
    target.ivCardCollectTitle = null;
    target.tvDigTip = null;

    // Removing each listener drops the anonymous class's reference to the activity, so a view that
    // outlives the binding does not keep the activity reachable.
    viewMyCard.setOnClickListener(null);
    viewMyCard = null;
    viewVideo.setOnClickListener(null);
    viewVideo = null;
    viewSign.setOnClickListener(null);
    viewSign = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewSelect.setOnClickListener(null);
    viewSelect = null;
    viewEventRules.setOnClickListener(null);
    viewEventRules = null;
    viewDig.setOnClickListener(null);
    viewDig = null;
    viewFinish.setOnClickListener(null);
    viewFinish = null;
    viewCharge.setOnClickListener(null);
    viewCharge = null;
    // This is the last of the ten clickable views; any view that gets a listener in the
    // constructor needs a matching pair here.
    viewMarquee.setOnClickListener(null);
    viewMarquee = null;
  }
}
