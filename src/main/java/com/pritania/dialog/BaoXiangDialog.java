/*
 * Dialog that offers to open a box, with a shaking open button and an ad slot. The opening itself
 * happens elsewhere: setListener supplies a callback, a tap on open dismisses the dialog and then
 * calls it, and close only dismisses. The listener is held only in a field, so it must be set
 * before the user taps. A fragment rebuilt by the system has no listener, so open then just closes
 * the dialog.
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

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pritania.R;
import com.pritania.advertisement.InfoFlowAdHelper;
import com.pritania.listener.OnFastClickListener;
import com.pritania.util.AnimationUtil;

/**
 * 集卡挖矿挖到的宝箱：点开启后关闭弹窗，由 listener 决定怎么开（看视频后发碎片或迷你点）。
 */
public class BaoXiangDialog extends DialogFragment {

    private onOpenListener listener;
    private FrameLayout adView;

    /**
     * Used both by callers and by the system when it rebuilds the fragment; the listener must be
     * set afterwards through setListener.
     */
    public BaoXiangDialog() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        View view = inflater.inflate(R.layout.dialog_bao_xiang, container, false);
        View tvOpen = view.findViewById(R.id.tv_open);
        adView = view.findViewById(R.id.view_ad);
        // Close dismisses without telling the listener.
        view.findViewById(R.id.iv_close).setOnClickListener(v -> dismissAllowingStateLoss());
        tvOpen.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                // Dismisses first, then hands over to the listener, so whatever open starts runs
                // with the dialog already going away.
                dismissAllowingStateLoss();
                if (listener != null) {
                    listener.open();
                }
            }
        });
        tvOpen.setAnimation(AnimationUtil.shakeAnimation());
        InfoFlowAdHelper.initAd(getActivity(), adView);
        return view;
    }

    /**
     * Can be called before or after the dialog is shown; only the value held at tap time is used.
     */
    public void setListener(onOpenListener listener) {
        this.listener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        // Dims the screen behind to 80% and stretches the window to the full width.
        lp.dimAmount = 0.8f;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // adView is assigned in onCreateView, which runs before this. Clearing it drops the views
        // the ad helper added.
        adView.removeAllViews();
    }

    public interface onOpenListener {
        void open();
    }
}
