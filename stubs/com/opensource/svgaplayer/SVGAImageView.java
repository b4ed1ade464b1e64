/*
 * Stand-in for SVGAPlayer's view (the renderer is not served by any registry here). It shows the
 * clip's placeholder (SVGADrawable) and plays a nominal clip, since it reads no frames from the
 * asset: FRAMES frames of FRAME_MS each, reported through onStep, repeated `loops` times (0 = until
 * stopped or detached) before onFinished, so flows waiting for an animation go on. The loop count
 * a layout may set is not read: an unset count plays once. Slot images and texts are not drawn.
 */
package com.opensource.svgaplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.Map;

public class SVGAImageView extends ImageView {

    private static final int FRAMES = 80;
    private static final long FRAME_MS = 25;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private SVGACallback callback;
    private int loops = 1;
    private int frame;
    private int played;
    private boolean animating;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            if (++frame >= FRAMES) {
                if (loops > 0 && ++played >= loops) {
                    animating = false;
                    if (callback != null) {
                        callback.onFinished();
                    }
                    return;
                }
                frame = 0;
                if (callback != null) {
                    callback.onRepeat();
                }
            }
            // Posted before onStep so that a stop inside the callback wins.
            handler.postDelayed(this, FRAME_MS);
            if (callback != null) {
                callback.onStep(frame, (frame + 1) / (double) FRAMES);
            }
        }
    };

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
        setImageDrawable(new SVGADrawable(videoItem));
    }

    public void setVideoItem(SVGAVideoEntity videoItem, SVGADynamicEntity dynamicItem) {
        setImageDrawable(new SVGADrawable(videoItem, dynamicItem));
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public void startAnimation() {
        play(0);
    }

    /**
     * With andPlay false this stub only stops playback, whereas SVGAPlayer's view also shows the
     * given frame and stays paused on it.
     */
    public void stepToFrame(int frame, boolean andPlay) {
        if (andPlay) {
            play(frame);
        } else {
            stop();
        }
    }

    public boolean isAnimating() {
        return animating;
    }

    public void setImagesBitmapMap(Map<String, Bitmap> bitmaps) {
    }

    public void setTextDrawable(String forKey, String text, int textSize, int textColor) {
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();
    }

    private void play(int startFrame) {
        handler.removeCallbacks(step);
        frame = startFrame - 1;
        played = 0;
        animating = true;
        handler.post(step);
    }

    private void stop() {
        handler.removeCallbacks(step);
        animating = false;
    }
}
