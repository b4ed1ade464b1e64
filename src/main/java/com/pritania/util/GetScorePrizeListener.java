/*
 * Confirming the prize dialog opens the exchange screen for the chosen product, in the activity
 * held by the owning GetScoreHighPriceCallBack. The config's skin flag chooses between skin and
 * entity exchange.
 */
package com.pritania.util;

import com.pritania.activity.EntityExchangeInfoActivity;
import com.pritania.activity.SkinExchangeInfoActivity;
import com.pritania.config.ConfigManager;
import com.pritania.dialog.Critical30PrizeDialog;
import com.pritania.entity.Product;

    class GetScorePrizeListener implements Critical30PrizeDialog.Listener {
        final GetScoreHighPriceCallBack highPriceCallBack;

        GetScorePrizeListener(GetScoreHighPriceCallBack highPriceCallBack) {
            this.highPriceCallBack = highPriceCallBack;
        }

        @Override
        public void onConfirm(Product product) {
            // Both branches pass the same 5 and empty-string arguments; only the skin screen takes
            // the extra false.
            if (ConfigManager.getInstance().getIS_SKIN()) {
                SkinExchangeInfoActivity.start(this.highPriceCallBack.activity, 5, product, false, "");
            } else {
                EntityExchangeInfoActivity.Companion.start(this.highPriceCallBack.activity, 5, product, "");
            }
        }
    }
