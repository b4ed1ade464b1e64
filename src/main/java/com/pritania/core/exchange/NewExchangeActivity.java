/*
 * Loads the exchange list once through ExchangeModel, fills the adapter, and shows the empty text
 * or the network error in tvEmpty. A successful load may open the notification prompt. Tapping a
 * row opens RankingActivity with that row's id and pid, and the adapter's timers are cleared in
 * onDestroy.
 */
package com.pritania.core.exchange;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.activity.RankingActivity;
import com.pritania.cache.SpExchange;
import com.pritania.core.exchange.adapter.ExchangeListAdapter;
import com.pritania.dialog.OpenNotificationDialog;
import com.pritania.entity.MyExchangeBean;
import com.pritania.model.ExchangeModel;
import com.pritania.plugs.CommonCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 兑换记录：我参与的兑换排队，点一行打开那一场。有订单待确认或发货中、且还没开启日历提醒时，提示开启提醒。
 */
public class NewExchangeActivity extends BaseActivity {

    private ExchangeListAdapter adapter;
    private TextView tvEmpty;

    @Override
    protected int getLayout() {
        return R.layout.activity_mine_list;
    }

    @Override
    protected void initLayout() {
        initToolBar("兑换记录", null, null);
        tvEmpty = findViewById(R.id.tv_empty);
        RecyclerView recyclerView = findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ExchangeListAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) ->
                RankingActivity.start(this, adapter.getItem(position).getId(), adapter.getItem(position).getPid()));

        ExchangeModel.getInstance().getExchangeList(this, true, new CommonCallBack<MyExchangeBean>() {
            @Override
            public void onCallBack(MyExchangeBean bean) {
                // A null bean or list becomes an empty list, so the adapter, the empty check and
                // the status scan all work on a real list.
                List<MyExchangeBean.Item> list = bean == null || bean.getList() == null ? new ArrayList<>() : bean.getList();
                adapter.setList(list);
                showEmpty(list.isEmpty() ? "暂无兑换记录" : null);
                // All three checks must pass: the SpExchange calendar flag is off, some item has
                // status 4 or 5, and the activity is not finishing, so the dialog is never shown
                // on a closing screen.
                if (!SpExchange.isOpenCalendar() && hasOrderInProgress(list) && !isFinishing()) {
                    new OpenNotificationDialog().show(getSupportFragmentManager(), "open_notification");
                }
            }

            @Override
            public void onError() {
                showEmpty(getString(R.string.error_network));
            }
        });
    }

    /** 4 待确认，5 发货中 */
    private boolean hasOrderInProgress(List<MyExchangeBean.Item> list) {
        // Stops at the first match; e.g. statuses [2, 5] return true, and an empty list returns
        // false.
        for (MyExchangeBean.Item item : list) {
            if (item.getStatus() == 4 || item.getStatus() == 5) {
                return true;
            }
        }
        return false;
    }

    /**
     * Null hides tvEmpty; any text shows it.
     */
    private void showEmpty(String text) {
        tvEmpty.setVisibility(text == null ? View.GONE : View.VISIBLE);
        tvEmpty.setText(text);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Timers held by the adapter are stopped once the screen is destroyed.
        adapter.clearTimers();
    }
}
