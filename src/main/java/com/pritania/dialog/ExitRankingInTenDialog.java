/*
 * Shows a prompt to leave whose HTML body, main button label and second-button visibility all come
 * from the constructor. The main button dismisses and calls onConfirm. The second button, visible
 * only when showLeave is true, dismisses and calls onCancel. The fragment stays cancelable, so the
 * back key closes it without any callback. onStart sizes the window, and onDestroyView empties the
 * ad container.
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

/**
 * 垒楼页的退出提示（已在前十或今日楼层已垒满）：html 为正文，btn 为主按钮文字（回调 onConfirm）；
 * showLeave 为 true 时另有“残忍离开”（回调 onCancel），为 false 时只有主按钮。
 */
public class ExitRankingInTenDialog extends DialogFragment {

    private String btn;
    private String html;
    private boolean showLeave;
    private Listener listener;
    private FrameLayout adView;

    /**
     * A framework-restored instance has showLeave false and null text. It shows only the main
     * button with the layout's default label and body, and neither button calls a listener.
     */
    public ExitRankingInTenDialog() {
    }

    public ExitRankingInTenDialog(String btn, String html, boolean showLeave, Listener listener) {
        this.btn = btn;
        this.html = html;
        this.showLeave = showLeave;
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
        View view = inflater.inflate(R.layout.dialog_exit_ranking_in_ten, container, false);
        TextView tvContent = view.findViewById(R.id.tv_content);
        TextView tvConfirm = view.findViewById(R.id.tv_confirm);
        adView = view.findViewById(R.id.view_ad);
        // A null html keeps the body text from the layout.
        if (html != null) {
            tvContent.setText(Html.fromHtml(html));
        }
        // A null btn keeps the layout's button label.
        if (btn != null) {
            tvConfirm.setText(btn);
        }
        // GONE also frees the leave button's space in the layout, leaving the main button as the
        // only choice the user can tap.
        view.findViewById(R.id.tv_cancel).setVisibility(showLeave ? View.VISIBLE : View.GONE);
        tvConfirm.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                // Dismisses first, then reports, in the same order as the leave button below.
                dismissAllowingStateLoss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                dismissAllowingStateLoss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        // Hands the ad container to InfoFlowAdHelper after all the buttons are wired.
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
        // Applies a centred, full-width layout at 0.8 dimming each time the dialog starts.
        window.setAttributes(lp);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the ad views that initAd placed in the container.
        adView.removeAllViews();
    }

    public interface Listener {
        void onConfirm();

        void onCancel();
    }
}
