/*
 * Wraps Glide loads into ImageViews in several styles: center-cropped, thumbnail-first,
 * fixed-size, rounded-corner and circular. Every string-URL loader except the fixed-size one first
 * compares the URL with two fixed default-avatar addresses. On a match, it hands the bundled
 * default icon to its resource-id twin instead. All loaders except the two rounded-corner ones
 * catch and print exceptions from Glide rather than passing them on.
 */
package com.pritania.util;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.pritania.R;

public class ImageUtils {
    /**
     * A null URL matches neither address, since TextUtils.equals is true only for two nulls or
     * equal strings, so it goes on to Glide.
     */
    public static void loadImgByUrl(ImageView imageView, String url) {
        // The server's default avatars are replaced by the bundled default icon
        if (TextUtils.equals(url, "http://www.static-host.example/static/head/head_mini.png") || TextUtils.equals(url, "http://www.static-host.example/static/head/head.png")) {
            loadImgByUrl(imageView, R.mipmap.ic_default_icon);
            return;
        }
        // Glide.with throws for some contexts, such as a destroyed activity; the catch turns that
        // into a printed stack trace.
        try {
            Glide.with(imageView.getContext())
                    .load(url)
                    .centerCrop()
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadImgByUrl(ImageView imageView, int id) {
        try {
            Glide.with(imageView.getContext())
                    .load(id)
                    .centerCrop()
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same substitution as loadImgByUrl, but without center-cropping. A 30 percent size thumbnail
     * is shown first while the full image loads.
     */
    public static void loadImg(ImageView imageView, String url) {
        if (TextUtils.equals(url, "http://www.static-host.example/static/head/head_mini.png") || TextUtils.equals(url, "http://www.static-host.example/static/head/head.png")) {
            loadImg(imageView, R.mipmap.ic_default_icon);
            return;
        }
        try {
            Glide.with(imageView.getContext())
                    .load(url)
                    .thumbnail(0.3f)
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadImg(ImageView imageView, int id) {
        try {
            Glide.with(imageView.getContext())
                    .load(id)
                    .thumbnail(0.3f)
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No default-avatar check here. Override decodes the image at w by h pixels, and AUTOMATIC
     * lets Glide choose what to keep in its disk cache.
     */
    public static void loadImg(ImageView imageView, String url, int w, int h) {
        try {
            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .override(w, h);
            Glide.with(imageView.getContext())
                    .load(url)
                    .apply(options)
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * w is handed to GlideRoundTransform as its only argument. Unlike most loaders here, this one
     * has no try block, so an exception from Glide reaches the caller.
     */
    public static void loadCornersImage(ImageView imageView, String url, int w) {
        if (TextUtils.equals(url, "http://www.static-host.example/static/head/head_mini.png") || TextUtils.equals(url, "http://www.static-host.example/static/head/head.png")) {
            loadCornersImage(imageView, R.mipmap.ic_default_icon, w);
            return;
        }
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .transform(new GlideRoundTransform(w));
        Glide.with(imageView.getContext())
                .load(url)
                .apply(options)
                .thumbnail(0.3f)
                .into(imageView);
    }

    /**
     * Also used by the URL variant for the default icon, with the same transform, cache and
     * thumbnail settings.
     */
    public static void loadCornersImage(ImageView imageView, int id, int w) {
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .transform(new GlideRoundTransform(w));
        Glide.with(imageView.getContext())
                .load(id)
                .apply(options)
                .thumbnail(0.3f)
                .into(imageView);
    }

    /**
     * Circle-cropped avatar. On top of the default-address substitution, the default icon serves
     * as the placeholder while loading and as the error image when the load fails.
     */
    public static void loadRoundHead(ImageView imageView, String url) {
        if (TextUtils.equals(url, "http://www.static-host.example/static/head/head_mini.png") || TextUtils.equals(url, "http://www.static-host.example/static/head/head.png")) {
            loadRoundHead(imageView, R.mipmap.ic_default_icon);
            return;
        }
        try {
            Glide.with(imageView.getContext())
                    .load(url)
                    .placeholder(R.mipmap.ic_default_icon)
                    .error(R.mipmap.ic_default_icon)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Also the target of the URL variant's substitution, so default avatars get the same circle
     * crop.
     */
    public static void loadRoundHead(ImageView imageView, int id) {
        try {
            Glide.with(imageView.getContext())
                    .load(id)
                    .placeholder(R.mipmap.ic_default_icon)
                    .error(R.mipmap.ic_default_icon)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
