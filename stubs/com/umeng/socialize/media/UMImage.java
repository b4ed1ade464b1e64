/*
 * Stand-in for the Umeng share SDK's image (SDK not served here). Nothing is sent to a platform,
 * so the image is not kept.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    public UMImage(Context context, int resId) {
    }
}
