/*
 * Shows a full-width tip with one HTML text, a fixed confirm label and an info-flow ad, and calls
 * Listener.onConfirm after the confirm click dismisses it. The constructor puts the text into the
 * arguments and onCreate reads it back. Clicks go through onClick, which ignores clicks that
 * FastClickUtil flags as too quick.
 */
package com.pritania.dialog;

import android.graphics.Color;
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
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pritania.R;
import com.pritania.advertisement.InfoFlowAdHelper;
import com.pritania.util.FastClickUtil;

public class TipDialog extends DialogFragment implements View.OnClickListener{

    /**
     * Container the info-flow ad is loaded into.
     */
    private FrameLayout mFlAd;
    private String content;
    private Listener listener;

    public TipDialog() {
        super();
    }

    public TipDialog(String content) {
        this.content = content;
        // Kept in the arguments, so a dialog the framework rebuilds shows the same text.
        Bundle args = new Bundle();
        args.putString("content", content);
        setArguments(args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
        if (getArguments() != null) {
            content = getArguments().getString("content");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The window starts with a white background while the view inflates; onStart later
        // replaces it with a transparent one.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        View view = inflater.inflate(R.layout.dialog_gold, container, false);

        TextView tvContent = view.findViewById(R.id.tv_content);
        TextView tvConfirm = view.findViewById(R.id.tv_confirm);
        mFlAd = view.findViewById(R.id.express_container);

        // Null-checked, so a layout without tv_confirm simply has no confirm path.
        if (tvConfirm != null) {
            // The confirm label is fixed in code, whatever text the constructor got.
            tvConfirm.setText("我知道了");
            tvConfirm.setOnClickListener(this);
        }

        // Empty or null content leaves the layout's own text in place.
        if (!TextUtils.isEmpty(content)) {
            tvContent.setText(Html.fromHtml(content));
        }

        InfoFlowAdHelper.initAd(getActivity(), mFlAd);

        return view;
    }

    @Override
    public void onClick(View v) {
        // FastClickUtil is keyed by view id; a click it judges too quick returns without
        // dismissing.
        if (FastClickUtil.isFastClick(v.getId())) {
            return;
        }
        // Only tv_confirm is handled; any other id falls through to default and does nothing.
        switch (v.getId()) {
            case R.id.tv_confirm :
                dismissAllowingStateLoss();
                if (listener != null) {
                    listener.onConfirm();
                }
                break;
            default:
                break;
        }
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
        // Full display width; with WRAP_CONTENT the height follows the content.
        lp.width = (int) (dm.widthPixels * 1);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    /**
     * The listener is read at click time and is not kept in the arguments.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onConfirm();
    }
}
