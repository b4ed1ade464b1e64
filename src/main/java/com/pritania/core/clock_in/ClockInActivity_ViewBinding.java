/*
 * Wires ClockInActivity to its layout. One constructor finds each view, casts it to the field's
 * type and, for clickable ones, sets a debounced listener that passes the tapped view to
 * target.onViewClicked. Seventeen plain lookups come first, then ten include_clock_in slots that
 * are stored on the activity and clickable, six more plain lookups and four click-only views. Each
 * clickable view is also kept in a field here, so unbind() can null the 33 activity fields and
 * remove the 14 listeners through those kept views.
 */
package com.pritania.core.clock_in;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritania.R;
import com.pritania.widget.MyMarqueeView;

/**
 * Binds the views of ClockInActivity by id and routes every clicked id to target.onViewClicked,
 * which tells them apart by view id. Written by hand in the form ButterKnife generates, since no
 * annotation processor runs; unbind() may be called only once.
 */
public class ClockInActivity_ViewBinding implements Unbinder {
  /**
   * Cleared to null by unbind(), which is how a second call is detected.
   */
  private ClockInActivity target;

  /**
   * Raw views of the ten clickable slots, kept only so unbind() can take their listeners off; the
   * activity holds its own typed references to the same views.
   */
  private View includeClockIn1View;
  private View includeClockIn2View;
  private View includeClockIn3View;
  private View includeClockIn4View;
  private View includeClockIn5View;
  private View includeClockIn6View;
  private View includeClockIn7View;
  private View includeClockIn8View;
  private View includeClockIn9View;
  private View includeClockIn10View;
  /**
   * The four click-only views; no activity field points at them, so these fields are their only
   * references here.
   */
  private View ivBackView;
  private View tvRestartView;
  private View llWatchVideoLayoutView;
  private View ivGetItNowView;

  public ClockInActivity_ViewBinding(ClockInActivity target) {
    // Binds against the whole window, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is "required": a missing id or a view of the wrong class throws at once,
   * naming the field.
   */
  public ClockInActivity_ViewBinding(final ClockInActivity target, View source) {
    // Set before any lookup. If a lookup throws, no binding object is returned, though activity
    // fields assigned before the failure stay set.
    this.target = target;

    View view;
    // findRequiredViewAsType looks the id up under source and casts in one call; the quoted text
    // is used only in the exception message.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mMarqueeView = Utils.findRequiredViewAsType(source, R.id.marquee_view, "field 'mMarqueeView'", MyMarqueeView.class);
    target.mTvClockInDays = Utils.findRequiredViewAsType(source, R.id.tv_clock_in_days, "field 'mTvClockInDays'", TextView.class);
    target.mTvTimeInfo = Utils.findRequiredViewAsType(source, R.id.tv_time_info, "field 'mTvTimeInfo'", TextView.class);
    target.mTvTimeInfo2 = Utils.findRequiredViewAsType(source, R.id.tv_time_info2, "field 'mTvTimeInfo2'", TextView.class);
    // Twelve progress images, bound by id number to the field with the same number, independent of
    // the ten clock-in slots below.
    target.mIvProgress1 = Utils.findRequiredViewAsType(source, R.id.iv_progress_1, "field 'mIvProgress1'", ImageView.class);
    target.mIvProgress2 = Utils.findRequiredViewAsType(source, R.id.iv_progress_2, "field 'mIvProgress2'", ImageView.class);
    target.mIvProgress3 = Utils.findRequiredViewAsType(source, R.id.iv_progress_3, "field 'mIvProgress3'", ImageView.class);
    target.mIvProgress4 = Utils.findRequiredViewAsType(source, R.id.iv_progress_4, "field 'mIvProgress4'", ImageView.class);
    target.mIvProgress5 = Utils.findRequiredViewAsType(source, R.id.iv_progress_5, "field 'mIvProgress5'", ImageView.class);
    target.mIvProgress6 = Utils.findRequiredViewAsType(source, R.id.iv_progress_6, "field 'mIvProgress6'", ImageView.class);
    target.mIvProgress7 = Utils.findRequiredViewAsType(source, R.id.iv_progress_7, "field 'mIvProgress7'", ImageView.class);
    target.mIvProgress8 = Utils.findRequiredViewAsType(source, R.id.iv_progress_8, "field 'mIvProgress8'", ImageView.class);
    target.mIvProgress9 = Utils.findRequiredViewAsType(source, R.id.iv_progress_9, "field 'mIvProgress9'", ImageView.class);
    target.mIvProgress10 = Utils.findRequiredViewAsType(source, R.id.iv_progress_10, "field 'mIvProgress10'", ImageView.class);
    target.mIvProgress11 = Utils.findRequiredViewAsType(source, R.id.iv_progress_11, "field 'mIvProgress11'", ImageView.class);
    target.mIvProgress12 = Utils.findRequiredViewAsType(source, R.id.iv_progress_12, "field 'mIvProgress12'", ImageView.class);
    // Clickable fields take two steps. findRequiredView returns the plain View, which gets the
    // listener and the kept field; castView then checks it is a FrameLayout for the activity
    // field. Both steps use the same description in errors.
    view = Utils.findRequiredView(source, R.id.include_clock_in_1, "field 'mFlClockIn1' and method 'onViewClicked'");
    target.mFlClockIn1 = Utils.castView(view, R.id.include_clock_in_1, "field 'mFlClockIn1'", FrameLayout.class);
    includeClockIn1View = view;
    // ButterKnife's DebouncingOnClickListener shares one enable flag across all instances and
    // turns it back on with a main-thread post, so a second tap in the same frame is dropped, even
    // on another bound view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every bound view reaches this same onViewClicked; p0 is the tapped view, so its id
        // decides the action.
        target.onViewClicked(p0);
      }
    });
    // Slot 2 repeats slot 1 with include_clock_in_2; slots 3 to 9 follow the same three steps.
    view = Utils.findRequiredView(source, R.id.include_clock_in_2, "field 'mFlClockIn2' and method 'onViewClicked'");
    target.mFlClockIn2 = Utils.castView(view, R.id.include_clock_in_2, "field 'mFlClockIn2'", FrameLayout.class);
    includeClockIn2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.include_clock_in_3, "field 'mFlClockIn3' and method 'onViewClicked'");
    target.mFlClockIn3 = Utils.castView(view, R.id.include_clock_in_3, "field 'mFlClockIn3'", FrameLayout.class);
    includeClockIn3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.include_clock_in_4, "field 'mFlClockIn4' and method 'onViewClicked'");
    target.mFlClockIn4 = Utils.castView(view, R.id.include_clock_in_4, "field 'mFlClockIn4'", FrameLayout.class);
    includeClockIn4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.include_clock_in_5, "field 'mFlClockIn5' and method 'onViewClicked'");
    target.mFlClockIn5 = Utils.castView(view, R.id.include_clock_in_5, "field 'mFlClockIn5'", FrameLayout.class);
    includeClockIn5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.include_clock_in_6, "field 'mFlClockIn6' and method 'onViewClicked'");
    target.mFlClockIn6 = Utils.castView(view, R.id.include_clock_in_6, "field 'mFlClockIn6'", FrameLayout.class);
    includeClockIn6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.include_clock_in_7, "field 'mFlClockIn7' and method 'onViewClicked'");
    target.mFlClockIn7 = Utils.castView(view, R.id.include_clock_in_7, "field 'mFlClockIn7'", FrameLayout.class);
    includeClockIn7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.include_clock_in_8, "field 'mFlClockIn8' and method 'onViewClicked'");
    target.mFlClockIn8 = Utils.castView(view, R.id.include_clock_in_8, "field 'mFlClockIn8'", FrameLayout.class);
    includeClockIn8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.include_clock_in_9, "field 'mFlClockIn9' and method 'onViewClicked'");
    target.mFlClockIn9 = Utils.castView(view, R.id.include_clock_in_9, "field 'mFlClockIn9'", FrameLayout.class);
    includeClockIn9View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The last of the ten slots. An eleventh would need a kept field, a cast, a listener and
    // matching lines in unbind().
    view = Utils.findRequiredView(source, R.id.include_clock_in_10, "field 'mFlClockIn10' and method 'onViewClicked'");
    target.mFlClockIn10 = Utils.castView(view, R.id.include_clock_in_10, "field 'mFlClockIn10'", FrameLayout.class);
    includeClockIn10View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Six more plain lookups; like the first seventeen they have no listener and need no kept
    // field.
    target.mLlClockInIng = Utils.findRequiredViewAsType(source, R.id.ll_clock_in_ing, "field 'mLlClockInIng'", LinearLayout.class);
    target.mIvCurrentSkin = Utils.findRequiredViewAsType(source, R.id.iv_current_skin, "field 'mIvCurrentSkin'", ImageView.class);
    target.mTvSkinName = Utils.findRequiredViewAsType(source, R.id.tv_skin_name, "field 'mTvSkinName'", TextView.class);
    target.mTvWatchVideo = Utils.findRequiredViewAsType(source, R.id.tv_watch_video, "field 'mTvWatchVideo'", TextView.class);
    target.mLlClockInList = Utils.findRequiredViewAsType(source, R.id.ll_clock_in_list, "field 'mLlClockInList'", LinearLayout.class);
    target.mIvBtnAdIcon = Utils.findRequiredViewAsType(source, R.id.iv_btn_ad_icon, "field 'mIvBtnAdIcon'", ImageView.class);
    // Click-only views: the description names only the method because no activity field is set,
    // and the view is reached later only through its kept field.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_restart, ll_watch_video_layout and iv_get_it_now follow the same click-only steps; all
    // four end in the same onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_restart, "method 'onViewClicked'");
    tvRestartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_watch_video_layout, "method 'onViewClicked'");
    llWatchVideoLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_get_it_now, "method 'onViewClicked'");
    ivGetItNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local so the field can be nulled first; a second call sees null and throws
    // instead of touching the views again.
    ClockInActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All 33 activity fields set in the constructor are nulled, so reading any of them after
    // unbind() gives null.
    target.mTvTitle = null;
    target.mMarqueeView = null;
    target.mTvClockInDays = null;
    target.mTvTimeInfo = null;
    target.mTvTimeInfo2 = null;
    target.mIvProgress1 = null;
    target.mIvProgress2 = null;
    target.mIvProgress3 = null;
    target.mIvProgress4 = null;
    target.mIvProgress5 = null;
    target.mIvProgress6 = null;
    target.mIvProgress7 = null;
    target.mIvProgress8 = null;
    target.mIvProgress9 = null;
    target.mIvProgress10 = null;
    target.mIvProgress11 = null;
    target.mIvProgress12 = null;
    target.mFlClockIn1 = null;
    target.mFlClockIn2 = null;
    target.mFlClockIn3 = null;
    target.mFlClockIn4 = null;
    target.mFlClockIn5 = null;
    target.mFlClockIn6 = null;
    target.mFlClockIn7 = null;
    target.mFlClockIn8 = null;
    target.mFlClockIn9 = null;
    target.mFlClockIn10 = null;
    target.mLlClockInIng = null;
    target.mIvCurrentSkin = null;
    target.mTvSkinName = null;
    target.mTvWatchVideo = null;
    target.mLlClockInList = null;
    target.mIvBtnAdIcon = null;

    // The listeners hold the target, so they are cleared with the kept views.
    includeClockIn1View.setOnClickListener(null);
    // Nulling the kept field after its listener is removed lets this binding drop the view too.
    includeClockIn1View = null;
    includeClockIn2View.setOnClickListener(null);
    includeClockIn2View = null;
    includeClockIn3View.setOnClickListener(null);
    includeClockIn3View = null;
    includeClockIn4View.setOnClickListener(null);
    includeClockIn4View = null;
    includeClockIn5View.setOnClickListener(null);
    includeClockIn5View = null;
    includeClockIn6View.setOnClickListener(null);
    includeClockIn6View = null;
    includeClockIn7View.setOnClickListener(null);
    includeClockIn7View = null;
    includeClockIn8View.setOnClickListener(null);
    includeClockIn8View = null;
    includeClockIn9View.setOnClickListener(null);
    includeClockIn9View = null;
    includeClockIn10View.setOnClickListener(null);
    includeClockIn10View = null;
    // The click-only views are detached the same way; every kept field is non-null here because
    // each lookup in the constructor was required.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvRestartView.setOnClickListener(null);
    tvRestartView = null;
    llWatchVideoLayoutView.setOnClickListener(null);
    llWatchVideoLayoutView = null;
    ivGetItNowView.setOnClickListener(null);
    ivGetItNowView = null;
  }
}
