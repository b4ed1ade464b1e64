/*
 * Shows the user's bag items in a four-column grid, loaded once from MineModel. Tapping an item
 * opens a PropertyDialog for it. tvEmpty shows either an empty-bag message or a network error.
 */
package com.pritania.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.adapter.PropertyAdapter;
import com.pritania.dialog.PropertyDialog;
import com.pritania.entity.PropertyBean;
import com.pritania.model.MineModel;
import com.pritania.plugs.CommonCallBack;

import java.util.List;

/**
 * 我的背包：碎片和冲刺卡等道具，点开看说明。
 */
public class MyBagActivity extends BaseActivity {

    private PropertyAdapter adapter;
    private TextView tvEmpty;

    @Override
    protected int getLayout() {
        return R.layout.activity_mine_list;
    }

    @Override
    protected void initLayout() {
        initToolBar("我的背包", null, null);
        tvEmpty = findViewById(R.id.tv_empty);
        RecyclerView recyclerView = findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        adapter = new PropertyAdapter();
        recyclerView.setAdapter(adapter);
        // The item is fetched by the tapped position at the moment of the tap, so it matches
        // whatever list the adapter currently holds.
        adapter.setOnItemClickListener((a, view, position) ->
                new PropertyDialog(adapter.getItem(position)).show(getSupportFragmentManager(), "property"));

        MineModel.getInstance().getKnapsackInfo(new CommonCallBack<PropertyBean>() {
            @Override
            public void onCallBack(PropertyBean bean) {
                // A null response is treated like an empty bag: the adapter gets null and the
                // empty message is shown.
                List<PropertyBean.item> list = bean == null ? null : bean.getList();
                adapter.setList(list);
                tvEmpty.setVisibility(list == null || list.isEmpty() ? View.VISIBLE : View.GONE);
                // The text is set on every load because the same view also carries the network
                // error message from onError.
                tvEmpty.setText("背包空空如也");
            }

            @Override
            public void onError() {
                tvEmpty.setVisibility(View.VISIBLE);
                // On a failed load the grid stays as it was and tvEmpty shows the network error.
                tvEmpty.setText(R.string.error_network);
            }
        });
    }
}
