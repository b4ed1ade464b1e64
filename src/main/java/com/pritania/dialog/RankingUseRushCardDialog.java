/*
 * Asks whether to use a rush card. The shaking confirm button and the close icon both dismiss,
 * then call onConfirm or onCancel. The back key, still enabled, closes the dialog without calling
 * either, so a caller waiting on one of those two callbacks gets none on that path. onStart sizes
 * the window, and onDestroyView clears the ad container.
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
 * 使用冲刺卡：看视频使用回调 onConfirm（调用方播激励视频后用卡），关闭回调 onCancel。
 */
public class RankingUseRushCardDialog extends DialogFragment {

    private Listener listener;
    private FrameLayout adView;

    /**
     * A framework-restored instance has no listener, so both controls only close the dialog.
     */
    public RankingUseRushCardDialog() {
    }

    public RankingUseRushCardDialog(Listener listener) {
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
        View view = inflater.inflate(R.layout.dialog_ranking_use_rush_card, container, false);
        View tvConfirm = view.findViewById(R.id.tv_confirm);
        adView = view.findViewById(R.id.view_ad);
        tvConfirm.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                // Dismisses before reporting, so the caller's video starts with this dialog
                // already on its way out.
                dismissAllowingStateLoss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        // The close icon reports onCancel, unlike the close icons in the prize dialogs, which
        // report nothing.
        view.findViewById(R.id.iv_close).setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                dismissAllowingStateLoss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        // Only the confirm button shakes.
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
        // Full-width, centred window, with the area behind dimmed to 0.8.
        window.setAttributes(lp);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the ad views added by initAd.
        adView.removeAllViews();
    }

    public interface Listener {
        void onConfirm();

        void onCancel();
    }
}
