/*
 * A 600 ms Animation that scales the view about its center. initialize takes the center from the
 * view's size, and applyTransformation sets the scale on a sine curve.
 */
package com.pritania.widget;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 排名上升时的强调动画：以中心为轴放大到 1.2 倍再缩回原样
 */
public class MyAnimation extends Animation {
    private static final float MAX_SCALE = 0.2f;
    private float centerX;
    private float centerY;

    public MyAnimation() {
        setDuration(600);
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        centerX = width / 2f;
        centerY = height / 2f;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // sin(pi t) is 0 at both ends and 1 at t = 0.5, so the scale goes 1, 1.2, 1; at t = 0.25
        // it is about 1.14.
        float scale = 1f + MAX_SCALE * (float) Math.sin(Math.PI * interpolatedTime);
        t.getMatrix().setScale(scale, scale, centerX, centerY);
    }
}
