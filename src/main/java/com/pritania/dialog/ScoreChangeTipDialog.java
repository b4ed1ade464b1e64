/*
 * Shows the points gained, with trailing zeros removed and the number coloured through HTML, plus
 * a shaking double-up button and a keep button. The doubled flag decides the layout. When false
 * both buttons show; when true the double-up button is hidden and the other is relabelled, so an
 * already doubled reward cannot be doubled again here. Each button dismisses first and then calls
 * onConfirm or onCancel.
 */
package com.pritania.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.text.Html;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pritania.R;
import com.pritania.advertisement.InfoFlowAdHelper;
import com.pritania.listener.OnFastClickListener;
import com.pritania.util.AnimationUtil;

import java.math.BigDecimal;

/**
 * 获得迷你点的提示，并提供看视频翻倍：看视频翻倍回调 onConfirm（调用方播激励视频后再发一份两倍的奖励），
 * 直接收下回调 onCancel。doubled 为 true 表示这份已是翻倍后的奖励，只留“我知道了”。
 */
public class ScoreChangeTipDialog extends DialogFragment {

    /**
     * The amount to display; a fraction such as 0.5 is shown as is.
     */
    private double score;
    private boolean doubled;
    private Listener listener;
    private FrameLayout adView;

    /**
     * A restored instance has score 0, doubled false and no listener, so the text shows 0 and the
     * buttons only close the dialog.
     */
    public ScoreChangeTipDialog() {
    }

    public ScoreChangeTipDialog(double score, boolean doubled, Listener listener) {
        this.score = score;
        this.doubled = doubled;
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        View view = inflater.inflate(R.layout.dialog_score_change_tip, container, false);
        TextView tvContent = view.findViewById(R.id.tv_content);
        TextView tvConfirm = view.findViewById(R.id.tv_confirm);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        adView = view.findViewById(R.id.view_ad);
        // 12.0 shows as 12, 12.5 as 12.5.
        String num = BigDecimal.valueOf(score).stripTrailingZeros().toPlainString();
        // stripTrailingZeros turns 100.0 into 1E+2, which toPlainString prints as 100 rather than
        // in exponent form. The spaces inside the font tag pad the number from the text around it.
        tvContent.setText(Html.fromHtml("恭喜获得<font color=\"#FF8000\"> " + num + " </font>迷你点"));
        if (doubled) {
            // Hiding confirm also means it never gets the shake, which is set only in the else
            // branch.
            tvConfirm.setVisibility(View.GONE);
            // Once confirm is gone, the relabelled cancel button is the only choice and reports
            // onCancel.
            tvCancel.setText("我知道了");
        } else {
            tvConfirm.setAnimation(AnimationUtil.shakeAnimation());
        }
        tvConfirm.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                dismissAllowingStateLoss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        // Looks up tv_cancel again instead of using tvCancel; both refer to the same view.
        view.findViewById(R.id.tv_cancel).setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                dismissAllowingStateLoss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        // The ad container is filled after the buttons are wired.
        InfoFlowAdHelper.initAd(getActivity(), adView);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.dimAmount = 0.8f;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Applies the centred, full-width, 0.8-dimmed layout on every start.
        window.setAttributes(lp);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Empties the ad container that initAd filled.
        adView.removeAllViews();
    }

    public interface Listener {
        void onConfirm();

        void onCancel();
    }
}
