/*
 * Offers to add a calendar reminder about order updates, with an info-flow ad below. Confirm
 * checks calendar write permission and either asks the activity for read and write permission or
 * adds the event right away. The permission result is not received here. Instead, onResume
 * re-checks when the dialog comes back: it adds the event if permission is granted, or closes the
 * dialog if the user had tapped confirm and permission is still missing. A successful add records
 * the choice, shows a toast, posts an OpenCalendarEvent and dismisses.
 */
package com.pritania.dialog;

import android.Manifest;
import android.content.pm.PackageManager;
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

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.lanrotro.toast.ToastUtil;
import com.pritania.R;
import com.pritania.advertisement.InfoFlowAdHelper;
import com.pritania.cache.SpExchange;
import com.pritania.event.EventBusHelper;
import com.pritania.event.OpenCalendarEvent;
import com.pritania.listener.OnFastClickListener;
import com.pritania.plugs.meta.MetaDataPlug;
import com.pritania.util.CalendarReminderUtils;
import com.pritania.util.DateUtil;

public class OpenNotificationDialog extends DialogFragment {

    private FrameLayout adView;
    private TextView tvBack;
    private TextView tvConfirm;

    /**
     * Set once confirm is tapped. onResume uses it to tell a missing permission after a request
     * apart from the dialog's first resume.
     */
    private boolean isRefuse;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_open_notification, container, false);
        tvBack = view.findViewById(R.id.tv_back);
        tvConfirm = view.findViewById(R.id.tv_confirm);
        adView = view.findViewById(R.id.fl_ad);

        initListener();

        InfoFlowAdHelper.initAd(getActivity(), adView);
        return view;
    }

    private void initListener() {
        tvBack.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                dismissAllowingStateLoss();
            }
        });

        tvConfirm.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                isRefuse = true;
                OpenReadCalendar();
            }
        });
    }

    private void OpenReadCalendar() {
        int calendar = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_CALENDAR);
        if (calendar != PackageManager.PERMISSION_GRANTED) {
            // Request code 1 goes to the activity's permission callback. This dialog learns the
            // outcome only when it resumes.
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR}, 1);
        } else {
            openCalendar();
        }
    }

    private void openCalendar() {
        String title = MetaDataPlug.getAppName(getContext()) + "订单已更新";
        String content = "进入app查看发货信息";
        // The start time is 20:00:00 on today's date, built as a string and parsed by DateUtil.
        long start_time = DateUtil.stringToTimeMillis(DateUtil.getNowDate() + " 20:00:00");
        boolean result = CalendarReminderUtils.addCalendarEvent(getContext(), title, content, start_time, 3);
        // If the add fails, nothing is recorded and the dialog stays open.
        if (result) {
            SpExchange.setOpenCalendar(true);
            ToastUtil.showAtCenter("开启成功");
            EventBusHelper.post(new OpenCalendarEvent());
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        int calendar = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_CALENDAR);
        // This also runs on the first resume, so when permission is already granted the event is
        // added and the dialog closes without any tap.
        if (calendar == PackageManager.PERMISSION_GRANTED) {
            openCalendar();
        } else {
            if (isRefuse) {
                dismissAllowingStateLoss();
            }
        }
    }

    @Override
    public void onStart() {
        // Full screen width, centered, with a 0.8 dim behind the window.
        super.onStart();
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
