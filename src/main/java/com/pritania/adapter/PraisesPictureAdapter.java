/*
 * Grid adapter for the pictures of one review: each item is an image URL loaded into the row's
 * single picture view.
 */
package com.pritania.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pritania.R;
import com.pritania.util.ImageUtils;

/**
 * 晒单的图片九宫格（ExchangeDetailAdapter 每行一个）。
 */
public class PraisesPictureAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public PraisesPictureAdapter() {
        super(R.layout.item_praises_picture);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageUtils.loadImg((ImageView) helper.getView(R.id.iv_praises_picture), item);
    }
}
