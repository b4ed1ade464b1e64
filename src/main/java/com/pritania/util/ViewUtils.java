/*
 * Puts a drawable on a TextView's left side and keeps its existing top, right and bottom compound
 * drawables.
 */
package com.pritania.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

public class ViewUtils {

    /**
     * 把 res 设为 TextView 左边的图，其余三边不变
     */
    public static void setDrawLeft(Context context, int res, TextView textView) {
        Drawable drawable = ContextCompat.getDrawable(context, res);
        if (drawable != null) {
            // setCompoundDrawables needs bounds, so they are set to the drawable's minimum size; a
            // null drawable just clears the left slot.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        Drawable[] drawables = textView.getCompoundDrawables();
        textView.setCompoundDrawables(drawable, drawables[1], drawables[2], drawables[3]);
    }
}
