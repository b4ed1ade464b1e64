/*
 * Shows a rush reminder with an optional message, an optional confirm button and an info-flow ad,
 * centred at full screen width. When a confirm text is given, the notice for sessionNum is
 * recorded in SpNotice as soon as the view is built. onDestroyView empties the ad container when
 * the view goes away.
 */
package com.pritania.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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

import androidx.fragment.app.DialogFragment;

import com.pritania.R;
import com.pritania.advertisement.InfoFlowAdHelper;
import com.pritania.cache.notice.SpNotice;

/**
 * 排行冲刺提示弹窗
 */
public class RankingRushDialog extends DialogFragment {

    //content 和 confirm 用来控制弹窗显示
    private String content;
    private String confirm;

    /**
     * Passed to SpNotice with the noticed flag and never shown in the dialog.
     */
    private String sessionNum;

    private FrameLayout fl_ad;

    public RankingRushDialog() {
    }

    public RankingRushDialog(String content,String confirm,String sessionNum) {
        this.content = content;
        this.confirm = confirm;
        this.sessionNum = sessionNum;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must come before the dialog is created so that the style applies.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        View view = inflater.inflate(R.layout.ranking_rush_dialog, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {

        TextView content = view.findViewById(R.id.tv_ranking_rush_content);
        TextView confirm = view.findViewById(R.id.tv_ranking_rush_confirm);
        fl_ad = view.findViewById(R.id.fl_ad);

        // A null or empty content hides the message view instead of showing a blank line.
        if (TextUtils.isEmpty(this.content)){
            content.setVisibility(View.GONE);
        }else {
            content.setText(this.content);
            content.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(this.confirm)){
            confirm.setVisibility(View.GONE);
        }else {
            confirm.setOnClickListener(v ->{
                dismissAllowingStateLoss();
            });
            confirm.setText(this.confirm);
            // Recorded when the button is laid out, not when it is tapped, so a dialog closed some
            // other way still marks this session as noticed. Nothing is recorded when confirm is
            // empty.
            SpNotice.saveRanking24HourNoticed(true, sessionNum);
            confirm.setVisibility(View.VISIBLE);
        }

        InfoFlowAdHelper.initAd(getActivity(),fl_ad);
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
        // widthPixels * 1 gives the full display width.
        params.width = (int) (displayMetrics.widthPixels * 1);
        window.setAttributes(params);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // fl_ad is assigned in initView, so this relies on onCreateView having run, and it drops
        // the ad views placed in the container.
        fl_ad.removeAllViews();
    }
}
