/*
 * A FrameLayout that adds one TextView per sentence and animates it left. sendNext reposts itself
 * every SEND_INTERVAL while stop is false and the list is non-empty, and index picks the sentences
 * in turn. setSentenceList copies a new list and restarts at the first sentence. startBarrageView
 * clears any pending sendNext before posting, so one chain runs. Each bubble removes itself when
 * its animation ends.
 */
package com.pritania.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.pritania.R;
import com.pritania.entity.Barrage;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 弹幕：句子依次从右边进入、匀速向左移出，每隔一段时间发出下一句，发完从头再来；
 * 行高随机落在 View 的高度之内
 */
public class BarrageView extends FrameLayout {
    // 每句横穿所用时间
    private static final long CROSS_DURATION = 8000;
    // 相邻两句的发出间隔
    private static final long SEND_INTERVAL = 2500;
    private final List<Barrage> sentenceList = new ArrayList<>();
    private final Random random = new Random();
    /**
     * Starts true, so nothing is sent until startBarrageView.
     */
    private boolean stop = true;
    private int index;
    private final Runnable sendNext = new Runnable() {
        @Override
        public void run() {
            // A stop or an empty list ends the chain without reposting; only startBarrageView
            // resumes it.
            if (stop || sentenceList.isEmpty()) {
                return;
            }
            // Before layout the width is 0, so the tick is skipped but still reposted; sending
            // starts once the view has a size.
            if (getWidth() > 0) {
                // index wraps by the list size: with 3 sentences, index 4 sends sentence 1.
                send(sentenceList.get(index % sentenceList.size()));
                index++;
            }
            postDelayed(this, SEND_INTERVAL);
        }
    };

    public BarrageView(Context context) {
        this(context, null);
    }

    public BarrageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * true 停止发出新句子（已在屏幕上的句子会走完）
     */
    public void setStop(boolean stop) {
        this.stop = stop;
        if (stop) {
            removeCallbacks(sendNext);
        }
    }

    public void setSentenceList(List<Barrage> list) {
        sentenceList.clear();
        sentenceList.addAll(list);
        // The list is copied, so later changes to the caller's list have no effect.
        index = 0;
    }

    public void startBarrageView() {
        stop = false;
        // Removing the pending post first stops repeated calls from starting parallel chains.
        removeCallbacks(sendNext);
        post(sendNext);
    }

    private void send(Barrage barrage) {
        TextView textView = new TextView(getContext());
        textView.setText(barrage.getText());
        textView.setSingleLine(true);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        int padH = dp(10);
        int padV = dp(3);
        textView.setPadding(padH, padV, padH, padV);
        GradientDrawable background = new GradientDrawable();
        background.setColor(ContextCompat.getColor(getContext(), R.color.black_80000000));
        background.setCornerRadius(dp(12));
        textView.setBackground(background);
        // Measured unbounded to get its natural size before it is added; both the vertical range
        // and the end position use it.
        textView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);

        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        int freeHeight = getHeight() - getPaddingTop() - getPaddingBottom() - textView.getMeasuredHeight();
        // Example: height 200, no padding and text 30 tall give freeHeight 170, so the top margin
        // is 0 to 170 inclusive; a view shorter than the text puts it at the top.
        params.topMargin = getPaddingTop() + (freeHeight > 0 ? random.nextInt(freeHeight + 1) : 0);
        addView(textView, params);

        // Starts just past the right edge and ends at minus its own width, fully off the left
        // edge.
        textView.setTranslationX(getWidth());
        textView.animate()
                .translationX(-textView.getMeasuredWidth())
                .setDuration(CROSS_DURATION)
                .setInterpolator(new LinearInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // 动画回调可能在绘制过程中，移除放到下一帧
                        post(() -> removeView(textView));
                    }
                });
    }

    private int dp(int value) {
        // Truncates: 3 dp at density 2.75 gives 8 px.
        return (int) (value * getResources().getDisplayMetrics().density);
    }
}
