package com.pritania.util;

import com.pritania.activity.EntityExchangeInfoActivity;
import com.pritania.activity.SkinExchangeInfoActivity;
import com.pritania.config.ConfigManager;
import com.pritania.dialog.Critical30PrizeDialog;
import com.pritania.entity.Product;

    /**
     * Prize listener for the nested reward chain; it opens the same exchange screens with the same
     * arguments as the first-level listener.
     */
    class GetScoreDoublePrizeListener implements Critical30PrizeDialog.Listener {
        final GetScoreDoubleHighPriceCallBack this$4;

        GetScoreDoublePrizeListener(GetScoreDoubleHighPriceCallBack dialogUtil$8$1$3$1$2) {
            this.this$4 = dialogUtil$8$1$3$1$2;
        }

        @Override
        public void onConfirm(Product product) {
            if (ConfigManager.getInstance().getIS_SKIN()) {
                // Type 5 and the empty string match the other prize listener, so both paths open
                // identical screens.
                SkinExchangeInfoActivity.start(this.this$4.val$activity, 5, product, false, "");
            } else {
                EntityExchangeInfoActivity.Companion.start(this.this$4.val$activity, 5, product, "");
            }
        }
    }
