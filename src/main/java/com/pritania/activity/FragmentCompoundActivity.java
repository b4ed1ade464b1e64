/*
 * Puzzle-piece screen for one product, identified by the pid and cType extras that start() puts
 * in. loadFragments and loadOutTime each ask FragmentModel for their part and refresh on their
 * own; they run together on open, after a successful compound, when the countdown finishes and
 * when a FragmentOutTimeEvent arrives. The compound button is enabled only when every piece count
 * is above zero. The screen registers with EventBus in initLayout and unregisters in onDestroy,
 * which also stops the one live timer.
 */
package com.pritania.activity;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrotro.toast.ToastUtil;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.adapter.OutTimeFragmentListAdapter;
import com.pritania.entity.FragmentBean;
import com.pritania.entity.OutTimeFragmentBean;
import com.pritania.event.EventBusHelper;
import com.pritania.event.ExchangeEvent;
import com.pritania.event.FragmentOutTimeEvent;
import com.pritania.listener.OnFastClickListener;
import com.pritania.model.FragmentModel;
import com.pritania.plugs.CommonCallBack;
import com.pritania.plugs.NormalCallBack;

import in.xiandan.countdowntimer.CountDownTimerSupport;
import in.xiandan.countdowntimer.SimpleOnCountDownTimerListener;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 拼图碎片：某商品已有的碎片（"1".."N" 各几块）与剩余时间，集齐后合成，以及过期碎片列表。
 */
public class FragmentCompoundActivity extends BaseActivity {

    public static final String KEY_PID = "key_pid";
    public static final String KEY_C_TYPE = "key_c_type";

    private int pid;
    private String cType;
    private TextView tvCountDown;
    private LinearLayout llFragments;
    private TextView tvCompound;
    private OutTimeFragmentListAdapter outTimeAdapter;
    private CountDownTimerSupport timer;

    @Override
    protected int getLayout() {
        return R.layout.activity_fragment_compound;
    }

    @Override
    protected void initLayout() {
        EventBusHelper.register(this);
        // -1 when the extra is missing; it is then sent to the server as the text "-1".
        pid = getIntent().getIntExtra(KEY_PID, -1);
        cType = getIntent().getStringExtra(KEY_C_TYPE);
        initToolBar("拼图碎片", null, null);
        tvCountDown = findViewById(R.id.tv_fragment_count_down);
        llFragments = findViewById(R.id.ll_fragments);
        tvCompound = findViewById(R.id.tv_compound);
        // Disabled until a piece answer shows the set complete, so a tap before loading cannot
        // request a compound.
        tvCompound.setEnabled(false);
        tvCompound.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                compound();
            }
        });
        RecyclerView rvOutTime = findViewById(R.id.rv_out_time);
        rvOutTime.setLayoutManager(new LinearLayoutManager(this));
        outTimeAdapter = new OutTimeFragmentListAdapter();
        rvOutTime.setAdapter(outTimeAdapter);
        loadFragments();
        loadOutTime();
    }

    private void loadFragments() {
        FragmentModel.getInstance().getExchangeFragment(this, String.valueOf(pid), cType, new CommonCallBack<FragmentBean>() {
            @Override
            public void onCallBack(FragmentBean bean) {
                // A null answer leaves the previous cells, button state and countdown unchanged.
                if (bean == null || bean.getFragments() == null) {
                    return;
                }
                // One cell per piece "1".."N": its count, purple when held, grey when missing.
                llFragments.removeAllViews();
                // Starts true only for a non-empty map, so an empty map keeps the button disabled.
                boolean all = !bean.getFragments().isEmpty();
                // Keys are looked up as "1" up to the map size: for {"1":2,"3":1} the size is 2,
                // so "1" and "2" are checked; the missing "2" counts as 0 and disables
                // compounding, and "3" is never read.
                for (int i = 1; i <= bean.getFragments().size(); i++) {
                    Integer count = bean.getFragments().get(String.valueOf(i));
                    int n = count == null ? 0 : count;
                    all &= n > 0;
                    TextView cell = new TextView(FragmentCompoundActivity.this);
                    cell.setGravity(Gravity.CENTER);
                    cell.setText("碎片" + i + "\n×" + n);
                    cell.setTextColor(getResources().getColor(n > 0 ? R.color.primary_purple : R.color.gray_aaaaaa));
                    // Zero width with weight 1 shares the row equally among the pieces.
                    llFragments.addView(cell, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
                }
                tvCompound.setEnabled(all);
                tvCompound.setText(all ? "立即合成" : "集齐碎片即可合成");
                tvCompound.setBackgroundResource(all ? R.color.primary_purple : R.color.gray_aaaaaa);
                showCountDown(bean.getCountDown());
            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * Over a day shows whole days; under a day a per-second hh:mm:ss countdown; none left hides it.
     */
    private void showCountDown(long millis) {
        // Stopped first so a reload never leaves two timers writing the same label.
        if (timer != null) {
            timer.stop();
            timer = null;
        }
        if (millis <= 0) {
            tvCountDown.setVisibility(View.GONE);
            return;
        }
        tvCountDown.setVisibility(View.VISIBLE);
        // Example: 90,000,000 ms is over 86,400,000, so the label shows 1 day by integer division
        // and no timer runs; at or below one day the per-second timer starts instead.
        if (millis > 24 * 60 * 60 * 1000L) {
            tvCountDown.setText("剩余天数:" + millis / (24 * 60 * 60 * 1000L) + "天");
            return;
        }
        timer = new CountDownTimerSupport(millis, 1000);
        timer.setOnCountDownTimerListener(new SimpleOnCountDownTimerListener() {
            @Override
            public void onTick(long left) {
                // Example: left = 3,725,000 ms is 3725 s, giving 3725 / 3600 = 1 hour, 125 / 60 =
                // 2 minutes and 5 seconds, shown as 01:02:05.
                tvCountDown.setText(String.format("剩余时间:%02d:%02d:%02d", left / 1000 / 3600, left / 1000 % 3600 / 60, left / 1000 % 60));
            }

            @Override
            public void onFinish() {
                // The pieces have expired: the server now answers none and lists them as out of time.
                loadFragments();
                loadOutTime();
            }
        });
        timer.start();
    }

    private void loadOutTime() {
        FragmentModel.getInstance().getOutTimeFragmentRecord(this, new CommonCallBack<OutTimeFragmentBean>() {
            @Override
            public void onCallBack(OutTimeFragmentBean bean) {
                if (bean != null) {
                    // A null answer keeps the previous list.
                    outTimeAdapter.setNewData(bean.getList());
                }
            }

            @Override
            public void onError() {
            }
        });
    }

    private void compound() {
        FragmentModel.getInstance().compoundFragment(this, String.valueOf(pid), cType, new NormalCallBack() {
            @Override
            public void onCall() {
                ToastUtil.show("合成成功");
                // Like a draw that completes the set: the ranking and draw screens close.
                EventBusHelper.post(new ExchangeEvent());
                // Both parts reload so the cells, button and expired list show the server's state
                // after the compound.
                loadFragments();
                loadOutTime();
            }

            @Override
            public void onError(String errorMsg) {
                ToastUtil.show(errorMsg);
            }
        });
    }

    /**
     * The draw screen found the pieces expired.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFragmentOutTimeEvent(FragmentOutTimeEvent event) {
        loadFragments();
        loadOutTime();
    }

    @Override
    protected void onDestroy() {
        EventBusHelper.unregister(this);
        // The timer is null when more than a day or no time was left, so it is checked before
        // stopping.
        if (timer != null) {
            timer.stop();
        }
        super.onDestroy();
    }

    /**
     * The last argument is unused: every caller passes "".
     */
    public static void start(Context context, int pid, String cType, String unused) {
        // Only pid and cType travel in the intent; initLayout reads them back under the same keys,
        // and a null cType arrives as null.
        context.startActivity(new Intent(context, FragmentCompoundActivity.class)
                .putExtra(KEY_PID, pid)
                .putExtra(KEY_C_TYPE, cType));
    }
}
