/*
 * Loads the user's raffle prize records once in initLayout and shows them in a four-column grid. A
 * toast appears when the list comes back empty or the request fails.
 */
package com.pritania.core.raffle_pool.activity;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrotro.toast.ToastUtil;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.core.raffle_pool.adapter.RafflePoolRecordItemAdapter;
import com.pritania.core.raffle_pool.bean.RafflePoolRecordBean;
import com.pritania.core.raffle_pool.model.RafflePoolModel;
import com.pritania.plugs.CommonCallBack;

/**
 * 夺宝开奖记录：自己每张券开出的奖励。
 */
public class RafflePoolRecordActivity extends BaseActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_active_list;
    }

    @Override
    protected void initLayout() {
        initToolBar("开奖记录", "", null);
        RafflePoolRecordItemAdapter adapter = new RafflePoolRecordItemAdapter();
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setAdapter(adapter);
        RafflePoolModel.getInstance().getDrawRecord(new CommonCallBack<RafflePoolRecordBean>() {
            @Override
            public void onCallBack(RafflePoolRecordBean bean) {
                adapter.setList(bean.getList());
                // The empty check reads the adapter's data after setList, not the bean's list, so
                // it judges what the grid now shows.
                if (adapter.getData().isEmpty()) {
                    ToastUtil.show("暂无开奖记录");
                }
            }

            @Override
            public void onError() {
                // On failure the grid stays empty and the empty-list message is not shown.
                ToastUtil.show(getString(R.string.error_network));
            }
        });
    }
}
