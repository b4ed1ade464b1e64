package com.pritania.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

/**
 * Banner image loader: Glide shows each page's image, whether a url or a drawable resource id.
 */
public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // The path goes to Glide unchanged, and the request follows the given context's lifecycle.
        Glide.with(context).load(path).into(imageView);
    }
}
