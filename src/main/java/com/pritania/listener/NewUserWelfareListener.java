/*
 * Handles taps on new-user welfare list items by walking a fixed chain of gates: a repeat-tap
 * guard, a login check, a score check, an activity check and finally an exchange confirmation.
 * Unlike the other welfare listeners, a product here costs 60 percent of its listed amount, both
 * for the score gate and for the price printed in the confirmation. mContext is shared by every
 * step and is cast to BaseActivity for the dialogs and the login screen, so it must be one.
 */
package com.pritania.listener;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.pritania.BaseActivity;
import com.pritania.activity.EntityExchangeInfoActivity;
import com.pritania.activity.SkinExchangeInfoActivity;
import com.pritania.adapter.NewUserWelfareAdapter;
import com.pritania.cache.config.SpConfig;
import com.pritania.common.ScoreManager;
import com.pritania.config.ConfigManager;
import com.pritania.core.login.LoginActivity;
import com.pritania.entity.Product;
import com.pritania.plugs.CallBack;
import com.pritania.util.DialogUtil;
import com.pritania.util.FastClickUtil;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.cache.active.SpActive;
import com.sw.basiclib.cache.user.SpUser;

import java.util.List;

public class NewUserWelfareListener implements OnItemClickListener {

    private Context mContext;

    public NewUserWelfareListener(Context context) {
        this.mContext = context;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (FastClickUtil.isFastClick(view.getId())) {
            return;
        }
        if (!SpUser.checkLogin()) {
            showLoginDialog();
            return;
        }
        List<Product> list = ((NewUserWelfareAdapter) adapter).getData();
        if (list == null || list.size() == 0) {
            return;
        }
        Product product = list.get(position);
        double score = ScoreManager.getInstance().getScore();
        // The score gate uses 60 percent of the amount: an amount of 100 needs a score of at least
        // 60, and an amount of 99 needs at least 59.4.
        if (score < product.getAmount() * 0.6) {
            if (AdConfig.OPEN_AD) {
                DialogUtil.showGetScoreDialog((BaseActivity) mContext, "迷你点不足，赶紧看广告赚迷你点", String.valueOf(product.getPid()), true);
            } else {
                DialogUtil.showFreeDialog((BaseActivity) mContext, "迷你点的不足，赶紧赚迷你点", "知道了", new CallBack() {
                    @Override
                    public void call(Object data) {
                    }
                });
            }
        } else if (SpActive.getActive() < SpConfig.getNeedActive()) {
            if (ConfigManager.getInstance().getIS_SKIN()) {
                // The shortfall is computed into the text: with 10 activity needed and 4 earned,
                // the message asks for 6 more.
                showActiveDialog(String.valueOf(product.getPid()), "活跃度不足哟～<br/>该稀有福利还需要" + (SpConfig.getNeedActive() - SpActive.getActive()) + "活跃度");
            } else {
                showActiveDialog(String.valueOf(product.getPid()), "还差" + (SpConfig.getNeedActive() - SpActive.getActive()) + "活跃度包邮送到家");
            }
        } else {
            showExchangeSkinDialog(product);
        }
    }

    private void showActiveDialog(String pId, String tip) {
        DialogUtil.showGetActiveDialog((BaseActivity) mContext, pId, tip, true);
    }

    private void showExchangeSkinDialog(Product product) {
        // The price label floors the discounted amount and keeps the double form, so an amount of
        // 99 prints as 59.0 before the exchange word.
        DialogUtil.showExchangeTipDialog(mContext, product.getImg(), product.getName(), Math.floor(product.getAmount() * 0.6) + " 兑换", new CallBack() {
            @Override
            public void call(Object data) {
                if (ConfigManager.getInstance().getIS_SKIN()) {
                    // The skin flag is read again when the confirmation callback runs, so its
                    // value at that moment, not at tap time, picks the target screen.
                    SkinExchangeInfoActivity.start(mContext, 1, product, true, "");
                } else {
                    EntityExchangeInfoActivity.Companion.start(mContext, 1, product, "");
                }
            }
        });
    }

    private void showLoginDialog() {
        BaseActivity activity = (BaseActivity) mContext;
        if (activity == null) {
            return;
        }
        LoginActivity.start(activity);
    }
}
