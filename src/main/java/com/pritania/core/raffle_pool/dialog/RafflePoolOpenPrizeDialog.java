/*
 * Shows the results of the last raffle draw in a dialog that is anchored to the top, spans the
 * full width and reveals the results one at a time in a grid. onCreate reads the result list from
 * the fragment arguments. initView sizes the grid and picks the confirm text from how many results
 * are of type 8. A countdown timer then adds one result per tick to an adapter that starts empty.
 * Back, cancel and confirm each report to the Listener and dismiss the dialog; confirm passes the
 * type 8 count. onDestroyView stops the timer.
 */
package com.pritania.core.raffle_pool.dialog;

import android.app.Dialog;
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pritania.R;
import com.pritania.core.raffle_pool.adapter.RafflePoolOpenPrizeAdapter;
import com.pritania.core.raffle_pool.bean.RafflePoolLastDrawRecordBean;
import com.pritania.listener.OnFastClickListener;
import com.pritania.util.DateUtil;
import com.pritania.util.DpAndPx;

import in.xiandan.countdowntimer.CountDownTimerSupport;
import in.xiandan.countdowntimer.SimpleOnCountDownTimerListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RafflePoolOpenPrizeDialog extends DialogFragment {

    private RafflePoolOpenPrizeAdapter drawResultAdapter;
    private CountDownTimerSupport timer;
    private int itemCount;
    private Listener listener;

    private int prizeCount = 0;

    /**
     * rewardItemBeans holds every result. list is the empty list handed to the adapter, and the
     * timer adds results to the adapter one by one.
     */
    private List<RafflePoolLastDrawRecordBean.Item> rewardItemBeans = new ArrayList<>();
    private List<RafflePoolLastDrawRecordBean.Item> list = new ArrayList<>();

    /**
     * The framework needs this constructor to recreate the dialog; the results then come only from
     * the arguments read in onCreate.
     */
    public RafflePoolOpenPrizeDialog() {
    }

    /**
     * The list is kept as given, and in the arguments for a dialog the framework recreates; the
     * reveal counter starts at 0 so the animation begins from the first result.
     */
    public RafflePoolOpenPrizeDialog(List<RafflePoolLastDrawRecordBean.Item> rewardItemBeans) {
        this.itemCount = 0;
        this.rewardItemBeans = rewardItemBeans;
        Bundle args = new Bundle();
        // A new ArrayList is stored because putSerializable needs a Serializable value, and the
        // List type passed in does not guarantee one.
        args.putSerializable("rewardItemBeans", new ArrayList<>(rewardItemBeans));
        setArguments(args);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Replaces the constructor's list with the one from the arguments, so a dialog rebuilt
            // by the framework still has its results.
            rewardItemBeans = (List<RafflePoolLastDrawRecordBean.Item>) getArguments().getSerializable("rewardItemBeans");
        }
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Objects.requireNonNull(getDialog()).getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_raffle_pool_open_prize, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        NestedScrollView nsMain = view.findViewById(R.id.ns_main);
        RecyclerView rv = view.findViewById(R.id.rv_draw_result_item);
        TextView tvSession = view.findViewById(R.id.tv_session);
        TextView confirm = view.findViewById(R.id.tv_confirm);
        ImageView back = view.findViewById(R.id.iv_back);
        TextView cancel = view.findViewById(R.id.tv_cancel);

        // With no results there is nothing to reveal, so the dialog reports a cancel and closes at
        // once.
        if (rewardItemBeans.size() == 0) {
            listener.onCancel();
            dismissAllowingStateLoss();
            return;
        }

        // With more than 25 results the scroll area is fixed at 320 dp, and the rest of the grid
        // scrolls inside it.
        if (rewardItemBeans.size() > 25) {
            ViewGroup.LayoutParams params = nsMain.getLayoutParams();
            params.height = DpAndPx.dip2px(320);
            nsMain.setLayoutParams(params);
        }

        drawResultAdapter = new RafflePoolOpenPrizeAdapter();
        // For 1 to 3 results the column count equals the result count; otherwise it is 4. For
        // example, 7 results give 4 columns across two rows.
        if (rewardItemBeans.size() == 1) {
            rv.setLayoutManager(new GridLayoutManager(getContext(), 1));
        } else if (rewardItemBeans.size() == 2) {
            rv.setLayoutManager(new GridLayoutManager(getContext(), 2));
        } else if (rewardItemBeans.size() == 3) {
            rv.setLayoutManager(new GridLayoutManager(getContext(), 3));
        } else {
            rv.setLayoutManager(new GridLayoutManager(getContext(), 4));
        }
        rv.setAdapter(drawResultAdapter);
        // The grid starts empty; results appear only as the timer adds them.
        drawResultAdapter.setNewData(list);

        // The session label comes from the first result's time alone, so all results are treated
        // as one session.
        tvSession.setText(DateUtil.setSessionNum(String.valueOf(rewardItemBeans.get(0).getTime())) + "场次");
        // Counts the results of type 8. This count picks the confirm label for one, several or no
        // prizes, and it is the value onConfirm receives.
        for (int i = 0; i < rewardItemBeans.size(); i++) {
            if (rewardItemBeans.get(i).getType() == 8) {
                prizeCount += 1;
            }
        }

        if (prizeCount == 1) {
            confirm.setText("前往兑换");
        } else if (prizeCount > 1) {
            confirm.setText("前往抽奖记录兑换");
        } else {
            confirm.setText("收下并参加下一场");
        }

        back.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                // As with cancel and confirm, a dialog recreated by the framework has no listener.
                if (listener != null) {
                    listener.onCancel();
                }
                dismissAllowingStateLoss();
            }
        });
        confirm.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                if (listener != null) {
                    listener.onConfirm(prizeCount);
                }
                dismissAllowingStateLoss();
            }
        });
        cancel.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                if (listener != null) {
                    listener.onCancel();
                }
                dismissAllowingStateLoss();
            }
        });
        // reveal one result every 100 ms, scrolling to the newest one
        timer = new CountDownTimerSupport(100 * 1000 * 16, 100);
        timer.setOnCountDownTimerListener(new SimpleOnCountDownTimerListener() {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (nsMain != null) {
                            // itemCount is the index of the next result to reveal. Once it reaches
                            // rewardItemBeans.size() every result has been revealed and the timer
                            // stops.
                            if (itemCount < rewardItemBeans.size()) {
                                drawResultAdapter.addData(rewardItemBeans.get(itemCount));
                                // Scrolls after each addition so the newest result stays in view
                                // when the scroll area is capped.
                                nsMain.fullScroll(NestedScrollView.FOCUS_DOWN);
                                itemCount++;
                            } else {
                                timer.stop();
                            }
                        } else {
                            timer.stop();
                        }
                    }
                });
        timer.start();
    }

    @Override
    public void onDestroyView() {
        // the reveals stop with the view they fill
        if (timer != null) {
            timer.stop();
        }
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = Objects.requireNonNull(getDialog()).getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 调整dialog位置
        DisplayMetrics metrics = new DisplayMetrics();
        // The screen width is read from the activity's display so the dialog spans it in full,
        // with a 0.8 dim behind it.
        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.TOP;
        params.dimAmount = 0.8f;
        params.width = metrics.widthPixels;
        window.setAttributes(params);
    }

    public interface Listener {
        void onConfirm(int prize);

        void onCancel();
    }

    /**
     * Must be called before the dialog is shown, because an empty result list calls onCancel on
     * this listener directly from initView.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
