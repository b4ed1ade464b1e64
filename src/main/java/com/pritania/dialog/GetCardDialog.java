/*
 * Displays one awarded piece, with its drawable and name, over an ad slot. The single button only
 * dismisses the dialog, and nothing is reported back. Data comes in through the constructor and is
 * bound in onCreateView. The window is centred at full width in onStart, and the ad container is
 * cleared in onDestroyView.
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pritania.R;
import com.pritania.advertisement.InfoFlowAdHelper;

/**
 * 集卡获得碎片：显示碎片图片和名称（如“3号碎片”），收下即关闭。
 */
public class GetCardDialog extends DialogFragment {

    private String name;
    private int resId;
    private FrameLayout adView;

    /**
     * On framework recreation the name is null and resId is 0, so the image stays empty and the
     * name text is blank.
     */
    public GetCardDialog() {
    }

    /**
     * resId is the piece's drawable; 0 leaves the image empty.
     */
    public GetCardDialog(String name, int resId) {
        this.name = name;
        this.resId = resId;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        View view = inflater.inflate(R.layout.dialog_get_card, container, false);
        ImageView ivImg = view.findViewById(R.id.iv_img);
        TextView tvName = view.findViewById(R.id.tv_name);
        adView = view.findViewById(R.id.view_ad);
        if (resId != 0) {
            ivImg.setImageResource(resId);
        }
        // A null name shows as empty text, because TextView treats null as an empty string.
        tvName.setText(name);
        // There is no listener here, so confirming and the back key both just close the dialog.
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> dismissAllowingStateLoss());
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
        // Makes the window full width and centred, dimmed to 0.8 behind it.
        window.setAttributes(lp);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Empties the ad container when the view is torn down.
        adView.removeAllViews();
    }
}
