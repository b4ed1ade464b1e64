/*
 * Binds one customer message into a list row and supports the library's load-more paging. A type
 * code picks the heading text. A status code picks the status text, its colour and a right-side
 * arrow icon. The message content is shown as given, and the creation time is shown after two
 * character substitutions.
 */
package com.pritania.core.customer.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pritania.R;
import com.pritania.core.customer.entity.CustomerMessageBean;

import java.util.List;

public class CustomerMessageAdapter extends BaseQuickAdapter<CustomerMessageBean.CustomerMessage, BaseViewHolder> implements LoadMoreModule {

    /**
     * Uses the item_customer_message row layout and starts with no data; the second constructor
     * lets a caller supply both the layout and an initial list.
     */
    public CustomerMessageAdapter() {
        super(R.layout.item_customer_message);
    }

    public CustomerMessageAdapter(int layoutResId, @Nullable List<CustomerMessageBean.CustomerMessage> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, CustomerMessageBean.CustomerMessage item) {
        TextView tvType = holder.getView(R.id.tv_message_type);
        TextView tvState = holder.getView(R.id.tv_message_state);
        TextView tvContent = holder.getView(R.id.tv_message_context);
        TextView tvTime = holder.getView(R.id.tv_message_time);

        // Only codes 1 to 6 set a heading; any other code leaves the view's text unchanged, so a
        // recycled row keeps the heading of whatever it showed before.
        switch (item.getType()) {
            case 1:
                tvType.setText("活跃度");
                break;
            case 2:
                tvType.setText("迷你点");
                break;
            case 3:
                tvType.setText("关于兑换");
                break;
            case 4:
                tvType.setText("好友分享");
                break;
            case 5:
                tvType.setText("关于订单");
                break;
            case 6:
                tvType.setText("发货问题");
                break;
        }

        // Text, colour and arrow are set together for statuses 1 to 3. Any other status leaves all
        // three as the recycled view last had them.
        switch (item.getStatus()) {
            case 1:
                tvState.setText("已提交");
                tvState.setTextColor(ContextCompat.getColor(getContext(), R.color.purple_582DCF));
                tvState.setCompoundDrawablesWithIntrinsicBounds(null, null, getContext().getResources().getDrawable(R.mipmap.ic_customer_arrow_light_right), null);
                break;
            case 2:
                tvState.setText("待回复");
                tvState.setTextColor(ContextCompat.getColor(getContext(), R.color.yellow_FF8000));
                tvState.setCompoundDrawablesWithIntrinsicBounds(null, null, getContext().getResources().getDrawable(R.mipmap.ic_customer_arrow_gray_right), null);
                break;
            case 3:
                tvState.setText("已回复");
                tvState.setTextColor(ContextCompat.getColor(getContext(), R.color.green_07D11B));
                tvState.setCompoundDrawablesWithIntrinsicBounds(null, null, getContext().getResources().getDrawable(R.mipmap.ic_customer_arrow_green_right), null);
                break;
        }

        // The date must be non-null, since replace is called on it directly. "T" becomes two
        // spaces, then every "-" becomes "/", e.g. "YYYY-MM-DDThh:mm" turns into "YYYY/MM/DD
        // hh:mm".
        String time = item.getCreateDate();
        time = time.replace("T", "  ");
        time = time.replace("-", "/");

        tvContent.setText(item.getContent());
        tvTime.setText(time);
    }
}
