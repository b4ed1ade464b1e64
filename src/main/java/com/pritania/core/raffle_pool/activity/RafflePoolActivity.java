/*
 * Shows the products of one raffle session and enters one ticket each time the user taps. mId
 * holds the session, with 0 meaning none is known yet. In that case loadPool first fetches the
 * current session's jackpot and then calls loadDetails for the user's counts; a nonzero id goes
 * straight to loadDetails. A failed details load with retry, or a failed entry, resets mId to 0
 * and starts again from the current session.
 */
package com.pritania.core.raffle_pool.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrotro.toast.ToastUtil;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.core.raffle_pool.adapter.RafflePoolProductDetailAdapter;
import com.pritania.core.raffle_pool.bean.RafflePoolProductDetailsBean;
import com.pritania.core.raffle_pool.model.RafflePoolModel;
import com.pritania.entity.RandomImgBean;
import com.pritania.model.RankingModel;
import com.pritania.plugs.CommonCallBack;
import com.pritania.plugs.CommonCallBackErrorMsg;

import java.util.ArrayList;
import java.util.List;

/**
 * 夺宝：本场奖池的商品，给商品投券参与，开奖后在开奖记录里看结果。extra "id" 为场次（福利页的横幅传入），
 * 没有时取当前场次。
 */
public class RafflePoolActivity extends BaseActivity {

    private RafflePoolProductDetailAdapter mAdapter;
    /**
     * Session id shared by the loaders and takePart; 0 means it has to come from the jackpot.
     */
    private int mId;

    @Override
    protected int getLayout() {
        return R.layout.activity_active_list;
    }

    @Override
    protected void initLayout() {
        initToolBar("夺宝", "开奖记录", v -> toLinkPageNormal(RafflePoolRecordActivity.class));
        mId = getIntent().getIntExtra("id", 0);
        // This list is filled later by the avatar callback, which then calls notifyDataSetChanged
        // on the adapter.
        List<String> avatars = new ArrayList<>();
        mAdapter = new RafflePoolProductDetailAdapter(0, avatars);
        mAdapter.setOnItemButtonClickListener(this::takePart);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        // 参与者头像
        RankingModel.getInstance().getRandomImg(this, new CommonCallBack<RandomImgBean>() {
            @Override
            public void onCallBack(RandomImgBean bean) {
                avatars.addAll(bean.getList());
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError() {
            }
        });
        loadPool();
    }

    /**
     * Without a session id the current one comes with the pool (counts 0); the user's own counts
     * then come from the details.
     */
    private void loadPool() {
        if (mId != 0) {
            loadDetails(true);
            return;
        }
        // If this request fails, only a toast is shown and mId stays 0.
        RafflePoolModel.getInstance().getJackpot(new CommonCallBack<RafflePoolProductDetailsBean>() {
            @Override
            public void onCallBack(RafflePoolProductDetailsBean bean) {
                mId = bean.getId();
                mAdapter.setList(bean.getList());
                loadDetails(false);
            }

            @Override
            public void onError() {
                ToastUtil.show(getString(R.string.error_network));
            }
        });
    }

    /**
     * retry: the id was given (or kept) from before, so when it fails (the session has been drawn
     * meanwhile) the current session is loaded once.
     */
    private void loadDetails(boolean retry) {
        RafflePoolModel.getInstance().getDetails(mId, new CommonCallBackErrorMsg<RafflePoolProductDetailsBean>() {
            @Override
            public void onCallBack(RafflePoolProductDetailsBean bean) {
                mAdapter.setList(bean.getList());
            }

            @Override
            public void onError(String errorMsg) {
                ToastUtil.show(errorMsg);
                // Only the first attempt retries, because loadPool with mId 0 calls
                // loadDetails(false). For example, an expired id 5 from the banner leads to one
                // jackpot load and at most one more details request.
                if (retry) {
                    mId = 0;
                    loadPool();
                }
            }
        });
    }

    /**
     * One ticket for the product; when it fails (the session has been drawn meanwhile) the reason
     * is shown and the current session is loaded.
     */
    private void takePart(int position) {
        RafflePoolModel.getInstance().takeDraw(mId, mAdapter.getItem(position).getPid(), new CommonCallBackErrorMsg<RafflePoolProductDetailsBean.Item>() {
            @Override
            public void onCallBack(RafflePoolProductDetailsBean.Item item) {
                // Only the tapped row is replaced, using the item the server returns for it.
                mAdapter.setData(position, item);
                ToastUtil.show("参与成功，开奖后在开奖记录查看");
            }

            @Override
            public void onError(String errorMsg) {
                ToastUtil.show(errorMsg);
                // Setting mId back to 0 makes loadPool fetch the current session rather than
                // reload the same one.
                mId = 0;
                loadPool();
            }
        });
    }
}
