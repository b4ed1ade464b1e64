/*
 * Asks the user whether to leave, with HTML body text, two buttons and an ad slot. Each button
 * dismisses the dialog first and then calls its own listener method. onDestroy reports to the
 * listener whenever the fragment itself is destroyed. A caller therefore sees onConfirm or
 * onCancel followed by onDestroy, or only onDestroy if the dialog closed another way, such as the
 * back key.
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
 * 垒楼页的退出挽留：content 为 HTML。继续垒楼回调 onConfirm，残忍离开回调 onCancel（调用方退出），
 * 弹窗销毁时回调 onDestroy。
 */
public class ExitRankingDialog extends DialogFragment {

    private String content;
    private Listener listener;
    private FrameLayout adView;

    /**
     * A restored instance has null content and listener, so the text keeps its layout default and
     * no callbacks fire, not even onDestroy.
     */
    public ExitRankingDialog() {
    }

    public ExitRankingDialog(String content, Listener listener) {
        this.content = content;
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
        View view = inflater.inflate(R.layout.dialog_exit_ranking, container, false);
        TextView tvContent = view.findViewById(R.id.tv_content);
        adView = view.findViewById(R.id.view_ad);
        // Turns the markup in content into styled text. A null content leaves the layout's own
        // text in place.
        if (content != null) {
            tvContent.setText(Html.fromHtml(content));
        }
        view.findViewById(R.id.tv_confirm).setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                // Both buttons dismiss before calling back, so the later onDestroy callback always
                // comes after onConfirm or onCancel has run.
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
        // The dialog is centred at full width on a transparent background, with the area behind it
        // dimmed.
        window.setAttributes(lp);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the ad views added by initAd when the view hierarchy goes away.
        adView.removeAllViews();
    }

    @Override
    public void onDestroy() {
        // Runs on every path that removes the fragment. Caller code in onDestroy must cope with
        // following onConfirm or onCancel, as well as with arriving alone.
        super.onDestroy();
        if (listener != null) {
            listener.onDestroy();
        }
    }

    public interface Listener {
        void onConfirm();

        void onCancel();

        void onDestroy();
    }
}
