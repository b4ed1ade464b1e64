/*
 * Binds each Info.History bid to a row of item_zero_bidding_record, showing the bidder's name, the
 * bid and its time.
 */
package com.pritania.core.zero_bidding.adpter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pritania.R;
import com.pritania.core.zero_bidding.dialog.Info;

/**
 * 竞拍对话框里的出价记录：出价人、出价、时间。
 */
public class ZeroBiddingDialogRecordAdapter extends BaseQuickAdapter<Info.History, BaseViewHolder> {

    public ZeroBiddingDialogRecordAdapter() {
        super(R.layout.item_zero_bidding_record);
    }

    @Override
    protected void convert(BaseViewHolder holder, Info.History item) {
        // The double integral is cast to int, so the fraction is dropped: a bid of 12.9 shows as
        // "12 迷你点".
        holder.setText(R.id.tv_name, item.getUserName())
                .setText(R.id.tv_price, (int) item.getIntegral() + " 迷你点")
                .setText(R.id.tv_time, item.getCreateDate());
    }
}
