/*
 * Confirmation dialog for giving up a card collection: it shows the product's image, a cancel
 * button, a confirm button and an ad slot. The image URL and listener arrive through the
 * constructor and are kept in fields. Confirm dismisses the dialog and then calls onSure, while
 * cancel only dismisses. A fragment rebuilt by the system through the no-argument constructor has
 * no image and no listener, so confirm then just closes.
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

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pritania.R;
import com.pritania.advertisement.InfoFlowAdHelper;
import com.pritania.listener.OnFastClickListener;
import com.pritania.util.ImageUtils;

/**
 * 放弃集卡确认：显示所集商品的图片，确定放弃时通知 listener，再想想只关闭。
 */
public class CardCancelDialog extends DialogFragment {

    private String img;
    private OnSureListener listener;
    private FrameLayout adView;

    /**
     * Needed so the system can rebuild the fragment; such an instance has a null img and a null
     * listener.
     */
    public CardCancelDialog() {
    }

    /**
     * img is the product's image URL.
     */
    public CardCancelDialog(String img, OnSureListener listener) {
        this.img = img;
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
        View view = inflater.inflate(R.layout.dialog_card_cancel, container, false);
        ImageView ivImg = view.findViewById(R.id.iv_img);
        adView = view.findViewById(R.id.view_ad);
        // img may be null here when the fragment was rebuilt through the empty constructor.
        ImageUtils.loadImg(ivImg, img);
        // Cancel dismisses without calling the listener, so nothing is given up.
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismissAllowingStateLoss());
        view.findViewById(R.id.tv_confirm).setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                // Dismisses first, then reports the confirmation; dismissAllowingStateLoss also
                // works after the state has been saved.
                dismissAllowingStateLoss();
                if (listener != null) {
                    listener.onSure();
                }
            }
        });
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
        // Dims the screen behind to 80% and stretches the window to the full width; these
        // attributes are applied in onStart, once the window is in use.
        window.setAttributes(lp);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // adView is assigned in onCreateView, which runs before this. Clearing it drops the views
        // the ad helper added.
        adView.removeAllViews();
    }

    public interface OnSureListener {
        void onSure();
    }
}
