/*
 * Binds each Product to an item_welfare row in a list that can load more pages. A full bind fills
 * in the image, name, whole-number price, redeemed count, collect icon and exchange button. A
 * partial bind refreshes only the collect icon or the exchange button, using the same two helpers
 * so both paths give the same result. The exchange button's state comes from comparing the stored
 * score with the product amount.
 */
package com.pritania.core.welfare;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pritania.R;
import com.pritania.config.APP;
import com.pritania.config.ConfigManager;
import com.pritania.entity.Product;
import com.pritania.util.ImageUtils;
import com.sw.basiclib.cache.score.SpScore;

import java.math.BigDecimal;
import java.util.List;

public class WelfareAdapter extends BaseQuickAdapter<Product, BaseViewHolder> implements LoadMoreModule {

    /**
     * Fixed at construction; when true, every row hides its collect icon.
     */
    private boolean isFromSearch;

    public WelfareAdapter(boolean isFromSearch) {
        super(R.layout.item_welfare);
        this.isFromSearch = isFromSearch;
    }

    @Override
    protected void convert(BaseViewHolder helper, Product product) {
        ImageView ivProduct = helper.getView(R.id.ivProduct);
        TextView tvName = helper.getView(R.id.tvName);
        TextView tvPrice = helper.getView(R.id.tvPrice);
        TextView tvConvertCount = helper.getView(R.id.tv_convert_count);
        TextView tvExchange = helper.getView(R.id.tv_exchange);
        ConstraintLayout clExchange = helper.getView(R.id.cl_exchange);
        ImageView ivCollect = helper.getView(R.id.iv_collect);

        ImageUtils.loadImg(ivProduct, product.getImg());
        tvName.setText(product.getName());
        // The BigDecimal's intValue drops the fraction toward zero, so an amount of 12.75 shows as
        // 12.
        tvPrice.setText(String.valueOf(new BigDecimal(product.getAmount()).intValue()));
        tvConvertCount.setText("已兑换" + product.getConvertCount());
        ivCollect.setVisibility(isFromSearch ? View.GONE : View.VISIBLE);
        updateExchangeStatus(tvExchange, clExchange, product.getAmount());
        // A toType of 5 hides the price; any other value shows it again, which matters because
        // rows are reused.
        if (product.getToType() == 5) {
            tvPrice.setVisibility(View.GONE);
        } else {
            tvPrice.setVisibility(View.VISIBLE);
        }
        // Only hides the count and never sets it visible again, so reused rows keep the count
        // hidden under this app setting.
        if (ConfigManager.app == APP.SkinChangeKing) {
            tvConvertCount.setVisibility(View.GONE);
        }

        updateCollectStatus(ivCollect, product.isCollect());
    }

    private void updateExchangeStatus(TextView tvExchange, ConstraintLayout clExchange, double amount) {
        // Needs the score to be strictly greater, so a score of 100 against an amount of 100 gets
        // the cannot-exchange text and background.
        if (SpScore.getScore() > amount) {
            tvExchange.setText("立即兑换");
            clExchange.setBackgroundResource(R.drawable.bg_product_can_exchange);
        } else {
            tvExchange.setText("获取迷你点");
            clExchange.setBackgroundResource(R.drawable.bg_product_cant_exchange);
        }
    }

    private void updateCollectStatus(ImageView ivCollect, boolean isCollect) {
        if (isCollect) ivCollect.setImageResource(R.mipmap.ic_collect_light);
        else ivCollect.setImageResource(R.mipmap.ic_collect_gray);
    }

    @Override
    protected void convert(BaseViewHolder holder, Product item, List<?> payloads) {
        super.convert(holder, item, payloads);
        if (payloads != null && !payloads.isEmpty()) {
            // Only the first payload is read, and it must be an Integer view id or the cast
            // throws.
            int viewId = (int) payloads.get(0);
            if (viewId == R.id.iv_collect) {
                updateCollectStatus(holder.getView(R.id.iv_collect), item.isCollect());
            } else if (viewId == R.id.cl_exchange) {
                // Refreshes the button text and background as the full bind does.
                updateExchangeStatus(holder.getView(R.id.tv_exchange), holder.getView(R.id.cl_exchange), item.getAmount());
            }
        }
    }
}
