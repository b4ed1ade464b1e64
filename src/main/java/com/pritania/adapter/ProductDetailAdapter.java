/*
 * Adapter for the product detail list, where each item is an image URL except the marker string,
 * which turns its row into the exchange notice.
 */
package com.pritania.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pritania.R;
import com.pritania.util.ImageUtils;

/**
 * 商品详情的图片列表。ProductDetailActivity 在末尾加的 "silas" 不是图片：那一行显示兑换须知。
 */
public class ProductDetailAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ProductDetailAdapter() {
        super(R.layout.item_product_detail);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // setGone(id, true) hides a view, so a marker row hides the picture and shows the notice,
        // and every other row does the opposite. Only real URLs reach the image loader.
        boolean isNotice = "silas".equals(item);
        helper.setGone(R.id.iv_picture, isNotice);
        helper.setGone(R.id.tv_notice, !isNotice);
        if (!isNotice) {
            ImageUtils.loadImg((ImageView) helper.getView(R.id.iv_picture), item);
        }
    }
}
