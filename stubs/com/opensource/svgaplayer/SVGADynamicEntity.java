/*
 * Stand-in for SVGAPlayer's dynamic replacements (renderer not served here). The stand-in draws
 * only the clip's placeholder, so the images and texts set for named slots are not drawn.
 */
package com.opensource.svgaplayer;

import android.graphics.Bitmap;
import android.text.StaticLayout;

public class SVGADynamicEntity {

    public void setDynamicImage(Bitmap bitmap, String forKey) {
    }

    public void setDynamicText(StaticLayout layout, String forKey) {
    }
}
