/*
 * Binds expired fragment entries to item_out_time_fragment_list, showing a rounded image, a name
 * and an expiry date. Status 3 replaces the date views with a fixed label.
 */
package com.pritania.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pritania.R;
import com.pritania.entity.OutTimeFragmentBean;
import com.pritania.util.ImageUtils;

public class OutTimeFragmentListAdapter extends BaseQuickAdapter<OutTimeFragmentBean.Item, BaseViewHolder> {

    public OutTimeFragmentListAdapter() {
        super(R.layout.item_out_time_fragment_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, OutTimeFragmentBean.Item item) {
        // Entries with pid 1 use the local ic_money icon instead of a URL image; both calls pass 6
        // as the corner value.
        if (item.getPid() != 1) {
            ImageUtils.loadCornersImage((ImageView) helper.getView(R.id.iv_fragment_content), item.getImg(), 6);
        }else {
            ImageUtils.loadCornersImage((ImageView) helper.getView(R.id.iv_fragment_content), R.mipmap.ic_money, 6);
        }
        helper.setText(R.id.tv_fragment_name, item.getName());
        // The date text is set even for status 3, where the next branch hides it.
        helper.setText(R.id.tv_fragment_date, item.getOutDate());
        TextView outDate = helper.getView(R.id.tv_fragment_date);
        TextView status = helper.getView(R.id.tv_fragment_status);
        TextView outTime = helper.getView(R.id.tv_out_time);
        // Any status other than 3 shows the date and the out-time label. Status 3 hides both and
        // shows "兑换成功已销毁". Both branches set all three visibilities, because recycled holders keep
        // the old ones.
        if (item.getStatus() != 3){
            status.setVisibility(View.GONE);
            outDate.setVisibility(View.VISIBLE);
            outTime.setVisibility(View.VISIBLE);
        }else {
            outDate.setVisibility(View.GONE);
            outTime.setVisibility(View.GONE);
            status.setVisibility(View.VISIBLE);
            status.setText("兑换成功已销毁");
        }


    }
}
