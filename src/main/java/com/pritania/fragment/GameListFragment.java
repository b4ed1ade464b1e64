/*
 * Builds the activity list in code rather than in the layout. initLayout inflates one item per
 * addGame call into ll_game_list, in call order, so the call order is the on-screen order. Each
 * item carries its own image, label and target class. Its tap handler picks between that page and
 * the login screen at tap time.
 */
package com.pritania.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritania.BaseFragment;
import com.pritania.R;
import com.pritania.activity.AnswerActivity;
import com.pritania.activity.LuckyWheelActivity;
import com.pritania.activity.OneLineActivity;
import com.pritania.core.card_collect.CardCollectActivity;
import com.pritania.core.clock_in.ClockInActivity;
import com.pritania.core.login.LoginActivity;
import com.pritania.core.raffle_pool.activity.RafflePoolActivity;
import com.pritania.core.zero_bidding.ZeroBiddingActivity;
import com.pritania.listener.OnFastClickListener;
import com.sw.basiclib.cache.user.SpUser;

/**
 * 活动页：app 里的各个活动，顺序同“我的”页的活动横幅；未登录时先去登录。
 */
public class GameListFragment extends BaseFragment {

    public static GameListFragment newInstance() {
        return new GameListFragment();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_game_list;
    }

    @Override
    protected void initLayout() {
        // requireView throws before the view exists; items are appended, so a second initLayout
        // run would list everything twice.
        LinearLayout list = requireView().findViewById(R.id.ll_game_list);
        addGame(list, R.mipmap.shijie_lingyuan, "零元竞拍", ZeroBiddingActivity.class);
        addGame(list, R.mipmap.shijie_one_line, "一笔画", OneLineActivity.class);
        addGame(list, R.mipmap.shijie_daka, "打卡领皮肤", ClockInActivity.class);
        addGame(list, R.mipmap.shijie_dati, "答题赚迷你点", AnswerActivity.class);
        addGame(list, R.mipmap.shijie_luck_wheel, "幸运转盘", LuckyWheelActivity.class);
        addGame(list, R.mipmap.shijie_jika, "集卡", CardCollectActivity.class);
        addGame(list, R.mipmap.shijie_choujiang, "夺宝", RafflePoolActivity.class);
    }

    private void addGame(LinearLayout list, int img, String name, Class<?> cls) {
        // Inflated against the list without attaching, so it takes the list's layout params;
        // item_game's root must be a TextView or the cast throws.
        TextView item = (TextView) getLayoutInflater().inflate(R.layout.item_game, list, false);
        item.setBackgroundResource(img);
        item.setText(name);
        item.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                // Checked on every tap, so a login made after the list was built takes effect
                // without rebuilding it.
                if (SpUser.checkLogin()) {
                    toLinkPageNormal(cls);
                } else {
                    LoginActivity.start(requireActivity());
                }
            }
        });
        list.addView(item);
    }
}
