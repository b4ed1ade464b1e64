/*
 * Receives the high-priced product lookup and shows that product in the 30-prize dialog.
 * Confirming the dialog opens the skin exchange page when the skin config is on and the entity
 * exchange page otherwise, both with 5 and an empty string.
 */
package com.pritania.util;

import com.pritania.BaseActivity;
import com.pritania.activity.EntityExchangeInfoActivity;
import com.pritania.activity.SkinExchangeInfoActivity;
import com.pritania.config.ConfigManager;
import com.pritania.dialog.Critical30PrizeDialog;
import com.pritania.entity.HighPriceBean;
import com.pritania.entity.Product;
import com.pritania.plugs.CommonCallBack;

class HighPriceCallBack implements CommonCallBack<HighPriceBean> {
    final BaseActivity activity;

    HighPriceCallBack(CriticalRewardCallBack owner, BaseActivity parentActivity) {
        activity = parentActivity;
    }

    @Override
    public void onCallBack(HighPriceBean bean) {
        DialogUtil.showCritical30PrizeDialog(activity, bean.getProduct(), new Critical30PrizeDialog.Listener() {
            @Override
            public void onConfirm(Product product) {
                if (ConfigManager.getInstance().getIS_SKIN()) {
                    SkinExchangeInfoActivity.start(activity, 5, product, false, "");
                } else {
                    EntityExchangeInfoActivity.Companion.start(activity, 5, product, "");
                }
            }
        });
    }

    /**
     * A failed lookup shows nothing.
     */
    @Override
    public void onError() {
    }
}
