/*
 * Binds praise entries, each with an avatar, user name, day and text. When imgList, a
 * comma-separated string, is not empty, it also fills a nested three-column grid of pictures.
 * Tapping a picture opens PhotoViewActivity with the whole string and the tapped index.
 * LoadMoreModule turns on paged loading in BaseQuickAdapter.
 */
package com.pritania.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pritania.R;
import com.pritania.activity.PhotoViewActivity;
import com.pritania.entity.Praises;
import com.pritania.util.ImageUtils;

import java.util.Arrays;
import java.util.List;

public class ExchangeDetailAdapter extends BaseQuickAdapter<Praises, BaseViewHolder> implements LoadMoreModule {

    /**
     * Replaced on each bind that has images, so it only refers to the last grid adapter created;
     * each row's RecyclerView keeps its own.
     */
    private PraisesPictureAdapter praisesPictureAdapter;
    public ExchangeDetailAdapter() {
        super(R.layout.item_exchange_detail);
    }

    @Override
    protected void convert(BaseViewHolder helper, Praises item) {
        ImageView imageView = helper.getView(R.id.civ_photo);
        TextView name = helper.getView(R.id.tv_exchange_user_name);
        TextView date = helper.getView(R.id.tv_exchange_date);
        TextView content = helper.getView(R.id.tv_exchange_detail_content);
        RecyclerView recyclerView = helper.getView(R.id.rv_exchange_detail_picture);
        ImageUtils.loadRoundHead(imageView, item.getHeadUrl());
        name.setText(item.getName());
        content.setText(item.getContent());
        date.setText(item.getDay());
        // A null or empty string hides the grid; setting GONE here matters because a recycled row
        // may still show an earlier item's pictures.
        if (item.getImgList() == null || TextUtils.isEmpty(item.getImgList())) {
            recyclerView.setVisibility(View.GONE);
        } else {
            // For example, "a.jpg,b.jpg" splits into two grid cells at positions 0 and 1.
            List<String> imgList = Arrays.asList(item.getImgList().split(","));
            recyclerView.setVisibility(View.VISIBLE);
            // A new adapter on each bind keeps rows from sharing picture data.
            praisesPictureAdapter = new PraisesPictureAdapter();
            praisesPictureAdapter.addData(imgList);
            recyclerView.setLayoutManager(new GridLayoutManager(imageView.getContext(), 3));
            recyclerView.setAdapter(praisesPictureAdapter);
            praisesPictureAdapter.setOnItemClickListener((adapter, view, position) -> {
                // Repeats the outer check, and its empty branch does nothing.
                if (item.getImgList() == null || TextUtils.isEmpty(item.getImgList())) {
                } else {
                    Intent intent = new Intent(view.getContext(), PhotoViewActivity.class);
                    // Sends the raw comma string, not the split list, along with the tapped index,
                    // which matches the split order.
                    intent.putExtra("imgList", item.getImgList());
                    intent.putExtra("position", position);
                    // The context is cast to Activity so the fade transition can be set, which
                    // means the grid must sit in an Activity context.
                    view.getContext().startActivity(intent);
                    ((Activity) view.getContext()).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            });
        }
    }
}
