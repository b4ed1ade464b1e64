/*
 * Two-choice dialog with an ad slot: the shaking confirm button and the cancel button each dismiss
 * first, then call Listener.onConfirm or onCancel respectively. The fragment is cancelable, so the
 * back key closes it without either callback, leaving the caller where it was.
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
 * 首页按返回时的退出挽留：看视频领奖励回调 onConfirm（留下看激励视频），残忍退出回调 onCancel（退出）。
 */
public class QuitDialog extends DialogFragment {

    private Listener listener;
    private FrameLayout adView;

    /**
     * A restored instance has no listener, so both buttons then only close the dialog.
     */
    public QuitDialog() {
    }

    public QuitDialog(Listener listener) {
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
        View view = inflater.inflate(R.layout.dialog_quit, container, false);
        View tvConfirm = view.findViewById(R.id.tv_confirm);
        adView = view.findViewById(R.id.view_ad);
        tvConfirm.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                // dismissAllowingStateLoss still works after the host has saved its state. The
                // callback runs once the dismiss has been requested.
                dismissAllowingStateLoss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                // Reports onCancel after the dismiss request, matching the confirm button's order.
                dismissAllowingStateLoss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        // Attaches the shake only to the confirm button, so it draws attention over the cancel
        // choice.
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
        // Centres the window at full width with 0.8 dimming behind it.
        window.setAttributes(lp);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the ads that initAd put into the container.
        adView.removeAllViews();
    }

    public interface Listener {
        void onConfirm();

        void onCancel();
    }
}
