/*
 * Sends a product confirmed in Ranking20PrizeDialog to an exchange form, passing the ranking
 * activity's sessionNum.
 */
package com.pritania.activity;

import com.pritania.config.ConfigManager;
import com.pritania.dialog.Ranking20PrizeDialog;
import com.pritania.entity.Product;

class PrizeConfirmListener implements Ranking20PrizeDialog.Listener {

    final RankingActivity rankingActivity;

    PrizeConfirmListener(RankingActivity rankingActivity) {
        this.rankingActivity = rankingActivity;
    }

    @Override
    public void onConfirm(Product product) {
        // The skin flag picks the skin or entity exchange screen; both get source code 6.
        if (ConfigManager.getInstance().getIS_SKIN()) {
            SkinExchangeInfoActivity.start(rankingActivity, 6, product, false, rankingActivity.sessionNum);
        } else {
            EntityExchangeInfoActivity.Companion.start(rankingActivity, 6, product, rankingActivity.sessionNum);
        }
    }
}
