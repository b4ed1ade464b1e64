/*
 * Stand-in for SVGAPlayer's drawable (renderer not served here): draws the clip's placeholder
 * image scaled to its bounds, or nothing when the clip has none.
 */
package com.opensource.svgaplayer;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

public class SVGADrawable extends Drawable {

    private final SVGAVideoEntity videoItem;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public SVGADrawable(SVGAVideoEntity videoItem) {
        this.videoItem = videoItem;
    }

    /**
     * The dynamic entity is dropped here, while SVGAPlayer's drawable keeps it and draws its slot
     * images and texts over the frames.
     */
    public SVGADrawable(SVGAVideoEntity videoItem, SVGADynamicEntity dynamicItem) {
        this(videoItem);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        if (videoItem.placeholder != null) {
            canvas.drawBitmap(videoItem.placeholder, null, getBounds(), paint);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return videoItem.placeholder != null ? videoItem.placeholder.getWidth() : -1;
    }

    @Override
    public int getIntrinsicHeight() {
        return videoItem.placeholder != null ? videoItem.placeholder.getHeight() : -1;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
