/*
 * Binds property entries to item_property as an icon and a label of the form name plus count. Type
 * 1 entries are shown as fragments, and ConfigManager's skin flag picks which coupon word appears
 * in the label.
 */
package com.pritania.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pritania.R;
import com.pritania.config.ConfigManager;
import com.pritania.entity.PropertyBean;
import com.pritania.util.ImageUtils;

public class PropertyAdapter extends BaseQuickAdapter<PropertyBean.item, BaseViewHolder> {
    /**
     * These fields are overwritten on every bind, so they only refer to the views of the row bound
     * last.
     */
    private TextView tvMoneyFragmentName;
    private ImageView ivIcon;

    public PropertyAdapter() {
        super(R.layout.item_property);
    }

    @Override
    protected void convert(BaseViewHolder helper, PropertyBean.item item) {
        ivIcon =  helper.getView(R.id.iv_property_icon);
        tvMoneyFragmentName =helper.getView(R.id.tv_property_name);

        // This first loads the URL image; the branches below may load into the same view again,
        // and the later load is the one shown.
        ImageUtils.loadImgByUrl(ivIcon, item.getImg());

        // Type 1 labels read name + "碎片X" + count, so "点券" with count 5 gives "点券碎片X5". When
        // getIS_SKIN is false, "点券" is replaced with "福券", giving "福券碎片X5".
        if (item.getType() == 1 ) {
            // A name containing "点券" gets the local ic_money icon instead of the URL image.
            if (!TextUtils.isEmpty(item.getName()) && item.getName().contains("点券")){
                ImageUtils.loadImg(ivIcon, R.mipmap.ic_money);
            }else {
                ImageUtils.loadImgByUrl(ivIcon, item.getImg());
            }
            if (ConfigManager.getInstance().getIS_SKIN()) {
                tvMoneyFragmentName.setText(String.format("%s碎片X%d", item.getName(), item.getCount()));
            }else {
                tvMoneyFragmentName.setText(String.format("%s碎片X%d", item.getName().replace("点券","福券"), item.getCount()));
            }
        } else {
            // Other types read name + "X" + count, for example "卡X3", always with the fixed
            // ic_result_rush_card icon.
            tvMoneyFragmentName.setText(String.format("%sX%d", item.getName(), item.getCount()));
            ImageUtils.loadImg(ivIcon, R.mipmap.ic_result_rush_card);
        }
    }
}
