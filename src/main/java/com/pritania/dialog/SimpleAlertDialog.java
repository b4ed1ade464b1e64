/*
 * Shows an alert with optional HTML text, an optional image, a custom confirm label, an optional
 * extra text view and an info-flow ad, and reports the user's choice through a Listener. The four
 * values come from the four-argument constructor and are kept in fields. onCreateView binds them
 * to the views and wires close and confirm. Each click dismisses first and then calls onCancel or
 * onConfirm if setListener supplied a listener. onStart stretches the window to the full display
 * width, and onDestroy clears the ad frame.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pritania.R;
import com.pritania.advertisement.InfoFlowAdHelper;
import com.pritania.listener.OnFastClickListener;
import com.pritania.util.AnimationUtil;

public class SimpleAlertDialog extends DialogFragment {

    private String content;
    private String confirmTip;
    /**
     * Switches tvStr between VISIBLE and GONE.
     */
    private boolean showStr;
    private ImageView btn_quit;
    private TextView tv_confirm, tvStr, tvContent;
    private ImageView iv;
    /**
     * Drawable resource id; only values above zero are applied, so 0 keeps whatever image the
     * layout declares.
     */
    private int img;
    private RelativeLayout rlConfirm;
    private Listener listener;
    private FrameLayout adView;

    public SimpleAlertDialog() {
        super();
    }

    public SimpleAlertDialog(String content, int img, String confirmTip, boolean showStr) {
        this.content = content;
        this.confirmTip = confirmTip;
        this.img = img;
        this.showStr = showStr;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        View view = inflater.inflate(R.layout.dialog_simple_alert, container, false);

        btn_quit = view.findViewById(R.id.iv_close);
        tv_confirm = view.findViewById(R.id.tv_confirm);
        tvContent = view.findViewById(R.id.tv_content_0);
        iv = view.findViewById(R.id.iv_content_1);
        tvStr = view.findViewById(R.id.tv_str);
        rlConfirm = view.findViewById(R.id.rl_confirm);
        adView = view.findViewById(R.id.view_ad);

        // The content is parsed as HTML; empty or null text hides the view rather than leaving a
        // blank line.
        if (!TextUtils.isEmpty(content)) {
            tvContent.setText(Html.fromHtml(content));
        } else {
            tvContent.setVisibility(View.GONE);
        }

        if (img > 0) {
            iv.setImageResource(img);
        }
        // An empty confirmTip keeps the label the layout defines.
        if (!TextUtils.isEmpty(confirmTip)) {
            tv_confirm.setText(confirmTip);
        }
        if (showStr) {
            tvStr.setVisibility(View.VISIBLE);
        } else {
            tvStr.setVisibility(View.GONE);
        }

        // Dismissal is wrapped in try/catch, so the callback still runs if dismissing throws.
        btn_quit.setOnClickListener(view1 -> {
            try {
                dismissAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (listener != null) {
                listener.onCancel();
            }
        });
        // OnFastClickListener receives the click; the handling sits in onViewClick.
        tv_confirm.setOnClickListener(new OnFastClickListener() {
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
        // Attaches the shake animation from AnimationUtil to the confirm row.
        rlConfirm.setAnimation(AnimationUtil.shakeAnimation());

        InfoFlowAdHelper.initAd(getActivity(), adView);

        return view;
    }

    /**
     * The listener is read only when a button is clicked, so it may be set after the dialog is
     * shown, as long as that happens before the click.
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
        // A factor of 1 means full display width: 1080 pixels stays 1080.
        lp.width = (int) (dm.widthPixels * 1);
        window.setAttributes(lp);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the child views the ad helper added to the frame when the fragment is destroyed.
        adView.removeAllViews();
    }

    /**
     * Button callbacks: onConfirm comes from the confirm text, onCancel from the close icon.
     */
    public interface Listener {
        void onConfirm();
        void onCancel();
    }
}
