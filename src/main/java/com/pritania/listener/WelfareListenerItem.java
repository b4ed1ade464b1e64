/*
 * Handles taps on child views inside welfare list rows, dispatching on the tapped view id. The
 * exchange button runs the shared gates of score, activity and confirmation at full price, logging
 * a click statistic once the score suffices. The collect icon asks CollectCenterModel to change
 * the collect state and, in its callback, flips the row's flag and notifies just that row with the
 * icon id as payload. The fast-click guard and login check run before the dispatch, so they apply
 * to both ids.
 */
package com.pritania.listener;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.lanrotro.umeng.statistics.StatisticsHelper;
import com.lanrotro.umeng.statistics.StatisticsValue;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.activity.EntityExchangeInfoActivity;
import com.pritania.activity.SkinExchangeInfoActivity;
import com.pritania.cache.config.SpConfig;
import com.pritania.common.ScoreManager;
import com.pritania.config.ConfigManager;
import com.pritania.core.login.LoginActivity;
import com.pritania.core.welfare.WelfareAdapter;
import com.pritania.entity.Product;
import com.pritania.model.CollectCenterModel;
import com.pritania.plugs.CallBack;
import com.pritania.plugs.Callable;
import com.pritania.util.DialogUtil;
import com.pritania.util.FastClickUtil;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.cache.active.SpActive;
import com.sw.basiclib.cache.user.SpUser;

import java.util.List;

public class WelfareListenerItem implements OnItemChildClickListener {

    private Context mContext;

    private int pagerPosition;

    /**
     * Exposes the context given at construction; the collect branch reads it through here.
     */
    public Context getmContext() {
        return mContext;
    }

    public WelfareListenerItem(Context context, int pagerPosition) {
        this.mContext = context;
        this.pagerPosition = pagerPosition;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (FastClickUtil.isFastClick(view.getId())) {
            return;
        }
        if (!SpUser.checkLogin()) {
            showLoginDialog();
            return;
        }
        WelfareAdapter welfareAdapter = ((WelfareAdapter) adapter);
        // pid and the collect flag are read at tap time for every child id; the collect callback
        // later writes the negation of this captured flag, so a row with collect true is set to
        // false.
        int pid = welfareAdapter.getData().get(position).getPid();
        Boolean collect = welfareAdapter.getData().get(position).isCollect();
        switch (view.getId()) {
            // Exchange branch: the same checks as the list listeners at full price, e.g. a score
            // of 80 against an amount of 100 opens the shortage dialog.
            case R.id.cl_exchange:
                List<Product> list = welfareAdapter.getData();
                if (list == null || list.size() == 0) {
                    return;
                }
                Product product = list.get(position);
                double score = ScoreManager.getInstance().getScore();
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
                    // The statistic is logged on both sufficient-score branches, before either
                    // dialog opens.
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
                break;
            case R.id.iv_collect:
                // The row is updated only inside the callback, so the icon changes only when the
                // model calls back.
                CollectCenterModel.getInstance().getCollectState(getmContext(), pid, collect, new Callable() {
                    @Override
                    public void call(Object data) {
                        welfareAdapter.getData().get(position).setCollect(!collect);
                        // With a header the adapter rows sit one below the data index, so data
                        // item 3 is adapter row 4. The icon id is passed as the payload so the
                        // bind step can tell this is a collect-only change.
                        if (welfareAdapter.getHeaderLayout() != null) {
                            welfareAdapter.notifyItemChanged(position + 1, R.id.iv_collect);
                        } else {
                            welfareAdapter.notifyItemChanged(position, R.id.iv_collect);
                        }
                    }
                });
                break;
        }
    }

    private void showActiveDialog(String pId, String tip) {
        // Uses true as the last flag, matching the score dialog call in the exchange branch.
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
