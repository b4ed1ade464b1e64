/*
 * Shows the result of a ranking round in a centred, full-width dialog: the ranking text, a gold
 * row when goldCount is positive, a rush-card row when getRushCard is set, and an info-flow ad.
 * All values come through the constructor and are applied once in initView, and confirm only
 * closes the dialog.
 */
package com.pritania.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.pritania.R;
import com.pritania.advertisement.InfoFlowAdHelper;

/**
 * 排行结果弹窗
 */
public class RankingResultDialog extends DialogFragment {

    private String ranking;

    private double goldCount;

    private boolean getRushCard;

    private FrameLayout mFlAd;

    /**
     * Leaves ranking null and goldCount at 0, so initView hides both the gold row and the
     * rush-card row.
     */
    public RankingResultDialog() {
    }

    /**
     * goldCount is a double but is shown as a whole number, as traced in initView.
     */
    public RankingResultDialog(String ranking,double goldCount,boolean getRushCard) {
        this.ranking = ranking;
        this.goldCount = goldCount;
        this.getRushCard = getRushCard;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the dialog is built for R.style.DialogStyle to take effect.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        View view = inflater.inflate(R.layout.ranking_result_dialog, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {

        TextView ranking = view.findViewById(R.id.tv_ranking_result_ranking);
        TextView goldCountTv = view.findViewById(R.id.tv_ranking_result_gold_count);
        TextView confirm = view.findViewById(R.id.tv_ranking_result_confirm);

        LinearLayout mLlRushCard = view.findViewById(R.id.ll_rush_card);
        LinearLayout mLlGold = view.findViewById(R.id.ll_gold);

        ranking.setText(this.ranking);
        // The count is cut, not rounded, so 12.9 shows as 12 after the label prefix. Zero or a
        // negative count hides the whole ll_gold row.
        if (goldCount > 0) {
            goldCountTv.setText("迷你点*"+(int)goldCount);
        } else {
            mLlGold.setVisibility(View.GONE);
        }

        mFlAd = view.findViewById(R.id.fl_ad);

        confirm.setOnClickListener(v ->{
            dismissAllowingStateLoss();
        });

        // Both branches set the visibility, so the layout's default never decides it.
        if (!getRushCard) {
            mLlRushCard.setVisibility(View.GONE);
        } else {
            mLlRushCard.setVisibility(View.VISIBLE);
        }

        InfoFlowAdHelper.initAd(getActivity(),mFlAd);
    }


    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        //dialog宽度
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        // Darkens the content behind the dialog to 0.8 on a scale that runs from 0, no dim, to 1,
        // fully dark.
        params.dimAmount = 0.8f;
        // Full screen width, for example 720 pixels on a 720-pixel-wide display.
        params.width = (int) (displayMetrics.widthPixels * 1);
        window.setAttributes(params);
    }
}
