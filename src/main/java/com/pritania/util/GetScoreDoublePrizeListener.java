/*
 * Confirming the prize dialog opens the exchange screen for the chosen product, in the activity
 * held by the owning GetScoreDoubleHighPriceCallBack.
 */
package com.pritania.util;

import com.pritania.activity.EntityExchangeInfoActivity;
import com.pritania.activity.SkinExchangeInfoActivity;
import com.pritania.config.ConfigManager;
import com.pritania.dialog.Critical30PrizeDialog;
import com.pritania.entity.Product;

    class GetScoreDoublePrizeListener implements Critical30PrizeDialog.Listener {
        final GetScoreDoubleHighPriceCallBack highPriceCallBack;

        GetScoreDoublePrizeListener(GetScoreDoubleHighPriceCallBack highPriceCallBack) {
            this.highPriceCallBack = highPriceCallBack;
        }

        @Override
        public void onConfirm(Product product) {
            // The config's skin flag picks between the skin and the entity exchange screens; both
            // get the same 5 and empty-string arguments.
            if (ConfigManager.getInstance().getIS_SKIN()) {
                SkinExchangeInfoActivity.start(this.highPriceCallBack.activity, 5, product, false, "");
            } else {
                EntityExchangeInfoActivity.Companion.start(this.highPriceCallBack.activity, 5, product, "");
            }
        }
    }
