/*
 * Handles taps on search result welfare items with the same gate chain as the other welfare
 * listeners: repeat-tap guard, login, score, activity, then an exchange confirmation that opens
 * the skin or entity exchange screen. Here the full product amount is the price, and the last flag
 * passed to the score, activity and skin exchange calls is false. A click statistic is sent once
 * the score suffices, whichever of the last two branches follows, but never when the score falls
 * short.
 */
package com.pritania.listener;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lanrotro.umeng.statistics.StatisticsHelper;
import com.lanrotro.umeng.statistics.StatisticsValue;
import com.pritania.BaseActivity;
import com.pritania.activity.EntityExchangeInfoActivity;
import com.pritania.activity.SkinExchangeInfoActivity;
import com.pritania.cache.config.SpConfig;
import com.pritania.common.ScoreManager;
import com.pritania.config.ConfigManager;
import com.pritania.core.login.LoginActivity;
import com.pritania.core.welfare.WelfareAdapter;
import com.pritania.entity.Product;
import com.pritania.plugs.CallBack;
import com.pritania.util.DialogUtil;
import com.pritania.util.FastClickUtil;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.cache.active.SpActive;
import com.sw.basiclib.cache.user.SpUser;

import java.util.List;

public class SearchWelfareListener implements OnItemClickListener {

    private Context mContext;

    public SearchWelfareListener(Context context) {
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
        // The cast means this listener only works on a WelfareAdapter; the empty-list return
        // guards the lookup by position.
        List<Product> list = ((WelfareAdapter) adapter).getData();
        if (list == null || list.size() == 0) {
            return;
        }
        Product product = list.get(position);
        double score = ScoreManager.getInstance().getScore();
        // Full price applies: an amount of 50 needs a score of at least 50, and a score of 49.9
        // falls into the shortage dialog.
        if (score < product.getAmount()) {
            if (AdConfig.OPEN_AD) {
                DialogUtil.showGetScoreDialog((BaseActivity) mContext, "迷你点不足，赶紧看广告赚迷你点吧", String.valueOf(product.getPid()), false);
            } else {
                DialogUtil.showFreeDialog((BaseActivity) mContext, "迷你点不足，赶紧赚迷你点吧", "知道了", new CallBack() {
                    @Override
                    public void call(Object data) {
                    }
                });
            }
        } else if (SpActive.getActive() < SpConfig.getNeedActive()) {
            // The event is logged before the activity dialog too, so it counts every tap with
            // enough score, not only taps that reach the exchange confirmation.
            StatisticsHelper.onEvent(mContext, StatisticsValue.COIN_ENOUGH_CLICK_EXCHANGE_BTN);
            if (ConfigManager.getInstance().getIS_SKIN()) {
                showActiveDialog(String.valueOf(product.getPid()), "活跃度不足哟～<br/>该稀有福利还需要" + (SpConfig.getNeedActive() - SpActive.getActive()) + "活跃度");
            } else {
                showActiveDialog(String.valueOf(product.getPid()), "还差" + (SpConfig.getNeedActive() - SpActive.getActive()) + "活跃度包邮送到家");
            }
        } else {
            StatisticsHelper.onEvent(mContext, StatisticsValue.COIN_ENOUGH_CLICK_EXCHANGE_BTN);
            showExchangeSkinDialog(product);
        }
    }

    private void showActiveDialog(String pId, String tip) {
        DialogUtil.showGetActiveDialog((BaseActivity) mContext, pId, tip, false);
    }

    private void showExchangeSkinDialog(Product product) {
        // The raw amount is appended to the label with no scaling or flooring.
        DialogUtil.showExchangeTipDialog(mContext, product.getImg(), product.getName(), product.getAmount() + " 兑换", new CallBack() {
            @Override
            public void call(Object data) {
                if (ConfigManager.getInstance().getIS_SKIN()) {
                    SkinExchangeInfoActivity.start(mContext, 1, product, false, "");
                } else {
                    EntityExchangeInfoActivity.Companion.start(mContext, 1, product, "");
                }
            }
        });
    }

    private void showLoginDialog() {
        // The cast runs before the null check, so a context that is not a BaseActivity fails here
        // with a ClassCastException; only a null one returns quietly.
        BaseActivity activity = (BaseActivity) mContext;
        if (activity == null) {
            return;
        }
        LoginActivity.start(activity);
    }
}
