/*
 * Shows a centred dialog with HTML content, a caption that depends on the skin flag, confirm and
 * close buttons, and an info-flow ad. The content survives recreation through the arguments, while
 * the listener is held only in a field set by setListener. Confirm reports onConfirm and then
 * closes, while close closes and then reports onCancel.
 */
package com.pritania.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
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

import androidx.fragment.app.DialogFragment;

import com.pritania.R;
import com.pritania.advertisement.InfoFlowAdHelper;
import com.pritania.config.ConfigManager;
import com.pritania.listener.OnFastClickListener;

/**
 * 排行榜信息流广告
 */
public class RankingUnder20Dialog extends DialogFragment {

    private ImageView ivClose;
    private FrameLayout adView;
    /**
     * Not kept in the arguments, so a recreated dialog has no listener and its buttons only close
     * it.
     */
    private Listener listener;

    private String content;

    public RankingUnder20Dialog() {
    }

    /**
     * content is parsed as HTML in onCreateView, so markup in it is rendered. It is kept in the
     * arguments too, so a dialog the framework recreates shows it again.
     */
    public RankingUnder20Dialog(String content) {
        this.content = content;
        Bundle args = new Bundle();
        args.putString("content", content);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
        // When arguments are present they take the place of the field, so content is the same
        // after recreation. The no-argument constructor sets no arguments, and content stays null.
        if (getArguments() != null) {
            content = getArguments().getString("content");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        View view = inflater.inflate(R.layout.dialog_ranking_under_20, container, false);
        RelativeLayout rlConfirm = view.findViewById(R.id.rl_confirm);
        TextView tvContent = view.findViewById(R.id.tv_content);
        ivClose = view.findViewById(R.id.iv_close);
        adView = view.findViewById(R.id.view_ad);
        TextView tvName = view.findViewById(R.id.tv_name);
        tvContent.setText(Html.fromHtml(content));
        // The caption follows the IS_SKIN flag in ConfigManager: when it is set the skin wording
        // is used, otherwise the goods wording.
        if (ConfigManager.getInstance().getIS_SKIN()) {
            tvName.setText("同类型高阶皮肤");
        } else {
            tvName.setText("同类型高阶商品");
        }
        rlConfirm.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                // Here the listener runs before dismissal, the reverse of the close button, and a
                // missing listener just closes.
                if (listener != null) {
                    listener.onConfirm();
                }
                dismissAllowingStateLoss();
            }
        });
        ivClose.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                // An exception from dismissal is printed and swallowed, so onCancel is still
                // delivered below.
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
        initAdView();

        return view;
    }


    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        //dialog宽度
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        // Dims what lies behind the dialog to 0.8 on a 0 to 1 scale.
        params.dimAmount = 0.8f;
        params.width = (int) (displayMetrics.widthPixels * 1);
        window.setAttributes(params);
    }

    /**
     * onConfirm comes from a tap on rl_confirm and onCancel from a tap on iv_close.
     */
    public interface Listener {
        void onConfirm();

        void onCancel();
    }

    /**
     * Replaces any earlier listener, and null makes both buttons only close the dialog.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    private void initAction() {

    }

    /**
     * 加载广告
     */
    private void initAdView() {
        InfoFlowAdHelper.initAd(getActivity(),adView);
    }
}
