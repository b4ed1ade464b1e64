/*
 * Stand-in for SVGAPlayer's parser (the SVGA renderer is not served by any registry here). It does
 * not parse SVGA: decodeFromAssets reads the named asset, keeps it as a placeholder bitmap when it
 * is an image (none otherwise), and posts onComplete to the main thread; a missing asset posts
 * onError. Without a context (a detached screen's) it decodes nothing and calls nothing, as the
 * real parser does. The play callback (audio files in a real player) is never called: nothing is
 * played.
 */
package com.opensource.svgaplayer;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class SVGAParser {

    private final Context context;

    public SVGAParser(Context context) {
        this.context = context;
    }

    public void decodeFromAssets(String name, ParseCompletion callback, PlayCallback playCallback) {
        decode(name, callback);
    }

    public void decodeFromAssets(String name, ParseCompletion callback, Function1<?, Unit> playCallback) {
        decode(name, callback);
    }

    private void decode(String name, ParseCompletion callback) {
        if (context == null) {
            return;
        }
        Handler main = new Handler(Looper.getMainLooper());
        // This stub reads and decodes the asset on the calling thread, whereas SVGAPlayer decodes
        // on its own worker thread; both deliver the callback on the main thread.
        try (InputStream in = context.getAssets().open(name)) {
            SVGAVideoEntity videoItem = new SVGAVideoEntity(name, BitmapFactory.decodeStream(in));
            main.post(() -> callback.onComplete(videoItem));
        } catch (IOException e) {
            main.post(callback::onError);
        }
    }

    public interface ParseCompletion {

        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    public interface PlayCallback {

        void onPlay(List<File> files);
    }
}
