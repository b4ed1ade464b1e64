/*
 * Shows a prize product's image and name, with a shaking claim button and a close icon. Claim
 * dismisses the dialog and passes the Product given to the constructor to Listener.onConfirm. The
 * close icon only dismisses. Data is bound in onCreateView, the window is centred at full width in
 * onStart, and the ad container is emptied in onDestroyView.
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pritania.R;
import com.pritania.advertisement.InfoFlowAdHelper;
import com.pritania.listener.OnFastClickListener;
import com.pritania.entity.Product;
import com.pritania.util.AnimationUtil;
import com.pritania.util.ImageUtils;

/**
 * 暴击满30次送的高价商品：显示商品图和名称，立即领取时把商品交给 listener（去填兑换单），关闭只关闭。
 */
public class Critical30PrizeDialog extends DialogFragment {

    private Product product;
    private Listener listener;
    private FrameLayout adView;

    /**
     * Used when the framework recreates the fragment. Product and listener are then null, so the
     * image and name keep their layout defaults and claim only closes the dialog.
     */
    public Critical30PrizeDialog() {
    }

    public Critical30PrizeDialog(Product product, Listener listener) {
        this.product = product;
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
        View view = inflater.inflate(R.layout.dialog_critical_30_prize, container, false);
        ImageView ivImg = view.findViewById(R.id.iv_img);
        TextView tvName = view.findViewById(R.id.tv_name);
        View tvConfirm = view.findViewById(R.id.tv_confirm);
        adView = view.findViewById(R.id.view_ad);
        // With a null product nothing is filled in, and a claim still calls the listener, passing
        // null.
        if (product != null) {
            ImageUtils.loadImg(ivImg, product.getImg());
            tvName.setText(product.getName());
        }
        // Closing calls no listener. The dialog stays cancelable, so the back key also closes it
        // without any callback.
        view.findViewById(R.id.iv_close).setOnClickListener(v -> dismissAllowingStateLoss());
        tvConfirm.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                dismissAllowingStateLoss();
                if (listener != null) {
                    listener.onConfirm(product);
                }
            }
        });
        // setAnimation attaches the shake to the button rather than starting it here. It plays
        // once the view is drawn, subject to the animation's own start time.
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
        // The window takes the full screen width and is centred vertically and horizontally.
        window.setAttributes(lp);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Empties the ad container that initAd filled in onCreateView.
        adView.removeAllViews();
    }

    public interface Listener {
        void onConfirm(Product product);
    }
}
