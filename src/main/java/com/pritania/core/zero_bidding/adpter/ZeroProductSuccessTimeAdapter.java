/*
 * Lists won items, each with a countdown to when its claim runs out. setDataList swaps in a new
 * list and redraws. onBindViewHolder gives each Holder its bean, starts that holder's ticking, and
 * makes a tap on the row open ZeroBiddingReceiveActivity for that item. Each Holder is its own
 * Runnable and reposts itself on its itemView every second until no time is left.
 */
package com.pritania.core.zero_bidding.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pritania.R;
import com.pritania.core.zero_bidding.ZeroBiddingReceiveActivity;
import com.pritania.core.zero_bidding.entity.ZeroBiddingSuccess;

import java.util.ArrayList;
import java.util.List;

/**
 * 竞拍成功横幅：每个拍到的商品和它的领取剩余时间（endTime，毫秒），每秒走一次；点一行去领取。
 */
public class ZeroProductSuccessTimeAdapter extends RecyclerView.Adapter<ZeroProductSuccessTimeAdapter.Holder> {

    private final Context context;
    /**
     * setDataList replaces this reference rather than copying the list. The list must not be null,
     * because getItemCount calls size on it.
     */
    public List<ZeroBiddingSuccess.ZeroBiddingSuccessBean> data = new ArrayList<>();

    public ZeroProductSuccessTimeAdapter(Context context) {
        this.context = context;
    }

    public void setDataList(List<ZeroBiddingSuccess.ZeroBiddingSuccessBean> list) {
        data = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_zero_product_success_time, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // The bean is stored on the holder before run() is called, because run reads its endTime.
        holder.bean = data.get(position);
        holder.tvName.setText("恭喜您竞拍成功：" + holder.bean.getProductName());
        holder.run();
        // pid is parsed with Integer.parseInt, which throws on anything that is not a decimal
        // integer. Every row passes typeId 0 and source "bidding".
        ZeroBiddingSuccess.ZeroBiddingSuccessBean bean = holder.bean;
        // 点横幅去领取拍到的商品
        holder.itemView.setOnClickListener(v -> ZeroBiddingReceiveActivity.start(context, Integer.parseInt(bean.getPid()),
                bean.getProductName(), bean.getProductImg(), 0, "bidding"));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class Holder extends RecyclerView.ViewHolder implements Runnable {
        final TextView tvName;
        final TextView tvTime;
        ZeroBiddingSuccess.ZeroBiddingSuccessBean bean;

        Holder(View view) {
            super(view);
            tvName = view.findViewById(R.id.tv_name);
            tvTime = view.findViewById(R.id.tv_time);
        }

        /**
         * Shows the time left and ticks again a second later; a posted tick of a view that is
         * never attached again (the screen closed) is dropped with it.
         */
        @Override
        public void run() {
            // Gives whole seconds left, clamped at zero. For example, an endTime 7,265,000 ms
            // ahead gives 7265 s, shown as 02:01:05.
            long left = Math.max(0, bean.getEndTime() - System.currentTimeMillis()) / 1000;
            tvTime.setText(String.format("%02d:%02d:%02d 后失效", left / 3600, left % 3600 / 60, left % 60));
            // Removes any tick still queued for this view. When a recycled holder is bound to
            // another row, only one countdown keeps running instead of two.
            itemView.removeCallbacks(this);
            if (left > 0) {
                // Once zero is reached no further tick is posted, so the text stays at 00:00:00.
                itemView.postDelayed(this, 1000);
            }
        }
    }
}
