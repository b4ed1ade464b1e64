/*
 * Lists the user's customer-service messages a page at a time through MineModel. The field page
 * holds the last page that loaded. The adapter's load-more hook asks for page + 1, and each reply
 * either replaces the list for page 1 or is appended.
 */
package com.pritania.core.customer;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.activity.H5Activity;
import com.pritania.config.Constant;
import com.pritania.core.customer.adapter.CustomerMessageAdapter;
import com.pritania.core.customer.entity.CustomerMessageBean;
import com.pritania.model.MineModel;
import com.pritania.plugs.CommonCallBack;

import java.util.List;

/**
 * 客服中心：我提交过的问题及其状态，上拉加载下一页；右上角进入提问页（H5）。
 */
public class CustomerServiceActivity extends BaseActivity {

    private CustomerMessageAdapter adapter;
    private TextView tvEmpty;
    /**
     * Changed only in onCallBack, so a failed request leaves it as it was and the retry asks for
     * the same page again.
     */
    private int page = 1;

    @Override
    protected int getLayout() {
        return R.layout.activity_mine_list;
    }

    @Override
    protected void initLayout() {
        initToolBar("客服中心", "我要提问", v -> startActivity(new Intent(this, H5Activity.class)
                .putExtra(H5Activity.KEY_URL, Constant.URL_CUSTOMER_SERVICE)));
        tvEmpty = findViewById(R.id.tv_empty);
        RecyclerView recyclerView = findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CustomerMessageAdapter();
        recyclerView.setAdapter(adapter);
        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> load(page + 1));
        load(1);
    }

    private void load(int toPage) {
        MineModel.getInstance().getCustomerMessages(toPage, new CommonCallBack<CustomerMessageBean>() {
            @Override
            public void onCallBack(CustomerMessageBean bean) {
                // A null bean is handled as an empty reply: page 1 shows the empty text, a later
                // page appends nothing, and both end paging.
                List<CustomerMessageBean.CustomerMessage> list = bean == null ? null : bean.getList();
                page = toPage;
                if (toPage == 1) {
                    adapter.setList(list);
                    tvEmpty.setVisibility(list == null || list.isEmpty() ? View.VISIBLE : View.GONE);
                    tvEmpty.setText("暂无咨询记录");
                } else if (list != null) {
                    adapter.addData(list);
                }
                // Fewer items than MineModel.PAGE_SIZE ends paging. A full page keeps load-more
                // on, even if the next page turns out empty.
                if (list == null || list.size() < MineModel.PAGE_SIZE) {
                    adapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    adapter.getLoadMoreModule().loadMoreComplete();
                }
            }

            @Override
            public void onError() {
                // A page 1 failure puts the network error in the empty text; a later failure marks
                // load-more as failed and leaves the rows already shown.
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
