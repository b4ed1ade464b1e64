/*
 * Binds a product card to item_new_user_welfare. It shows the name, an image, the original amount
 * struck through and a reduced price worth sixty percent of it, rounded down.
 */
package com.pritania.adapter;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pritania.R;
import com.pritania.entity.Product;
import com.pritania.util.ImageUtils;

public class NewUserWelfareAdapter extends BaseQuickAdapter<Product, BaseViewHolder> {

    public NewUserWelfareAdapter() {
        super(R.layout.item_new_user_welfare);
    }

    @Override
    protected void convert(BaseViewHolder helper, Product item) {
        ImageView image = helper.getView(R.id.iv_product);
        TextView content = helper.getView(R.id.tv_name);
        TextView oldPrice = helper.getView(R.id.tv_older_price);
        TextView newPrice = helper.getView(R.id.tv_price);
        // Math.floor of sixty percent gives a double, so an amount of 99 becomes 59.4, then 59.0,
        // and displays as "59.0".
        double newValue = Math.floor(item.getAmount() * 0.6d);
        newPrice.setText(String.valueOf(newValue));
        oldPrice.setText(String.valueOf(item.getAmount()));
        // Set visible on every bind, so a recycled view never keeps it hidden.
        oldPrice.setVisibility(View.VISIBLE);
        // OR adds the strike-through flag while keeping the other paint flags, and setting it
        // again on rebind does no harm.
        oldPrice.setPaintFlags(oldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        ImageUtils.loadImgByUrl(image, item.getImg());
        content.setText(item.getName());
    }
}
