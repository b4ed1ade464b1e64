/*
 * A ViewFlipper whose constructor sets a 3 s flip interval and 500 ms slide-up animations.
 * startWithList rebuilds the children as single-line TextViews and starts flipping. Each child's
 * click passes its list position to the listener set by setOnItemClickListener.
 */
package com.pritania.widget;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * 竖向滚动的公告栏：每条文字（可带 html 的 font 标签）一个 TextView，从下往上轮播
 */
public class MyMarqueeView extends ViewFlipper {
    private static final int FLIP_INTERVAL = 3000;
    private static final int ANIM_DURATION = 500;
    private OnItemClickListener onItemClickListener;

    public MyMarqueeView(Context context) {
        this(context, null);
    }

    public MyMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(FLIP_INTERVAL);
        // Offsets are fractions of the parent: the new item enters from one full height below and
        // the old one leaves one full height up.
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private static Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, fromY, Animation.RELATIVE_TO_PARENT, toY);
        animation.setDuration(ANIM_DURATION);
        return animation;
    }

    /**
     * 用 list 重建条目并开始轮播。list 为空时保留已有条目，只重新开始轮播
     * （FreeFragment.onResume 传入空列表来恢复 onStop 里停掉的轮播）
     */
    public void startWithList(List<String> list) {
        // list must be non-null; only a non-empty list replaces the children.
        if (!list.isEmpty()) {
            // Flipping is stopped before the children are replaced; below, it restarts only if
            // more than one item is left.
            stopFlipping();
            removeAllViews();
            for (int i = 0; i < list.size(); i++) {
                addView(createItem(i, list.get(i)));
            }
        }
        // A single item is shown without flipping, and an empty flipper stays still.
        if (getChildCount() > 1) {
            startFlipping();
        }
    }

    private TextView createItem(int position, String text) {
        TextView textView = new TextView(getContext());
        // Each entry is parsed as HTML, so markup characters in plain text are read as markup.
        textView.setText(Html.fromHtml(text));
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        // The listener is read at click time, so setting it after startWithList still works;
        // position is fixed when the item is built.
        textView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(position, v);
            }
        });
        return textView;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }
}
