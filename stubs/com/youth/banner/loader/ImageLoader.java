/*
 * Stand-in for youth banner 1.4's image loader base (library not served here): Banner makes an
 * ImageView per page and asks the app's loader to show that page's image (path) in it.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
