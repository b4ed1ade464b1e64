/*
 * Shows one property item's name, with a fixed usage text and an info-flow ad, closed by a single
 * confirm button. The item travels in the fragment arguments under "bean", so a rebuilt dialog
 * gets it back in onCreate before onCreateView reads its name.
 */
package com.pritania.dialog;

import android.annotation.SuppressLint;
import android.graphics.Color;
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
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.pritania.R;
import com.pritania.advertisement.InfoFlowAdHelper;
import com.pritania.config.ConfigManager;
import com.pritania.entity.PropertyBean;
import com.pritania.listener.OnFastClickListener;

@SuppressLint("NonConstantResourceId")
public class PropertyDialog extends DialogFragment {

    /**
     * Filled by the item constructor and again from the arguments in onCreate. onCreateView reads
     * its name, so it must be non-null by then.
     */
    private PropertyBean.item bean;

    private FrameLayout adView;

    /**
     * The framework rebuilds the dialog through this constructor; onCreate then reads the item
     * back from the arguments the item constructor set.
     */
    public PropertyDialog() {
    }

    public PropertyDialog(PropertyBean.item bean) {
        this.bean = bean;
        Bundle args = new Bundle();
        // The item goes into the arguments as a Serializable under "bean", the key onCreate reads
        // back.
        args.putSerializable("bean", bean);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
        if (getArguments() != null) {
            bean = (PropertyBean.item) getArguments().getSerializable("bean");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_property_info, container, false);
        TextView tvConfirm = view.findViewById(R.id.tv_confirm);
        TextView tvPropertyName = view.findViewById(R.id.tv_property_name);
        TextView tvPropertyDesc = view.findViewById(R.id.tv_property_desc);

        // Outside skin mode, every occurrence of one coupon word in the name is replaced with
        // another. In skin mode the name is shown unchanged.
        if (!ConfigManager.getInstance().getIS_SKIN()) {
            tvPropertyName.setText(bean.getName().replace("点券", "福券"));
        } else {
            tvPropertyName.setText(bean.getName());
        }
        // The description is the same fixed text for every item.
        tvPropertyDesc.setText("可以在垒楼活动中使用，随机增加20~50层楼");

        tvConfirm.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                dismissAllowingStateLoss();
            }
        });


        adView = view.findViewById(R.id.view_ad);
        InfoFlowAdHelper.initAd(getActivity(), adView);

        return view;
    }


    @Override
    public void onStart() {
        super.onStart();
        // Fills the screen width, centered, with a 0.8 dim behind the window.
        Window window = getDialog().getWindow();

        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.dimAmount = 0.8f;
        lp.width = (int) (dm.widthPixels * 1);
        window.setAttributes(lp);
    }
}
