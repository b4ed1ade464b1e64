/*
 * Shows a centred, full-width warning with a shaking confirm button and an ad below it. The
 * two-argument constructor stores the listener. onCreate sets the style and turns off cancelling.
 * onCreateView binds both buttons; each one first requests a dismiss and then makes its listener
 * call. onStart shapes the window once it exists, and onDestroyView clears the ad container that
 * onCreateView filled.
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
import com.pritania.entity.TowerPopEntity;
import com.pritania.util.AnimationUtil;

/**
 * 垒楼排名正被超越的提醒：去保卫名次回调 onConfirm（调用方打开该场垒楼页），关闭回调 onCancel。
 * 两者之一必定回调（调用方靠它重启轮询），所以返回键不能关掉它。entity（被超越的那一场）只有 id 和 pid，
 * 由调用方的 listener 使用，这里不显示。
 */
public class WarnRankingStrongDialog extends DialogFragment {

    /**
     * Set only by the two-argument constructor; when the framework recreates the fragment through
     * the no-argument one, it stays null and both buttons then just dismiss.
     */
    private Listener listener;
    /**
     * Kept as a field so onDestroyView can empty the same container that initAd filled.
     */
    private FrameLayout adView;

    /**
     * The fragment framework needs a public no-argument constructor to re-create the dialog.
     */
    public WarnRankingStrongDialog() {
    }

    public WarnRankingStrongDialog(TowerPopEntity entity, Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
        // Besides the back key, taps outside the window are ignored as well.
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        View view = inflater.inflate(R.layout.dialog_warn_ranking_strong, container, false);
        View tvConfirm = view.findViewById(R.id.tv_confirm);
        adView = view.findViewById(R.id.view_ad);
        tvConfirm.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                // dismissAllowingStateLoss does not throw if the activity's state is already
                // saved; the listener call still runs right after it.
                dismissAllowingStateLoss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        view.findViewById(R.id.iv_close).setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                dismissAllowingStateLoss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        // setAnimation attaches the shake so it starts when the button is next drawn, rather than
        // starting it at once.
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
        window.setAttributes(lp);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // adView is non-null here because onCreateView always assigns it before the view exists.
        adView.removeAllViews();
    }

    public interface Listener {
        void onConfirm();

        void onCancel();
    }
}
