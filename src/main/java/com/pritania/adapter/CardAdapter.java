/*
 * Shows the free-draw prize cards, each with a title and an image, and lets the user pick one by
 * tapping it. A tap stores that item in prod and redraws every row, so only the row whose id
 * matches prod gets the selected background. getProd hands the current choice to the caller.
 */
package com.pritania.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pritania.R;
import com.pritania.model.bean.CardBean;
import com.pritania.util.ImageUtils;

import java.util.List;

/**
 * 免费抽卡奖品适配器
 */
public class CardAdapter extends RecyclerView.Adapter {

    /**
     * Used only to inflate item layouts in onCreateViewHolder.
     */
    private Context context;
    /**
     * Holds the caller's list by reference, so changes the caller makes to it appear after the
     * next notify call.
     */
    private List<CardBean.Data> dataList;

    /**
     * The current selection, null until the first tap. Rows are matched by id, so a different
     * object with the same id still counts as selected.
     */
    private CardBean.Data prod;

    public CardAdapter(Context context, List<CardBean.Data> dataList ) {
        this.context = context;
        this.dataList = dataList;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_free_card_goods,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Skips binding for a null or empty list, or for a position past the end; a skipped holder
        // keeps whatever it showed before.
        if ( dataList != null && dataList.size() >0 && position < dataList.size()){
            final CardBean.Data data = dataList.get(position);
            ((ViewHolder)holder).tv_title.setText(data.getName());
            ImageUtils.loadImgByUrl(((ViewHolder)holder).iv,data.getGood_image());
            ((ViewHolder) holder).layout.setOnClickListener(view -> {//选中状态
                // Storing the item and then calling notifyDataSetChanged rebinds every visible
                // row, which clears the highlight from the row selected before.
                prod = data;
                notifyDataSetChanged();
            });
            // The background is set on every bind in both branches because holders are recycled;
            // without the else branch, a reused view would keep an old highlight.
            if (prod != null && prod.getId() == data.getId()){
                ((ViewHolder) holder).layout.setBackgroundResource(R.drawable.bg_spzs_select);
            }else {
                ((ViewHolder) holder).layout.setBackgroundResource(R.color.black_80000000);
            }
        }

    }

    @Override
    public int getItemCount() {
        // A null list is treated as zero items.
        return dataList == null ? 0 : dataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv;
        private TextView tv_title;
        private RelativeLayout layout;

        public ViewHolder(View view) {
            super(view);
            iv = view.findViewById(R.id.iv);
            tv_title = view.findViewById(R.id.tv_title);
            // The ll_root view is both the click target and the view whose background marks the
            // selection.
            layout = view.findViewById(R.id.ll_root);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * Returns null while no row has been tapped.
     */
    public CardBean.Data getProd(){
        return prod;
    }

}
