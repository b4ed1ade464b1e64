/*
 * Binds each bidding product to a card that shows its image with rounded corners, its name and a
 * price line.
 */
package com.pritania.core.zero_bidding.adpter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pritania.R;
import com.pritania.core.zero_bidding.entity.ZeroProduct;
import com.pritania.util.ImageUtils;

/**
 * 竞拍商品：图片、名称、当前价；补货中(2)、已下架(3)的商品标出状态。
 */
public class ZeroBiddingProductAdapter extends BaseQuickAdapter<ZeroProduct.ZeroProductBean, BaseViewHolder> {

    public ZeroBiddingProductAdapter() {
        super(R.layout.item_zero_bidding_product);
    }

    @Override
    protected void convert(BaseViewHolder holder, ZeroProduct.ZeroProductBean item) {
        ImageUtils.loadCornersImage(holder.getView(R.id.iv_product), item.getImg(), 6);
        holder.setText(R.id.tv_name, item.getName());
        // The price line starts as the current bid with its fraction cut off, so 12.9 gives "当前价
        // 12 迷你点". Status 2 or 3 then replaces it with a label, and any other status keeps the
        // price.
        String price = "当前价 " + (int) item.getIntegral() + " 迷你点";
        if (item.getStatus() == 2) {
            price = "补货中";
        } else if (item.getStatus() == 3) {
            price = "已下架";
        }
        holder.setText(R.id.tv_price, price);
    }
}
