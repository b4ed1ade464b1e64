/*
 * Handles taps on the main welfare list. A product whose extra image string is non-empty is sent
 * to its detail screen before any score or activity check, so those products never reach the
 * dialogs from here; every other product goes through the shared gates of score, activity and
 * exchange confirmation at full price. The context is cast to BaseActivity for dialogs and login,
 * and used directly to start the detail activity.
 */
package com.pritania.listener;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.pritania.BaseActivity;
import com.pritania.activity.EntityExchangeInfoActivity;
import com.pritania.activity.ProductDetailActivity;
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

public class WelfareListener implements OnItemClickListener {

    private Context mContext;

    public WelfareListener(Context context) {
        this.mContext = context;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A rapid repeat on the same view id is dropped before anything else, including the login
        // redirect.
        if (FastClickUtil.isFastClick(view.getId())) {
            return;
        }
        // Logged-out users go to the login screen and the tap is otherwise discarded; nothing here
        // retries it after login.
        if (!SpUser.checkLogin()) {
            showLoginDialog();
            return;
        }
        List<Product> list = ((WelfareAdapter) adapter).getData();
        if (list == null || list.size() == 0) {
            return;
        }
        Product product = list.get(position);
        double score = ScoreManager.getInstance().getScore();
        //需要跳转到商品详情
        if (!TextUtils.isEmpty(product.getImgs())) {
            // The whole Product goes into the intent extra under the detail activity's key, so
            // Product must be a type an Intent extra accepts.
            mContext.startActivity(new Intent(mContext, ProductDetailActivity.class).putExtra(ProductDetailActivity.KEY_PRODUCT, product));
            return;
        }
        // Comparing the double score to the amount lets an exact match pass: a score of 30 against
        // an amount of 30 goes on to the activity check.
        if (score < product.getAmount()) {
            if (AdConfig.OPEN_AD) {
                DialogUtil.showGetScoreDialog((BaseActivity) mContext, "迷你点不足，赶紧看广告赚迷你点", String.valueOf(product.getPid()), true);
            } else {
                DialogUtil.showFreeDialog((BaseActivity) mContext, "迷你点不足，赶紧赚迷你点", "知道了", new CallBack() {
                    @Override
                    public void call(Object data) {
                    }
                });
            }
        } else if (SpActive.getActive() < SpConfig.getNeedActive()) {
            // The skin flag picks the message for a user short on activity.
            if (ConfigManager.getInstance().getIS_SKIN()) {
                showActiveDialog(String.valueOf(product.getPid()), "活跃度不足哟～<br/>该稀有福利还需要" + (SpConfig.getNeedActive() - SpActive.getActive()) + "活跃度");
            } else {
                showActiveDialog(String.valueOf(product.getPid()), "还差" + (SpConfig.getNeedActive() - SpActive.getActive()) + "活跃度包邮送到家");
            }
        } else {
            showExchangeSkinDialog(product);
        }
    }

    private void showActiveDialog(String pId, String tip) {
        // Passes true as the last flag, the same value used for the score dialog above, unlike the
        // search listener.
        DialogUtil.showGetActiveDialog((BaseActivity) mContext, pId, tip, true);
    }

    private void showExchangeSkinDialog(Product product) {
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
        BaseActivity activity = (BaseActivity) mContext;
        if (activity == null) {
            return;
        }
        LoginActivity.start(activity);
    }
}
