/*
 * Shows prizes from CardCollectViewModel in a three-column grid, with a card count kept in
 * SpCardCompose preferences. Cards are not stored one by one: the count is draws shown minus CARDS
 * for each compose already made. Tapping compose needs a picked prize and at least CARDS cards. It
 * then records the compose and opens ZeroBiddingReceiveActivity.
 */
package com.pritania.core.card_compose.activity;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrotro.toast.ToastUtil;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.adapter.CardAdapter;
import com.pritania.config.ConfigManager;
import com.pritania.core.card_collect.CardCollectViewModel;
import com.pritania.core.card_compose.cache.SpCardCompose;
import com.pritania.core.zero_bidding.ZeroBiddingReceiveActivity;
import com.pritania.listener.OnFastClickListener;
import com.pritania.model.bean.CardBean;

import java.util.HashMap;

/**
 * 卡片合成：暴击看视频每次抽到一张卡，集满 CARDS 张可把卡合成为一件所选奖品，再去领取。
 */
public class CardComposeActivity extends BaseActivity {

    /**
     * Cards spent by one compose; also shown in the count text.
     */
    private static final int CARDS = 10;

    private TextView mTvCardCount;

    @Override
    protected int getLayout() {
        return R.layout.activity_card_compose;
    }

    @Override
    protected void initLayout() {
        initToolBar("卡片合成", "", null);
        mTvCardCount = findViewById(R.id.tv_card_count);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        CardCollectViewModel viewModel = new ViewModelProvider(this).get(CardCollectViewModel.class);
        // The compose listener is set inside the observer because it needs this adapter; each new
        // list replaces both the adapter and the listener.
        viewModel.getCardCollectResult().observe(this, list -> {
            // A null list means the request failed; the grid keeps whatever it showed before.
            if (list == null) {
                ToastUtil.show(getString(R.string.error_network));
                return;
            }
            CardAdapter adapter = new CardAdapter(this, list);
            recyclerView.setAdapter(adapter);
            findViewById(R.id.tv_compose).setOnClickListener(new OnFastClickListener() {
                @Override
                public void onViewClick(View view) {
                    compose(adapter.getProd());
                }
            });
        });
        HashMap<String, Object> map = new HashMap<>();
        map.put("appId", ConfigManager.getInstance().getPLATFORM_ID());
        viewModel.getCardCollect(map);
        // The count is read from preferences here and again after each compose, not on every draw.
        showCardCount();
    }

    private int cards() {
        // Example: 23 draws shown and 1 compose give 23 − 10 = 13 cards; after a second compose 3
        // remain.
        return SpCardCompose.getDrawCardShowTimes() - CARDS * SpCardCompose.getComposeTimes();
    }

    private void showCardCount() {
        mTvCardCount.setText(String.format("已有卡片%d张，集满%d张可合成一件奖品", cards(), CARDS));
    }

    private void compose(CardBean.Data prod) {
        if (prod == null) {
            ToastUtil.show("请先选择要合成的奖品");
        } else if (cards() < CARDS) {
            ToastUtil.show("卡片不足，看视频抽卡后再来合成吧");
        } else {
            // The compose is saved before leaving, so the shown count drops at once, e.g. from 13
            // to 3.
            SpCardCompose.addComposeTimes();
            showCardCount();
            ZeroBiddingReceiveActivity.start(this, prod.getId(), prod.getName(), prod.getGood_image(), 0, "compose");
        }
    }
}
