/*
 * A ViewGroup that measures visible children at their own sizes and lays them out left to right.
 * Each child after the first is shifted left by a third of its own measured width and centered
 * vertically. GONE children are skipped in both passes, so they leave no gap.
 */
package com.pritania.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 头像堆叠：子 View 排成一行，后一个压住前一个的三分之一，垂直居中
 */
public class PileLayout extends ViewGroup {

    public PileLayout(Context context) {
        this(context, null);
    }

    public PileLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // overlap reads the measured width, so it is only valid after measureChild; three 90
            // px children need 90 + 60 + 60 = 210 px.
            width += width == 0 ? child.getMeasuredWidth() : child.getMeasuredWidth() - overlap(child);
            height = Math.max(height, child.getMeasuredHeight());
        }
        // resolveSize keeps the wanted size under an UNSPECIFIED spec, caps it under AT_MOST and
        // uses the given size under EXACTLY.
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        // Uses the final height, which can be more than the tallest child under an exact spec, so
        // each child is centered in it.
        int contentHeight = b - t - getPaddingTop() - getPaddingBottom();
        boolean first = true;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (!first) {
                // The overlap comes from the later child, so with mixed sizes each child covers a
                // third of its own width of the one before.
                left -= overlap(child);
            }
            first = false;
            int top = getPaddingTop() + (contentHeight - child.getMeasuredHeight()) / 2;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
    }

    private static int overlap(View child) {
        // Integer division: a 100 px child overlaps by 33 px.
        return child.getMeasuredWidth() / 3;
    }
}
