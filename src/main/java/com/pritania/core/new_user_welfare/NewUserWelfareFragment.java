/*
 * Shows one category's first page of welfare items in a two-column grid. initLayout builds the
 * list, observes a WelfareViewModel of its own, then asks that view model for page 1 of the
 * category id read from the arguments. Each emission hides the activity page's skeleton through
 * EventBus and, when the list is not null, replaces the grid's items.
 */
package com.pritania.core.new_user_welfare;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pritania.BaseFragment;
import com.pritania.R;
import com.pritania.adapter.NewUserWelfareAdapter;
import com.pritania.core.welfare.WelfareViewModel;
import com.pritania.event.EventBusHelper;
import com.pritania.event.HideNewUserWelfareSkeletonEvent;
import com.pritania.listener.NewUserWelfareListener;

import java.util.HashMap;

/**
 * 新人福利的一页：一个分类的商品（福利列表第一页），点击走 NewUserWelfareListener（六折兑换）。
 */
public class NewUserWelfareFragment extends BaseFragment {

    private static final String ARG_TYPE_ID = "TypeId";

    /**
     * The category id travels in the arguments bundle, which initLayout reads back, so the
     * fragment only gets its id when it is created here.
     */
    public static NewUserWelfareFragment newInstance(int typeId) {
        NewUserWelfareFragment fragment = new NewUserWelfareFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_TYPE_ID, typeId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_new_user_welfare;
    }

    @Override
    protected void initLayout() {
        RecyclerView recyclerView = getView().findViewById(R.id.rv_new_user_welfare);
        NewUserWelfareAdapter adapter = new NewUserWelfareAdapter();
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new NewUserWelfareListener(getActivity()));

        // Scoped to this fragment, so each category page keeps its own list instead of sharing
        // one.
        WelfareViewModel viewModel = new ViewModelProvider(this).get(WelfareViewModel.class);
        viewModel.getWelfareList().observe(getViewLifecycleOwner(), list -> {
            // 第一页回来（成功或失败）就撤掉活动页的骨架屏
            EventBusHelper.post(new HideNewUserWelfareSkeletonEvent());
            if (list != null) {
                adapter.setList(list);
            }
        });
        HashMap<String, Object> map = new HashMap<>();
        // All query values are sent as strings; category 7 sends id "7", page "1" and pageSize
        // "20".
        map.put("id", String.valueOf(getArguments().getInt(ARG_TYPE_ID)));
        map.put("page", "1");
        map.put("pageSize", "20");
        viewModel.queryWelfareList(map);
    }
}
