/*
 * Shows a centred, full-width dialog with an avatar, an optional name, an optional message and an
 * optional confirm button, plus an info-flow ad slot. The texts and the image URL come through the
 * constructor and are applied when onCreateView calls initView, and each empty text hides its
 * view. Tapping confirm closes the dialog and opens one of three screens, chosen from today's
 * clock-in state in SpClockIn and the card count in UserInfo.
 */
package com.pritania.dialog;

import android.content.Intent;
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.pritania.R;
import com.pritania.activity.LuckyWheelActivity;
import com.pritania.advertisement.InfoFlowAdHelper;
import com.pritania.cache.clockin.SpClockIn;
import com.pritania.cache.user.UserInfo;
import com.pritania.core.card_collect.CardCollectActivity;
import com.pritania.core.clock_in.ClockInActivity;
import com.pritania.util.ImageUtils;

/**
 * 排行中领取助力弹窗
 */
public class RankingHelpResultDialog extends DialogFragment {

    private String imgUrl;
    private String name;
    private String content;
    private String confirm;
    int id;
    private FrameLayout fl_ad;

    /**
     * Leaves every text null, and TextUtils.isEmpty treats null as empty, so initView then hides
     * the name, content and confirm views.
     */
    public RankingHelpResultDialog() {
    }

    public RankingHelpResultDialog(int id,String imgUrl,String name,String content,String confirm) {

        this.id = id;
        this.imgUrl = imgUrl;
        this.name = name;
        this.content = content;
        this.confirm = confirm;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run here, before onCreateDialog builds the dialog, for
        // R.style.DialogStyle to apply.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ColorDrawable(0) is fully transparent, so only the inflated layout's own background
        // shows.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        View view = inflater.inflate(R.layout.ranking_help_result_dialog, container, false);
        initView(view);
        return view;
    }


    private void initView(View view) {
        ImageView icon = view.findViewById(R.id.civ_ranking_help_icon);
        TextView nameTv = view.findViewById(R.id.tv_ranking_help_name);
        TextView contentTv = view.findViewById(R.id.tv_ranking_help_content);
        TextView confirmTv = view.findViewById(R.id.tv_ranking_help_confirm);
        fl_ad = view.findViewById(R.id.fl_ad);

        // imgUrl is handed unchanged to ImageUtils together with the icon view.
        ImageUtils.loadRoundHead(icon,imgUrl);


        if (TextUtils.isEmpty(name)){
            nameTv.setVisibility(View.GONE);
        }else {
            nameTv.setText(name);
            nameTv.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(content)){
            contentTv.setVisibility(View.GONE);
        }else {
            contentTv.setText(content);
            contentTv.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(confirm)){
            confirmTv.setVisibility(View.GONE);
        }else {
            confirmTv.setText(confirm);
            confirmTv.setVisibility(View.VISIBLE);

            // The listener is attached only when a confirm text exists, because the button is gone
            // otherwise.
            confirmTv.setOnClickListener(v -> {

                dismissAllowingStateLoss();
                // A user not clocked in today is sent to ClockInActivity whatever the card count,
                // so the count is read only after clock-in.
                if (!SpClockIn.isClockInToday()) {
                    getContext().startActivity(new Intent(getContext(), ClockInActivity.class));
                }  else {
                    // A count of 24 opens CardCollectActivity, while 25 or more opens
                    // LuckyWheelActivity.
                    if (UserInfo.getCard().getCount() <= 24) {//福卡未收集满时进入集福大厅
                        getContext().startActivity(new Intent(getContext(), CardCollectActivity.class));
                    } else {//福卡收集满后进入大转盘
                        getContext().startActivity(new Intent(getContext(),LuckyWheelActivity.class));
                    }
                }
            });
        }

        // Runs for every dialog, whichever texts are shown, with fl_ad as the ad container.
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
        // Multiplying by 1 keeps the full screen width, so on a 1080-pixel-wide display the dialog
        // is 1080 pixels wide.
        params.width = (int) (displayMetrics.widthPixels * 1);
        window.setAttributes(params);
    }
}
