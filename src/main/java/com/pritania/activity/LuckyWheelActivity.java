/*
 * Spin-the-wheel screen: six prize cells are built in code, and a tap starts spin, which moves the
 * highlight one cell per step on the main-thread handler. mSpinning blocks new spins until the
 * last step; the stopping cell's prize is then requested from ScoreModel, and only its success
 * callback counts the spin and shows the reward.
 */
package com.pritania.activity;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.cache.luckywheel.SpLuckyWheelTimes;
import com.pritania.listener.OnFastClickListener;
import com.pritania.model.ScoreModel;
import com.pritania.util.DialogUtil;

import java.util.Random;

/**
 * 幸运转盘：光标转两圈后停在随机一格，奖励该格的迷你点，并记入今天的转盘次数。
 */
public class LuckyWheelActivity extends BaseActivity {

    /**
     * Prize per cell, top to bottom; a cell's index in mCells is its index here.
     */
    private static final int[] PRIZES = {10, 20, 30, 50, 100, 200};

    private final TextView[] mCells = new TextView[PRIZES.length];
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private TextView mTvTimes;
    private boolean mSpinning;

    @Override
    protected int getLayout() {
        return R.layout.activity_lucky_wheel;
    }

    @Override
    protected void initLayout() {
        initToolBar("幸运转盘", "", null);
        LinearLayout prizes = findViewById(R.id.ll_prizes);
        for (int i = 0; i < PRIZES.length; i++) {
            mCells[i] = new TextView(this);
            mCells[i].setGravity(Gravity.CENTER);
            mCells[i].setText(PRIZES[i] + "迷你点");
            // Each cell is 44 dp tall, converted to pixels with the screen density.
            prizes.addView(mCells[i], LinearLayout.LayoutParams.MATCH_PARENT, (int) (44 * getResources().getDisplayMetrics().density));
        }
        // -1 matches no cell, so all cells start unlit.
        light(-1);
        mTvTimes = findViewById(R.id.tv_times);
        showTimes();
        findViewById(R.id.tv_start).setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                if (!mSpinning) {
                    mSpinning = true;
                    // last is 12 to 17: two full rounds of six plus 0 to 5. Example: nextInt gives
                    // 3, last is 15, and 15 % 6 = 3 stops on the 50 cell.
                    spin(0, 2 * PRIZES.length + new Random().nextInt(PRIZES.length));
                }
            }
        });
    }

    private void showTimes() {
        mTvTimes.setText(String.format("今日已转%d次", SpLuckyWheelTimes.getLuckyWheelDrawTimes()));
    }

    private void light(int index) {
        for (int i = 0; i < mCells.length; i++) {
            mCells[i].setBackgroundResource(i == index ? R.color.yellow_FF8000 : R.color.transparent);
        }
    }

    /** Moves the light one cell every 80 ms until it reaches the last step, then pays that cell. */
    private void spin(int step, int last) {
        light(step % PRIZES.length);
        if (step < last) {
            mHandler.postDelayed(() -> spin(step + 1, last), 80);
            return;
        }
        // Cleared before the reward request, so a new spin can start while that request is still
        // pending.
        mSpinning = false;
        ScoreModel.getInstance().addScore(this, ScoreModel.ID_ADD_SCORE_4, String.valueOf(PRIZES[last % PRIZES.length]), ScoreModel.TYPE_SCORE_1, bean -> {
            SpLuckyWheelTimes.addLuckyWheelDrawTimes();
            showTimes();
            DialogUtil.showLoopDialog(this, bean.getRewardScore(), false);
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending steps so no spin runs after the screen is gone.
        mHandler.removeCallbacksAndMessages(null);
    }
}
