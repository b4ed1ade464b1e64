/*
 * Stand-in for SVGAPlayer's parsed clip (renderer not served here): the asset name and, when the
 * asset is an image, that image as the placeholder SVGADrawable shows (null otherwise).
 */
package com.opensource.svgaplayer;

import android.graphics.Bitmap;

public class SVGAVideoEntity {

    final String name;
    final Bitmap placeholder;

    SVGAVideoEntity(String name, Bitmap placeholder) {
        this.name = name;
        this.placeholder = placeholder;
    }
}
