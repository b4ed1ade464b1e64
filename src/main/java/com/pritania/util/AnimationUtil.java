/*
 * Builds view animations. Most methods return an unstarted Animation with a set pivot,
 * interpolator, duration and repeat count, for the caller to attach. chuTou instead starts a
 * rotation on the given view and reports its end through a CallBack. The looping methods pair
 * repeat count -1 with a CycleInterpolator of 3. That interpolator gives values from -1 to 1, so
 * each duration holds three swings to both sides of the start value.
 */
package com.pritania.util;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import com.pritania.plugs.CallBack;

public class AnimationUtil {
    /**
     * 缩放动画
     */
    public static Animation shakeClockIn() {
        // Only the height changes, pivoting on the bottom-right corner. With the cycle
        // interpolator it swings between 0.9 and 1.1, three times per 3100 ms.
        Animation shake = new ScaleAnimation(1f, 1f, 1f, 1.1f,
                Animation.RELATIVE_TO_SELF, 1f,
                Animation.RELATIVE_TO_SELF, 1f);//焦点是右下角，（左上角是0f，0f）
        shake.setInterpolator(new CycleInterpolator(3f));//来回
        shake.setDuration(3100);//设置动画持续时间
        shake.setRepeatCount(-1);
        return shake;
    }

    public static Animation shakeAnimation() {
        // Rotates about the centre. The cycle values make it rock between -3 and +3 degrees three
        // times a second.
        Animation animation = new RotateAnimation(0, 3,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setInterpolator(new CycleInterpolator(3f));
        animation.setRepeatCount(-1);
        animation.setDuration(1000);
        return animation;
    }
    public static Animation shakeBall() {
        // Moves vertically only. With y = -5 + 10 × v and v from -1 to 1, the view drifts between
        // -15 and +5 px, three times in 8 s.
        Animation animation = new TranslateAnimation(0,0,-5,5);
        animation.setInterpolator(new CycleInterpolator(3f));
        animation.setRepeatCount(-1);
        animation.setDuration(8000);
        return animation;
    }
    public static Animation scaleBox() {
        // Scales both axes from the bottom-centre pivot, swinging between 0.9 and 1.1 of the size.
        Animation shake = new ScaleAnimation(1f, 1.1f, 1f, 1.1f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 1f);//焦点是底边中点，（左上角是0f，0f）
        shake.setInterpolator(new CycleInterpolator(3f));//来回
        shake.setDuration(3100);//设置动画持续时间
        shake.setRepeatCount(-1);

        return shake;
    }

    /**
     * Shifts by x and y pixels over one second. fillAfter is not set, so the view jumps back to
     * its place when the animation ends.
     */
    public static Animation translate(float x, float y) {
        Animation translateAnimation = new TranslateAnimation(0, x, 0, y);
        translateAnimation.setDuration(1000);

        return translateAnimation;
    }

    public static Animation disappear() {
        // Fades from opaque to transparent in one second. Without fillAfter the view shows again
        // at the end unless the caller hides it.
        Animation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(1000);

        return alphaAnimation;
    }

    public static Animation scaleOneLine() {
        Animation shake = new ScaleAnimation(1f, 1.1f, 1f, 1.1f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);//焦点是中心，（左上角是0f，0f）
        shake.setInterpolator(new CycleInterpolator(3f));//来回
        shake.setDuration(3000);//设置动画持续时间
        shake.setRepeatCount(-1);
        shake.setFillAfter(true);
        return shake;
    }

    /**
     * Same motion as scaleBox but slower: three swings between 0.9 and 1.1 every 8 s.
     */
    public static Animation scalePkBanner() {
        Animation shake = new ScaleAnimation(1f, 1.1f, 1f, 1.1f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 1f);//焦点是底边中点，（左上角是0f，0f）
        shake.setInterpolator(new CycleInterpolator(3f));//来回
        shake.setDuration(8000);//设置动画持续时间
        shake.setRepeatCount(-1);
        return shake;
    }

    public static void chuTou(View view, CallBack callBack) {
        // Rotates up to 40 degrees counter-clockwise about the bottom-right corner. Repeat count 4
        // means five runs of 450 ms each, about 2.26 s with the 10 ms offset. Each run restarts
        // from 0 degrees.
        RotateAnimation chuTou = new RotateAnimation(0, -40, Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 1.0f);
        chuTou.setInterpolator(new LinearInterpolator());
        chuTou.setDuration(450);
        chuTou.setRepeatCount(4);
        chuTou.setFillAfter(false);
        chuTou.setStartOffset(10);
        view.startAnimation(chuTou);
        chuTou.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // onAnimationEnd fires once, after the last run. It reports 0, and a null callBack
                // is skipped.
                if (callBack != null) {
                    callBack.call(0);
                }
            }
        });
    }


    /**
     * Fades in from transparent to opaque over the given duration in milliseconds.
     */
    public static Animation show(int duration) {
        Animation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(duration);

        return alphaAnimation;
    }

    /**
     * 缩放动画
     */
    public static Animation scaleCentre() {
        // Pulses about the centre. v from -1 to 1 gives a scale of 0.9 + 0.1 × v, so the size
        // moves between 0.8 and 1.0.
        Animation shake = new ScaleAnimation(0.9f, 1f, 0.9f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);//焦点是中心，（左上角是0f，0f）
        shake.setInterpolator(new CycleInterpolator(3f));//来回
        shake.setDuration(3100);//设置动画持续时间
        shake.setRepeatCount(-1);
        return shake;
    }

    /**
     * 缩放动画
     */
    public static Animation scaleBoxOne() {
        // Plays once: grows to 1.15 over 400 ms, slowing towards the end, about the pixel at (1,
        // 1) near the top-left. Without fillAfter the view snaps back to its normal size.
        Animation shake = new ScaleAnimation(1f, 1.15f, 1f, 1.15f,
                Animation.ABSOLUTE, 1f,
                Animation.ABSOLUTE, 1f);//焦点是绝对坐标(1px, 1px)
        shake.setInterpolator(new DecelerateInterpolator());//减速
        shake.setDuration(400);//设置动画持续时间
        shake.setRepeatCount(0);
        return shake;
    }

}
