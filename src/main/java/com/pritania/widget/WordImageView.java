/*
 * An ImageView that draws its image first, then paints its contentDescription on top, centered in
 * white with a black shadow and sized to fit. With no description only the image is drawn.
 */
package com.pritania.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 图片按钮：美术缺失时图是一块纯色占位，按钮上写出它的字（contentDescription），
 * 白字黑边，任何占位色上都看得清；随按钮一起显示、隐藏、换图。
 */
public class WordImageView extends AppCompatImageView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WordImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        // The shadow radius is 2 dp in pixels, which gives the dark edge around the letters.
        paint.setShadowLayer(2 * getResources().getDisplayMetrics().density, 0, 0, Color.BLACK);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        CharSequence word = getContentDescription();
        // For a non-empty word the size below is capped at width / length: 4 characters on a 60 px
        // wide view allow at most 15 px.
        if (word == null || word.length() == 0) return;
        // 12sp，按钮窄时缩到一行放得下
        paint.setTextSize(Math.min(12 * getResources().getDisplayMetrics().scaledDensity, (float) getWidth() / word.length()));
        // x is the middle because of Align.CENTER; y = (h - ascent - descent) / 2 centers the
        // glyph box, e.g. h 100, ascent -20, descent 5 gives 57.5.
        canvas.drawText(word, 0, word.length(), getWidth() / 2f, (getHeight() - paint.ascent() - paint.descent()) / 2, paint);
    }
}
