/*
 * Shows a tip with a main HTML text, a secondary HTML text, a confirm label and an info-flow ad,
 * and reports close or confirm to a Listener. The constructor stores the three strings in the
 * fragment arguments and onCreate reads them back, so initView gets them after a rebuild as well.
 * initView decides the visibility of each text view, attaches click handlers that dismiss before
 * calling onCancel or onConfirm, and starts the ad load. onStart makes the window full-width and
 * dimmed, and onDestroy clears the ad frame.
 */
package com.pritania.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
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
import com.pritania.util.AnimationUtil;

public class SimpleTipDialog extends DialogFragment {

    private String content;
    private String subContent;
    private String confirmTip;
    private Listener listener;
    /**
     * Ad frame found in initView and emptied in onDestroy.
     */
    private FrameLayout adView;

    public SimpleTipDialog() {
        super();
    }

    public SimpleTipDialog(String content, String subContent, String confirmTip) {
        this.content = content;
        this.subContent = subContent;
        this.confirmTip = confirmTip;
        // Kept in the arguments, so a dialog the framework rebuilds shows the same text.
        Bundle args = new Bundle();
        args.putString("content", content);
        args.putString("subContent", subContent);
        args.putString("confirmTip", confirmTip);
        setArguments(args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
        if (getArguments() != null) {
            // getString gives null for a missing key, and initView treats null the same as empty
            // text.
            content = getArguments().getString("content");
            subContent = getArguments().getString("subContent");
            confirmTip = getArguments().getString("confirmTip");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        View view = inflater.inflate(R.layout.dialog_simple_tip, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        ImageView ivClose = view.findViewById(R.id.iv_close);
        TextView tvConfirm = view.findViewById(R.id.tv_confirm);
        TextView tvContent0 = view.findViewById(R.id.tv_content_0);
        TextView tvContent1 = view.findViewById(R.id.tv_content_1);
        adView = view.findViewById(R.id.view_ad);
        // An empty main text hides tvContent0 entirely.
        if (!TextUtils.isEmpty(content)) {
            tvContent0.setText(Html.fromHtml(content));
        } else {
            tvContent0.setVisibility(View.GONE);
        }
        // The secondary view has three outcomes. With subContent it shows that text. With no
        // subContent but a main text longer than 18 characters it is GONE and gives up its space.
        // Otherwise it is INVISIBLE and keeps its space. A 25-character content gives GONE; a
        // 10-character content gives INVISIBLE.
        if (!TextUtils.isEmpty(subContent)) {
            tvContent1.setText(Html.fromHtml(subContent));
        } else if (!TextUtils.isEmpty(content) && content.length() > 18) {
            tvContent1.setVisibility(View.GONE);
        } else {
            tvContent1.setVisibility(View.INVISIBLE);
        }
        // An empty confirmTip keeps the label the layout defines.
        if (!TextUtils.isEmpty(confirmTip)) {
            tvConfirm.setText(confirmTip);
        }

        // Both buttons use OnFastClickListener and dismiss inside try/catch, so the listener call
        // still happens if dismissing throws.
        ivClose.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                try {
                    dismissAllowingStateLoss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        tvConfirm.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                try {
                    dismissAllowingStateLoss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        // The shake animation goes on the confirm text itself.
        tvConfirm.setAnimation(AnimationUtil.shakeAnimation());
        InfoFlowAdHelper.initAd(getActivity(), adView);
    }

    /**
     * The listener is read at click time; it is not stored in the arguments, so a rebuilt dialog
     * has none until it is set again.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.dimAmount = 0.8f;
        // Full display width, with the window centered and the background dimmed to 0.8.
        lp.width = (int) (dm.widthPixels * 1);
        window.setAttributes(lp);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the ad views on destroy; adView is still null when onCreateView never ran.
        if (adView != null) {
            adView.removeAllViews();
        }
    }

    public interface Listener {
        void onConfirm();
        void onCancel();
    }
}
