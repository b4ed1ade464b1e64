/*
 * Shows the sign-in reward from a SignResultBean in a centered dialog and loads an info-flow ad
 * into a frame of the same layout. The bean goes into the fragment arguments, and onCreate reads
 * it back, both after the one-argument constructor and after the framework rebuilds the fragment.
 * onCreateView inflates the layout and passes it to initView, which fills zero, one or two reward
 * rows from the integral and activity values. onStart then sets the window to 80 percent of the
 * display width over a dimmed backdrop. If the bean is missing, a toast is shown and the dialog
 * closes at once.
 */
package com.pritania.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import com.lanrotro.toast.ToastUtil;
import com.pritania.R;
import com.pritania.advertisement.InfoFlowAdHelper;
import com.pritania.entity.SignResultBean;

public class SignInResultDialog extends DialogFragment {

    /**
     * Reward data read by initView; set by the constructor and set again from the arguments in
     * onCreate.
     */
    private SignResultBean signResultBean;
    /**
     * Frame that InfoFlowAdHelper fills; it is assigned only when initView gets past the null-bean
     * check.
     */
    private FrameLayout fl_ad;

    /**
     * The no-argument constructor is what the framework uses to recreate the fragment; the bean
     * comes back from the arguments in onCreate.
     */
    public SignInResultDialog() {
        super();
    }

    /**
     * Keeps the bean in the field and also as a Serializable argument under "signResultBean", the
     * same key onCreate reads.
     */
    public SignInResultDialog(SignResultBean signResultBean) {
        this.signResultBean = signResultBean;
        Bundle args = new Bundle();
        args.putSerializable("signResultBean", signResultBean);
        setArguments(args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the app's dialog style here because setStyle must run before the dialog is
        // created.
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
        if (getArguments() != null) {
            signResultBean = (SignResultBean) getArguments().getSerializable("signResultBean");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A fully transparent window background lets the layout's own shape show instead of the
        // default dialog frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        View view = inflater.inflate(R.layout.dialog_sign_in_result, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        // Without a bean the user gets a toast and the dialog closes; the inflated view is still
        // returned, with none of its rows filled.
        if (signResultBean == null) {
            ToastUtil.show("网络丢了呢，请重新尝试~");
            dismissAllowingStateLoss();
            return;
        }

        ConstraintLayout clItem1 = view.findViewById(R.id.cl_sign_in_item1);
        ConstraintLayout clItem2 = view.findViewById(R.id.cl_sign_in_item2);
        TextView tvConfirm = view.findViewById(R.id.tv_sign_in_confirm);

        ImageView ivIcon1 = view.findViewById(R.id.iv_item_sign_in_icon1);
        ImageView ivIcon2 = view.findViewById(R.id.iv_item_sign_in_icon2);
        TextView tvName1 = view.findViewById(R.id.tv_item_sign_in_name1);
        TextView tvName2 = view.findViewById(R.id.tv_item_sign_in_name2);

        ((ImageView)view.findViewById(R.id.iv_title)).setImageResource(R.mipmap.ic_sign_in_title);

        //金币和活跃度都有
        if (signResultBean.getGetIntegral() > 0 && signResultBean.getActivity() > 0) {
            // Branch order sets the layout: integral 10 with activity 5 fills both rows; integral
            // 10 with activity 0 uses row one with the coin icon; integral 0 with activity 5 puts
            // the activity icon in row one. Row two shows only when both values are positive.
            clItem1.setVisibility(View.VISIBLE);
            clItem2.setVisibility(View.VISIBLE);
            ivIcon1.setImageResource(R.mipmap.ic_coin_big);
            ivIcon2.setImageResource(R.mipmap.ic_active_big);
            // With %s the value's text form follows the label directly, with no separator.
            tvName1.setText(String.format("迷你点%s", signResultBean.getGetIntegral()));
            tvName2.setText(String.format("活跃度%s", signResultBean.getActivity()));
        } else {
            //有金币
            if (signResultBean.getGetIntegral() > 0) {
                clItem1.setVisibility(View.VISIBLE);
                clItem2.setVisibility(View.GONE);
                ivIcon1.setImageResource(R.mipmap.ic_coin_big);
                tvName1.setText(String.format("迷你点%s", signResultBean.getGetIntegral()));
            } else {
                //有活跃度
                if (signResultBean.getActivity() > 0) {
                    clItem1.setVisibility(View.VISIBLE);
                    clItem2.setVisibility(View.GONE);
                    ivIcon1.setImageResource(R.mipmap.ic_active_big);
                    tvName1.setText(String.format("活跃度%s", signResultBean.getActivity()));
                } else {
                    // When both integral and activity are zero or below, no reward row is shown.
                    clItem1.setVisibility(View.GONE);
                    clItem2.setVisibility(View.GONE);
                }
            }
        }

        fl_ad = view.findViewById(R.id.fl_ad);

        // Confirm only dismisses the dialog; no callback is notified here.
        tvConfirm.setOnClickListener(v -> {
            dismissAllowingStateLoss();
        });

        // The ad load starts last, after the rows are filled, with the host activity passed to the
        // helper.
        InfoFlowAdHelper.initAd(getActivity(), fl_ad);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs once the dialog window exists, so the size and dim set here apply each time
        // the dialog becomes visible.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.dimAmount = 0.8f;
        // Width is 80 percent of the display width in pixels, truncated toward zero: a 1080-pixel
        // display gives 864.
        lp.width = (int) (dm.widthPixels * 0.8);
        window.setAttributes(lp);
    }
}
