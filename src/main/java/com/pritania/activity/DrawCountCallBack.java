/*
 * Receives a DrawCountBean and, for a positive count, loads a rounded logo bitmap with Glide's
 * blocking get() on a new worker thread, then moves to the UI thread to decode the SVGA asset and
 * fill its two named slots. It reads the activity's type, img, name, rankBitmap and svgaGoDraw
 * fields, and changes only svgaGoDraw.
 */
package com.pritania.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bytedance.msdk.adapter.util.ThreadHelper;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.pritania.R;
import com.pritania.entity.DrawCountBean;
import com.pritania.plugs.CommonCallBack;
import com.pritania.util.GlideRoundTransform;

import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.ExecutionException;

/**
 * Fills the ranking "go draw" SVGA animation with a logo and rank text, or hides it when there is
 * no count or the logo fails to load.
 */
class DrawCountCallBack implements CommonCallBack<DrawCountBean> {

    /**
     * Holds the activity whose fields are read both on the worker thread and on the UI thread.
     */
    final RankingActivity activity;

    DrawCountCallBack(RankingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallBack(DrawCountBean drawCountBean) {
        // A null bean, or a count of zero or below, goes straight to the else branch; a count of 3
        // later shows as "排名前3".
        if (drawCountBean != null && drawCountBean.getCount() > 0) {
            // Load the logo bitmap off the main thread, then fill it into the SVGA animation
            new Thread(() -> {
                // submit().get() blocks until Glide finishes, which is why this runs on its own
                // thread rather than the caller's.
                try {
                    RequestOptions options = new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .transform(new GlideRoundTransform(12));
                    Bitmap logoBitmap;
                    // Type 2 uses the bundled money icon; any other type loads activity.img.
                    if (activity.type == 2) {
                        logoBitmap = Glide.with(activity).asBitmap()
                                .load(R.mipmap.ic_money)
                                .apply(options).submit().get();
                    } else {
                        logoBitmap = Glide.with(activity).asBitmap()
                                .load(activity.img)
                                .apply(options)
                                .submit()
                                .get();
                    }
                    // View work must happen on the UI thread, so the decode and binding are posted
                    // there with the loaded bitmap captured.
                    ThreadHelper.runOnUiThread(() -> {
                        SVGAParser svgaParser = new SVGAParser(activity);
                        svgaParser.decodeFromAssets("welfare_go_draw.svga", new SVGAParser.ParseCompletion() {
                            @Override
                            public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                                activity.svgaGoDraw.setImageDrawable(new SVGADrawable(svgaVideoEntity));
                                // Each key gets both a bitmap and a text drawable, so the rank
                                // bitmap and the rank text share one slot, and the logo bitmap and
                                // its title share the other.
                                String rankFilterKeyName = "rankFilter.png";
                                String logoKeyName = "logo.png";
                                activity.svgaGoDraw.setImagesBitmapMap(new HashMap<String, Bitmap>() {{
                                    put(rankFilterKeyName, activity.rankBitmap);
                                    put(logoKeyName, logoBitmap);
                                }});
                                // Locale.CHINESE fixes how %d is formatted; a count of 12 gives
                                // "排名前12".
                                activity.svgaGoDraw.setTextDrawable(rankFilterKeyName,
                                        String.format(Locale.CHINESE, "排名前%d", drawCountBean.getCount()),
                                        36, Color.WHITE);
                                String logoTitle = activity.type == 2 ? "金币赛事" : activity.name;
                                activity.svgaGoDraw.setTextDrawable(logoKeyName, logoTitle,
                                        36, Color.WHITE);
                                // Jumps to frame 0, and the true flag asks the view to play on
                                // from there.
                                activity.svgaGoDraw.stepToFrame(0, true);
                            }

                            // A failed decode leaves the view's visibility as it was.
                            @Override
                            public void onError() {

                            }
                        }, list -> {});
                    });
                } catch (ExecutionException e) {
                    e.printStackTrace();
                    // Without its logo the animation is hidden, as with no count.
                    ThreadHelper.runOnUiThread(() -> activity.svgaGoDraw.setVisibility(View.GONE));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    // Restores the interrupt flag that catching InterruptedException cleared.
                    Thread.currentThread().interrupt();
                    ThreadHelper.runOnUiThread(() -> activity.svgaGoDraw.setVisibility(View.GONE));
                }
            }).start();
        } else {
            if (activity.svgaGoDraw != null) activity.svgaGoDraw.setVisibility(View.GONE);
        }
    }

    /**
     * A failed count request leaves the view's visibility as it was.
     */
    @Override
    public void onError() {

    }
}
