/*
 * Binds ProductDetailActivity's views by id and routes clicks on share, collect and play to its
 * onViewClicked. The constructor looks up each required view and keeps the three clickable ones,
 * so unbind() can detach their listeners and clear the activity's fields. unbind() works once and
 * throws if called again.
 */
package com.pritania.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritania.R;

public class ProductDetailActivity_ViewBinding implements Unbinder {
  private ProductDetailActivity target;

  private View ivShareView;

  private View ivProductCollectView;

  private View tvPlayView;

  public ProductDetailActivity_ViewBinding(ProductDetailActivity target) {
    // Uses the window's decor view as the lookup root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ProductDetailActivity_ViewBinding(final ProductDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or of another type, naming the field in
    // its message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRvPicture = Utils.findRequiredViewAsType(source, R.id.rv_picture, "field 'mRvPicture'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'mIvShare' and method 'onViewClicked'");
    target.mIvShare = Utils.castView(view, R.id.iv_share, "field 'mIvShare'", ImageView.class);
    ivShareView = view;
    // DebouncingOnClickListener ignores further clicks until its re-enable step posts back to the
    // main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_product_collect, "field 'ivProductCollect' and method 'onViewClicked'");
    target.ivProductCollect = Utils.castView(view, R.id.iv_product_collect, "field 'ivProductCollect'", ImageView.class);
    ivProductCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_play has a click listener only and no field on the activity.
    view = Utils.findRequiredView(source, R.id.tv_play, "method 'onViewClicked'");
    tvPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ProductDetailActivity target = this.target;
    // target is cleared first, so a second unbind() reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRvPicture = null;
    target.mIvShare = null;
    target.ivProductCollect = null;

    // Listeners are removed so the views no longer call into the unbound activity.
    ivShareView.setOnClickListener(null);
    ivShareView = null;
    ivProductCollectView.setOnClickListener(null);
    ivProductCollectView = null;
    tvPlayView.setOnClickListener(null);
    tvPlayView = null;
  }
}
