/*
 * Dialog listing the products on which the user has been outbid, with an ad slot. The list and
 * listener arrive through the constructor and are kept only in fields. onCreateView builds one row
 * per product and wires the two buttons, and onStart sizes the window. A fragment rebuilt by the
 * system through the no-argument constructor has neither list nor listener, so it shows no rows
 * and its buttons only dismiss.
 */
package com.pritania.core.zero_bidding.dialog;

import android.graphics.Color;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pritania.R;
import com.pritania.advertisement.InfoFlowAdHelper;
import com.pritania.listener.OnFastClickListener;
import com.pritania.core.zero_bidding.entity.OutBiddingInfo.OutBiddingInfoBean;
import com.pritania.util.ImageUtils;

import java.util.List;

/**
 * 多件零元竞拍被超越：列出这些商品。关闭回调 onCancel，我知道了回调 onConfirm；两者默认什么都不做。
 */
public class ZeroBiddingFailureMoreDialog extends DialogFragment {

    private List<OutBiddingInfoBean> list;
    private Listener listener;
    private FrameLayout adView;

    /**
     * Needed so the system can rebuild the fragment; such an instance has a null list and a null
     * listener.
     */
    public ZeroBiddingFailureMoreDialog() {
    }

    public ZeroBiddingFailureMoreDialog(List<OutBiddingInfoBean> list, Listener listener) {
        this.list = list;
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The transparent window background lets the layout's own shape show through; onStart sets
        // it again along with the window's size.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_zero_bidding_failure_more, container, false);
        LinearLayout llList = view.findViewById(R.id.ll_list);
        adView = view.findViewById(R.id.view_ad);
        if (list != null) {
            for (OutBiddingInfoBean bean : list) {
                // Each row is inflated against llList without being attached, so it gets llList's
                // layout params, and is then added by hand.
                View item = inflater.inflate(R.layout.item_zero_bidding_failure, llList, false);
                ImageUtils.loadImg((ImageView) item.findViewById(R.id.iv_img), bean.getProductImg());
                ((TextView) item.findViewById(R.id.tv_name)).setText(bean.getProductName());
                llList.addView(item);
            }
        }
        view.findViewById(R.id.tv_confirm).setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                // The dialog dismisses first and only then calls back. dismissAllowingStateLoss
                // also works after the state has been saved, where dismiss would throw.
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
        // The ad is loaded into adView each time the view is created, and onDestroyView empties it
        // again.
        InfoFlowAdHelper.initAd(getActivity(), adView);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        // Dims what lies behind to 80% and stretches the window to the full screen width. These
        // attributes are set in onStart, once the dialog's window is in use.
        lp.dimAmount = 0.8f;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // adView is assigned in onCreateView, which runs before this. Clearing it drops the views
        // the ad helper added.
        adView.removeAllViews();
    }

    /**
     * Both methods are default no-ops, so a caller implements only the one it needs.
     */
    public interface Listener {
        default void onCancel() {
        }

        default void onConfirm() {
        }
    }
}
