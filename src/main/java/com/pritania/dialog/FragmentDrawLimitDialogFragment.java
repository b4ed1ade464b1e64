/*
 * Offers two ways forward for one product pid: watching reward videos, or opening
 * FragmentDrawActivity. SpRanking counts the videos per pid, and VIDEO_TIMES caps that count. The
 * factory writes pid, cType and id straight into fields. The watch button reads and bumps the
 * SpRanking count, then refreshes its own label through showWatchTimes. goDraw maps cType to a
 * page type before starting the activity. Nothing is stored in fragment arguments, so an instance
 * rebuilt by the framework has pid 0, id 0 and a null cType.
 */
package com.pritania.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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
import androidx.fragment.app.FragmentManager;

import com.lanrotro.toast.ToastUtil;
import com.pritania.R;
import com.pritania.activity.FragmentDrawActivity;
import com.pritania.advertisement.AdManage;
import com.pritania.advertisement.InfoFlowAdHelper;
import com.pritania.cache.ranking.SpRanking;
import com.pritania.listener.OnFastClickListener;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;

/**
 * 碎片抽奖机会用完时的引导，与抽奖页无次数时相同的两条路：看视频（每看完一次给该商品的计数 SpRanking.addTime
 * 加一，满10次可在抽奖页开启新一轮），或去抽奖页。
 * activity 和 from（打开它的页面，3 = 垒楼页）目前用不上。
 */
public class FragmentDrawLimitDialogFragment extends DialogFragment {

    /**
     * The number of videos per product that fills the count. Both the click check and the label
     * cap use it.
     */
    private static final int VIDEO_TIMES = 10;

    private int pid;
    private String cType;
    private int id;
    private TextView tvWatch;
    private FrameLayout adView;

    public FragmentDrawLimitDialogFragment() {
    }

    public static FragmentDrawLimitDialogFragment getInstance(Activity activity, int pid, String cType, int id, int from) {
        FragmentDrawLimitDialogFragment fragment = new FragmentDrawLimitDialogFragment();
        fragment.pid = pid;
        fragment.cType = cType;
        fragment.id = id;
        return fragment;
    }

    /**
     * The fixed tag lets callers find a showing instance with findFragmentByTag. Calling show
     * twice still adds two fragments.
     */
    public void show(FragmentManager manager) {
        show(manager, "fragment_draw_limit");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        View view = inflater.inflate(R.layout.dialog_fragment_draw_limit, container, false);
        tvWatch = view.findViewById(R.id.tv_watch);
        adView = view.findViewById(R.id.view_ad);
        // The label is set before the buttons are wired, so it shows the stored count at once:
        // with 3 watched it reads 看视频（3/10）.
        showWatchTimes();
        view.findViewById(R.id.iv_close).setOnClickListener(v -> dismissAllowingStateLoss());
        tvWatch.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                // The count is checked only at click time. With 9 stored the video still plays,
                // and its reward takes the count to 10; after that, a click only shows the toast.
                if (SpRanking.getTime(pid) >= VIDEO_TIMES) {
                    ToastUtil.show("视频已看满，去抽奖页开启新一轮吧");
                    return;
                }
                AdManage.getInstance().showRewardVideoAd(getActivity(), new RewardVideoAdCallBackImpls() {
                    @Override
                    public void onReward() {
                        // The count rises only in onReward, so a video closed without a reward
                        // leaves it unchanged. The label is refreshed straight after.
                        SpRanking.addTime(pid);
                        showWatchTimes();
                    }
                });
            }
        });
        view.findViewById(R.id.tv_go_draw).setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                goDraw();
            }
        });
        InfoFlowAdHelper.initAd(getActivity(), adView);
        return view;
    }

    private void showWatchTimes() {
        if (tvWatch != null) {
            // Math.min caps the displayed count, so a stored 12 reads 10/10 rather than 12/10.
            tvWatch.setText(String.format("看视频（%d/%d）", Math.min(SpRanking.getTime(pid), VIDEO_TIMES), VIDEO_TIMES));
        }
    }

    /**
     * Opens FragmentDrawActivity. Its type is worked back from cType, the inverse of
     * RankingActivity.initProductType ("2" is 8, "3" is 9, anything else 1).
     */
    private void goDraw() {
        // With no host activity there is nothing to start from, so the click does nothing and the
        // dialog stays open.
        if (getActivity() == null) {
            return;
        }
        // Calling "2".equals(cType) rather than cType.equals avoids a NullPointerException: a null
        // cType maps to 1.
        int type = "2".equals(cType) ? 8 : "3".equals(cType) ? 9 : 1;
        FragmentDrawActivity.start(getActivity(), pid, id, type);
        // The dismiss is requested after the activity start, so the dialog closes behind the newly
        // launched page.
        dismissAllowingStateLoss();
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
        window.setAttributes(lp);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the ad container that initAd filled.
        adView.removeAllViews();
    }
}
