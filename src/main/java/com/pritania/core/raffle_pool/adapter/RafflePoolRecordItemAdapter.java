/*
 * Binds a raffle record row by mapping the item's numeric type to a reward icon and a label with a
 * fixed quantity. Types 1 to 7 use bundled icons. Type 8 loads the item's own product image and
 * name, so it is the only type that reads item fields beyond the type.
 */
package com.pritania.core.raffle_pool.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pritania.R;
import com.pritania.core.raffle_pool.bean.RafflePoolRecordBean;
import com.pritania.util.ImageUtils;

public class RafflePoolRecordItemAdapter extends BaseQuickAdapter<RafflePoolRecordBean.Item, BaseViewHolder> {
    public RafflePoolRecordItemAdapter() {
        super(R.layout.item_raffle_pool_record);
    }

    @Override
    protected void convert(BaseViewHolder holder, RafflePoolRecordBean.Item item) {
        ImageView ivImg = holder.getView(R.id.iv_img);
        TextView tvCount = holder.getView(R.id.tv_count);
        // Types outside 1 to 8 set nothing, so a recycled holder shows the previous item's image
        // and text. Only types 7 and 8 are padded.
        ivImg.setPadding(0, 0, 0, 0);
        switch (item.getType()) {
            case 1:
                ivImg.setImageResource(R.mipmap.ic_raffle_pool_coin);
                tvCount.setText("迷你点*66");
                break;
            case 2:
                ivImg.setImageResource(R.mipmap.ic_raffle_pool_active);
                tvCount.setText("活跃度*2");
                break;
            case 3:
                ivImg.setImageResource(R.mipmap.ic_raffle_pool_coin);
                tvCount.setText("迷你点*128");
                break;
            case 4:
                ivImg.setImageResource(R.mipmap.ic_raffle_pool_active);
                tvCount.setText("活跃度*5");
                break;
            case 5:
                ivImg.setImageResource(R.mipmap.ic_raffle_pool_active);
                tvCount.setText("活跃度*20");
                break;
            case 6:
                ivImg.setImageResource(R.mipmap.ic_raffle_pool_coin);
                tvCount.setText("迷你点*488");
                break;
            // Types 7 and 8 get an inset of 8 on every side. setPadding takes raw pixels, so this
            // inset does not scale with screen density.
            case 7:
                ivImg.setImageResource(R.mipmap.ic_result_rush_card);
                ivImg.setPadding(8,8,8,8);
                tvCount.setText("冲刺卡*1");
                break;
            case 8:
                // Uses a corner radius of 5 here. The label appends "*1" to the product name, so a
                // product named "Mug" shows "Mug*1".
                ImageUtils.loadCornersImage(ivImg,item.getProductImg(),5);
                ivImg.setPadding(8,8,8,8);
                tvCount.setText(item.getProductName()+"*1");
                break;
        }

    }
}
