/*
 * Shows the round number and a shaking claim button. Claim dismisses the dialog and hands the
 * listener a Product that carries only pid, while the close icon just dismisses. The Product is
 * created once in onCreateView and captured by the click handler, so every claim from that view
 * passes the same instance.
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
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pritania.R;
import com.pritania.advertisement.InfoFlowAdHelper;
import com.pritania.listener.OnFastClickListener;
import com.pritania.entity.Product;
import com.pritania.util.AnimationUtil;

/**
 * 本场垒满20层的奖品：立即领取时把本场商品（pid）交给 listener，由它打开兑换填单页（来源 6，带场次）。
 * 只用参数能给出的：场次号和商品 pid，不取商品的名称和图片；type（本场商品类型）不存。
 */
public class Ranking20PrizeDialog extends DialogFragment {

    private String session;
    private int pid;
    private Listener listener;
    private FrameLayout adView;

    /**
     * A restored instance has a null session, pid 0 and no listener, so the text reads 第场… and
     * claim only closes the dialog.
     */
    public Ranking20PrizeDialog() {
    }

    public Ranking20PrizeDialog(String session, int pid, int type, Listener listener) {
        this.session = session;
        this.pid = pid;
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
        View view = inflater.inflate(R.layout.dialog_ranking_20_prize, container, false);
        TextView tvContent = view.findViewById(R.id.tv_content);
        View tvConfirm = view.findViewById(R.id.tv_confirm);
        adView = view.findViewById(R.id.view_ad);
        // With session "5" the text reads 第5场垒楼奖励已解锁，立即领取本场奖品. A null session becomes an empty
        // string rather than the word null.
        tvContent.setText(String.format("第%s场垒楼奖励已解锁，立即领取本场奖品", session == null ? "" : session));
        // Only pid is set here; every other Product field keeps whatever the Product constructor
        // leaves in it.
        Product product = new Product();
        product.setPid(pid);
        tvConfirm.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                dismissAllowingStateLoss();
                if (listener != null) {
                    listener.onConfirm(product);
                }
            }
        });
        // Closing reports nothing to the listener, just as the back key doesn't.
        view.findViewById(R.id.iv_close).setOnClickListener(v -> dismissAllowingStateLoss());
        tvConfirm.setAnimation(AnimationUtil.shakeAnimation());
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
        // Centred, full-width window over a background dimmed to 0.8.
        window.setAttributes(lp);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the ad container that initAd filled.
        adView.removeAllViews();
    }

    public interface Listener {
        void onConfirm(Product product);
    }
}
