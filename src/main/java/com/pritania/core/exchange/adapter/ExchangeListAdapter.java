/*
 * Binds one exchange entry into a row that holds two description layouts, one for ranking and one
 * for the ended state, plus a status badge and a red-dot marker. Both layouts are filled on every
 * bind, and the item's status then decides which one is visible. Rows with status 1 also show a
 * live countdown. It comes from a timer kept in timerSupports at the row's position, which later
 * binds of that position reuse and clearTimers stops and discards. A true hasDrawCount flag is
 * applied last and overrides whatever the status chose.
 */
package com.pritania.core.exchange.adapter;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pritania.R;
import com.pritania.config.ConfigManager;
import com.pritania.entity.MyExchangeBean;
import com.pritania.util.ImageUtils;

import org.jetbrains.annotations.NotNull;

import in.xiandan.countdowntimer.CountDownTimerSupport;
import in.xiandan.countdowntimer.OnCountDownTimerListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ExchangeListAdapter extends BaseQuickAdapter<MyExchangeBean.Item, BaseViewHolder> {

    /**
     * Timers are held at their row's list position (null where no timer was made), so inserting,
     * removing or reordering items pairs rows with the wrong countdown.
     */
    private ArrayList<CountDownTimerSupport> timerSupports = new ArrayList<>();

    public ExchangeListAdapter() {
        super(R.layout.item_exchange_list);
    }

    @Override
    protected void convert(BaseViewHolder holder, MyExchangeBean.Item item) {
        ImageView ivStatus = holder.getView(R.id.iv_goods_status);
        ImageView ivStatusArrow = holder.getView(R.id.iv_goods_status_arrow);
        TextView tvRedPoint = holder.getView(R.id.tv_exchange_list_red_point);

        LinearLayout llGoodsDescRanking = holder.getView(R.id.ll_goods_desc_ranking);
        TextView tvGoodsNameRanking = holder.getView(R.id.tv_goods_name_ranking);
        TextView tvGoodsSessionRanking = holder.getView(R.id.tv_good_session_ranking);
        TextView tvRankingRanking = holder.getView(R.id.tv_ranking_ranking);
        TextView tvCountRanking = holder.getView(R.id.tv_count_ranking);
        TextView tvCountDownRanking = holder.getView(R.id.tv_count_down_ranking);

        LinearLayout llGoodsDescEnd = holder.getView(R.id.ll_goods_desc_end);
        TextView tvGoodsNameEnd = holder.getView(R.id.tv_goods_name_end);
        TextView tvGoodsSessionEnd = holder.getView(R.id.tv_good_session_end);
        TextView tvRankingEnd = holder.getView(R.id.tv_ranking_end);

        TextView tvCountStr = holder.getView(R.id.tv_count_str);

        // When the skin flag is false, every occurrence of one fixed word in the name is replaced
        // by another. The same rule is applied again for the end layout below.
        if (ConfigManager.getInstance().getIS_SKIN()) {
            tvGoodsNameRanking.setText(item.getName());
        } else {
            tvGoodsNameRanking.setText((item.getName().replace("点券", "福券")));
        }
        tvGoodsSessionRanking.setText(String.valueOf(item.getNum()));
        tvRankingRanking.setText(String.valueOf(item.getRanking()));
        // Size and typeface are set in both branches because a recycled view may still carry the
        // other branch's style.
        if (item.getCanTakeCount() > 0) {
            tvCountStr.setText("可垒楼层:");
            tvCountRanking.setText(String.valueOf(item.getCanTakeCount()));
            tvCountRanking.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tvCountRanking.setTypeface(null, Typeface.BOLD);
        } else {
            tvCountStr.setText("下场刷新:");
            tvCountRanking.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            tvCountRanking.setTypeface(null, Typeface.NORMAL);

            // Builds a 0–23 hour from the 0–11 HOUR field, e.g. 3 PM gives HOUR 3 plus 12, which
            // is 15.
            int currentHour;
            Calendar calendar = Calendar.getInstance();
            if (calendar.get(Calendar.AM_PM) == Calendar.AM) {
                currentHour = calendar.get(Calendar.HOUR);
            } else {
                // With the checks below, hours 0–7 show the first refresh text, 8–15 the second
                // (15 included) and 16–23 the third.
                currentHour = calendar.get(Calendar.HOUR) + 12;
            }
            //当前时间早于08:00
            if (currentHour <= 7) {
                tvCountRanking.setText("今日08:00");
                //当前时间早于16:00
            } else if (currentHour <= 15) {
                tvCountRanking.setText("今日16:00");
                //当前时间不早于16:00
            } else {
                tvCountRanking.setText("次日00:00");
            }
        }

        if (ConfigManager.getInstance().getIS_SKIN()) {
            tvGoodsNameEnd.setText(item.getName());
        } else {
            tvGoodsNameEnd.setText((item.getName().replace("点券", "福券")));
        }
        tvGoodsSessionEnd.setText(String.valueOf(item.getNum()));
        tvRankingEnd.setText(String.valueOf(item.getRanking()));

        ImageView ivGoodsIcon = holder.getView(R.id.iv_goods_content);
        // Type 2 shows a bundled icon; every other type loads the item's image URL.
        if (item.getType() != 2) {
            ImageUtils.loadImgByUrl(ivGoodsIcon, item.getImg());
        } else {
            ImageUtils.loadImg(ivGoodsIcon, R.mipmap.ic_money);

        }

        // Only status 1 runs a countdown and shows the red dot when the item can be taken.
        // Statuses 2 to 6 show the end layout, hide the dot and differ only in badge. Any other
        // status leaves visibility and badge as the recycled view had them.
        if (item.getStatus() == 1) {
            llGoodsDescRanking.setVisibility(View.VISIBLE);
            llGoodsDescEnd.setVisibility(View.GONE);

            int itemPosition = getItemPosition(item);
            // A timer writes only into the view whose tag is its row's position, so a timer whose
            // view was recycled for another row no longer writes into it.
            tvCountDownRanking.setTag(itemPosition);

            // An existing timer keeps its own remaining time, so the item's countdown is not read
            // again. Only its listener is replaced, so ticks reach this holder's view, and it is
            // started only if it is not already running.
            if (timerSupports.size() > itemPosition && timerSupports.get(itemPosition) != null) {

                CountDownTimerSupport countDownTimerSupport = timerSupports.get(itemPosition);

                countDownTimerSupport.setOnCountDownTimerListener(new OnCountDownTimerListener() {
                    @Override
                    public void onTick(long l) {

                        if (!Integer.valueOf(itemPosition).equals(tvCountDownRanking.getTag())) return;
                        // The tick value is in milliseconds and is split into hours, minutes and
                        // seconds, e.g. 3,725,000 is 3725 s, which shows as 01:02:05.
                        tvCountDownRanking.setText(String.format("%02d:%02d:%02d", l / 1000 / 3600, l / 1000 % 3600 / 60, l / 1000 % 3600 % 60));


                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onFinish() {

                    }
                });

                if (!countDownTimerSupport.isStart()) {
                    countDownTimerSupport.start();
                }


            } else {

                // The item's countdown is taken as milliseconds remaining, with a tick every 1000
                // ms, so the text updates once a second.
                CountDownTimerSupport countDownTimerSupport = new CountDownTimerSupport(item.getCountDown(), 1000);

                countDownTimerSupport.setOnCountDownTimerListener(new OnCountDownTimerListener() {
                    @Override
                    public void onTick(long l) {

                        if (!Integer.valueOf(itemPosition).equals(tvCountDownRanking.getTag())) return;
                        tvCountDownRanking.setText(String.format("%02d:%02d:%02d", l / 1000 / 3600, l / 1000 % 3600 / 60, l / 1000 % 3600 % 60));

                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onFinish() {

                    }
                });
                // Stored at the row's position, padding the positions before it that have no timer.
                while (timerSupports.size() <= itemPosition) timerSupports.add(null);
                timerSupports.set(itemPosition, countDownTimerSupport);

                if (!countDownTimerSupport.isStart()) {
                    countDownTimerSupport.start();
                }

            }

            if (item.isCanTake()) {
                tvRedPoint.setVisibility(View.VISIBLE);
            } else {
                tvRedPoint.setVisibility(View.GONE);
            }

            ivStatus.setBackgroundResource(R.mipmap.ic_goods_status_ing);
        } else if (item.getStatus() == 2) {
            llGoodsDescRanking.setVisibility(View.GONE);
            llGoodsDescEnd.setVisibility(View.VISIBLE);
            tvRedPoint.setVisibility(View.GONE);
            ivStatus.setBackgroundResource(R.mipmap.ic_ranking_status_result);
        } else if (item.getStatus() == 3) {
            llGoodsDescRanking.setVisibility(View.GONE);
            llGoodsDescEnd.setVisibility(View.VISIBLE);
            tvRedPoint.setVisibility(View.GONE);
            ivStatus.setBackgroundResource(R.mipmap.ic_goods_status_end);
        } else if (item.getStatus() == 4) {
            llGoodsDescRanking.setVisibility(View.GONE);
            llGoodsDescEnd.setVisibility(View.VISIBLE);
            tvRedPoint.setVisibility(View.GONE);
            ivStatus.setBackgroundResource(R.mipmap.ic_ranking_status_wait_confirm);
        } else if (item.getStatus() == 5) {
            llGoodsDescRanking.setVisibility(View.GONE);
            llGoodsDescEnd.setVisibility(View.VISIBLE);
            tvRedPoint.setVisibility(View.GONE);
            ivStatus.setBackgroundResource(R.mipmap.ic_ranking_status_sending);
        } else if (item.getStatus() == 6) {
            llGoodsDescRanking.setVisibility(View.GONE);
            llGoodsDescEnd.setVisibility(View.VISIBLE);
            tvRedPoint.setVisibility(View.GONE);
            ivStatus.setBackgroundResource(R.mipmap.ic_ranking_status_sended);
        }

        // Runs after the status branches so that it wins. It forces the end layout, shows the red
        // dot and sets the draw badge, whatever the status was.
        if (item.isHasDrawCount()) {
            llGoodsDescRanking.setVisibility(View.GONE);
            llGoodsDescEnd.setVisibility(View.VISIBLE);
            tvRedPoint.setVisibility(View.VISIBLE);
            ivStatus.setBackgroundResource(R.mipmap.ic_ranking_status_draw);
        }
    }

    /**
     * Stops every timer and drops them, so rows bound afterwards get new timers from their items'
     * countdowns.
     */
    public void clearTimers() {
        // Each non-null slot is stopped before the list is emptied, so no dropped timer keeps
        // ticking into a view.
        if (timerSupports.size() > 0) {
            for (int i = 0; i < timerSupports.size(); i++) {
                if (timerSupports.get(i) != null) timerSupports.get(i).stop();
            }
            timerSupports.clear();
        }
    }

    /**
     * Only delegates to the base class, so binds with payloads behave exactly as in
     * BaseQuickAdapter.
     */
    @Override
    public void onBindViewHolder(@NonNull @NotNull BaseViewHolder holder, int position, @NonNull @NotNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);


    }
}
