/*
 * Binds each prize from the last draw to an icon and a count label, both chosen from the prize's
 * type.
 */
package com.pritania.core.raffle_pool.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pritania.R;
import com.pritania.core.raffle_pool.bean.RafflePoolLastDrawRecordBean;
import com.pritania.util.ImageUtils;

/**
 * One prize of the open-prize notice, labelled by type as in the records: 1/3/6 points, 2/4/5
 * activity, 7 a rush card, 8 the product itself.
 */
public class RafflePoolOpenPrizeAdapter extends BaseQuickAdapter<RafflePoolLastDrawRecordBean.Item, BaseViewHolder> {

    /**
     * Indexed directly by type, so slot 0 is unused and types 1 to 7 each have their own label.
     */
    private static final String[] LABELS = {"", "迷你点*66", "活跃度*2", "迷你点*128", "活跃度*5", "活跃度*20", "迷你点*488", "冲刺卡*1"};

    public RafflePoolOpenPrizeAdapter() {
        super(R.layout.item_raffle_pool_record);
    }

    @Override
    protected void convert(BaseViewHolder holder, RafflePoolLastDrawRecordBean.Item item) {
        ImageView ivImg = holder.getView(R.id.iv_img);
        int type = item.getType();
        // Type 8 shows the product's own image with rounded corners and its name followed by "*1".
        // For type 4, the branch below picks the activity icon and LABELS[4]. A type outside 1 to
        // 8 binds nothing.
        if (type == 8) {
            ImageUtils.loadCornersImage(ivImg, item.getProductImg(), 5);
            holder.setText(R.id.tv_count, item.getProductName() + "*1");
        } else if (type >= 1 && type <= 7) {
            ivImg.setImageResource(type == 7 ? R.mipmap.ic_result_rush_card
                    : type == 2 || type == 4 || type == 5 ? R.mipmap.ic_raffle_pool_active : R.mipmap.ic_raffle_pool_coin);
            holder.setText(R.id.tv_count, LABELS[type]);
        }
    }
}
