/*
 * Shows the current user's wishes in a list, with one text view that either says there are none or
 * reports a network error. initLayout gets its views from the layout returned by getLayout, wires
 * the RecyclerView to a WishListAdapter, and asks MineModel for the wish list.
 */
package com.pritania.core.wish_list;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.core.wish_list.adapter.WishListAdapter;
import com.pritania.core.wish_list.entity.WishListBean;
import com.pritania.model.MineModel;
import com.pritania.plugs.CommonCallBack;

import java.util.List;

/**
 * 我的心愿单：提交过的心愿及其状态。
 */
public class WishListActivity extends BaseActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_mine_list;
    }

    @Override
    protected void initLayout() {
        initToolBar("我的心愿", null, null);
        TextView tvEmpty = findViewById(R.id.tv_empty);
        RecyclerView recyclerView = findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        WishListAdapter adapter = new WishListAdapter();
        recyclerView.setAdapter(adapter);

        MineModel.getInstance().getWishList(new CommonCallBack<WishListBean>() {
            @Override
            public void onCallBack(WishListBean bean) {
                // A null response is treated like an empty one: the adapter gets null and the
                // empty text is shown.
                List<WishListBean.Item> list = bean == null ? null : bean.getList();
                adapter.setList(list);
                tvEmpty.setVisibility(list == null || list.isEmpty() ? View.VISIBLE : View.GONE);
                tvEmpty.setText("还没有许过心愿");
            }

            @Override
            public void onError() {
                // On failure the adapter keeps whatever rows it already had, and the same text
                // view shows the network error instead.
                tvEmpty.setVisibility(View.VISIBLE);
                tvEmpty.setText(R.string.error_network);
            }
        });
    }
}
