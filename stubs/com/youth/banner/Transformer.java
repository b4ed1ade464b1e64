/*
 * Stand-in for youth banner 1.4's page transformer classes (library not served here): only Tablet,
 * the one MineFragment passes to Banner.setBannerAnimation. Pages turn about their vertical axis
 * as they slide, like panels of a folding tablet.
 */
package com.youth.banner;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

public class Transformer {

    public static final Class<? extends ViewPager.PageTransformer> Tablet = TabletTransformer.class;

    public static class TabletTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(@NonNull View page, float position) {
            page.setPivotX(position < 0 ? page.getWidth() : 0);
            page.setPivotY(page.getHeight() * 0.5f);
            page.setRotationY(position * 30f);
        }
    }
}
