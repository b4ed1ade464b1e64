/*
 * Paged list of praise posts: load(page) asks MineModel for one page, and the shared page field
 * moves forward only when a page arrives, so a failed load-more asks for the same next page again.
 * Page 1 replaces the list and drives the empty label; later pages append.
 */
package com.pritania.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.adapter.ExchangeDetailAdapter;
import com.pritania.entity.Praises;
import com.pritania.model.MineModel;
import com.pritania.plugs.CommonCallBack;

import java.util.List;

/**
 * 兑换详情：兑换成功的用户晒单，上拉加载下一页。
 */
public class ExchangeDetailActivity extends BaseActivity {

    private ExchangeDetailAdapter adapter;
    private TextView tvEmpty;
    private int page = 1;

    @Override
    protected int getLayout() {
        return R.layout.activity_mine_list;
    }

    @Override
    protected void initLayout() {
        initToolBar("兑换详情", null, null);
        tvEmpty = findViewById(R.id.tv_empty);
        RecyclerView recyclerView = findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ExchangeDetailAdapter();
        recyclerView.setAdapter(adapter);
        // Always asks for the page after the last one that arrived.
        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> load(page + 1));
        load(1);
    }

    private void load(int toPage) {
        MineModel.getInstance().getPraises(toPage, new CommonCallBack<List<Praises>>() {
            @Override
            public void onCallBack(List<Praises> list) {
                page = toPage;
                if (toPage == 1) {
                    adapter.setList(list);
                    tvEmpty.setVisibility(list == null || list.isEmpty() ? View.VISIBLE : View.GONE);
                    tvEmpty.setText("暂无晒单");
                } else if (list != null) {
                    adapter.addData(list);
                }
                // A null page or one shorter than MineModel.PAGE_SIZE ends paging; a full page
                // leaves load-more available.
                if (list == null || list.size() < MineModel.PAGE_SIZE) {
                    adapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    adapter.getLoadMoreModule().loadMoreComplete();
                }
            }

            @Override
            public void onError() {
                // A first-page failure shows the network error in the empty label; a later failure
                // marks the load-more footer as failed.
                if (toPage == 1) {
                    tvEmpty.setVisibility(View.VISIBLE);
                    tvEmpty.setText(R.string.error_network);
                } else {
                    adapter.getLoadMoreModule().loadMoreFail();
                }
            }
        });
    }
}
