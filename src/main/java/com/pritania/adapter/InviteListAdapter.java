/*
 * Binds each invite entry's name, and its status as a label with its own color, to
 * item_invite_list.
 */
package com.pritania.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pritania.R;
import com.pritania.entity.InviteListBean;

import org.jetbrains.annotations.NotNull;

public class InviteListAdapter extends BaseQuickAdapter<InviteListBean.Item, BaseViewHolder> {
    public InviteListAdapter() {
        super(R.layout.item_invite_list);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, InviteListBean.Item item) {
        TextView textView=helper.getView(R.id.tv_status);
        helper.setText(R.id.tv_name,item.getName());
        // Status 1 shows gray "未激活" and 2 shows purple "已激活". Any other value, including 0, shows
        // gray "非新用户". Every branch sets both color and text because recycled views keep earlier
        // values.
        if(item.getStatus() == 1){
            textView.setTextColor(getContext().getResources().getColor(R.color.gray_aaaaaa));
            textView.setText("未激活");
        }else if(item.getStatus() == 2){
            textView.setTextColor(getContext().getResources().getColor(R.color.purple_582DCF));
            textView.setText("已激活");
        }else {
            textView.setTextColor(getContext().getResources().getColor(R.color.gray_aaaaaa));
            textView.setText("非新用户");
        }
    }
}
