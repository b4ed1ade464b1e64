/*
 * A one-stroke puzzle on a 3x3 grid of TextViews built in code. Each tap goes to step. The first
 * tap can land on any cell, and after that only an unvisited neighbour of the last cell is
 * accepted. Accepted cells are numbered in the order they are visited. Filling all nine cells asks
 * ScoreModel for a reward and resets the grid at once, and the toolbar action resets it by hand.
 */
package com.pritania.activity;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrotro.toast.ToastUtil;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.listener.OnFastClickListener;
import com.pritania.model.ScoreModel;
import com.pritania.util.DialogUtil;

/**
 * 一笔画：3x3 的格子，从任意一格起每次连到相邻（上下左右）且没走过的格子，走完全部格子奖励迷你点；
 * 走进死路时点“重来”。
 */
public class OneLineActivity extends BaseActivity {

    private static final int SIZE = 3;
    /**
     * Reward amount, passed to addScore as a string.
     */
    private static final String SCORE = "50";

    /**
     * Cells are stored row by row, with index = row * SIZE + column. For example, row 2, column 1
     * is index 7.
     */
    private final TextView[] mCells = new TextView[SIZE * SIZE];
    /**
     * Index of the last visited cell, or -1 before the first tap of a round.
     */
    private int mLast;
    /**
     * Number of cells visited so far, which is also the number shown on the last visited cell.
     */
    private int mCount;

    @Override
    protected int getLayout() {
        return R.layout.activity_one_line;
    }

    @Override
    protected void initLayout() {
        initToolBar("一笔画", "重来", v -> reset());
        LinearLayout grid = findViewById(R.id.ll_grid);
        // Row height is 96dp converted to pixels. For example, at density 3 a row is 288 pixels.
        int height = (int) (96 * getResources().getDisplayMetrics().density);
        for (int r = 0; r < SIZE; r++) {
            LinearLayout row = new LinearLayout(this);
            grid.addView(row, LinearLayout.LayoutParams.MATCH_PARENT, height);
            for (int c = 0; c < SIZE; c++) {
                int cell = r * SIZE + c;
                mCells[cell] = new TextView(this);
                mCells[cell].setGravity(Gravity.CENTER);
                mCells[cell].setTextColor(getResources().getColor(R.color.white));
                mCells[cell].setOnClickListener(new OnFastClickListener() {
                    @Override
                    public void onViewClick(View view) {
                        step(cell);
                    }
                });
                // Zero width with weight 1 splits each row into three equal columns. The margins
                // are raw pixels.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
                params.setMargins(4, 4, 4, 4);
                row.addView(mCells[cell], params);
            }
        }
        // Clears every cell and sets its background before the first tap.
        reset();
    }

    private void reset() {
        mLast = -1;
        mCount = 0;
        for (TextView cell : mCells) {
            cell.setText("");
            cell.setBackgroundResource(R.color.gray_aaaaaa);
        }
    }

    private void step(int cell) {
        // Adjacency is measured by row and column distance, not by index difference, so moves that
        // wrap across a row edge are refused. From 2 (row 0, col 2) to 3 (row 1, col 0) the
        // distance is 1 + 2 = 3, which is refused. From 4 to 1 it is 1 + 0 = 1, which is accepted.
        boolean next = mLast < 0 || Math.abs(cell / SIZE - mLast / SIZE) + Math.abs(cell % SIZE - mLast % SIZE) == 1;
        // A cell's text marks it as visited, and reset clears all the text to start a new round.
        if (mCells[cell].getText().length() > 0 || !next) {
            ToastUtil.show("只能连到相邻的空格子");
            return;
        }
        mLast = cell;
        mCount++;
        mCells[cell].setText(String.valueOf(mCount));
        mCells[cell].setBackgroundResource(R.color.primary_purple);
        // mCount can reach 9 only when every cell is numbered, because a visited cell is never
        // accepted twice.
        if (mCount == mCells.length) {
            ScoreModel.getInstance().addScore(this, ScoreModel.ID_ADD_SCORE_4, SCORE, ScoreModel.TYPE_SCORE_1,
                    bean -> DialogUtil.showLoopDialog(this, bean.getRewardScore(), false));
            // The reset runs straight after the reward request, without waiting for its result, so
            // a new round can begin at once.
            reset();
        }
    }
}
