/*
 * show builds a non-cancelable dialog with a 300 dp square SVGAImageView and an optional white
 * caption, displays it, then decodes the named asset. This object is both the parse listener and
 * the playback callback. A good parse starts one-loop playback; the end of playback or a parse
 * error dismisses the dialog if it is still showing and runs onEnd.
 */
package com.pritania.util;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.pritania.R;

/**
 * Plays an .svga asset once in a dialog, with an optional line of text under it, then closes and
 * runs the callback (also when the asset can't be read).
 */
class SvgaDialog implements SVGAParser.ParseCompletion, SVGACallback {
    private final Dialog dialog;
    private final SVGAImageView svgaView;
    private final Runnable onEnd;

    private SvgaDialog(Activity activity, String text, Runnable onEnd) {
        this.onEnd = onEnd;
        dialog = new Dialog(activity, R.style.DialogStyle);
        // Back presses cannot close it, so the dialog only goes away through onFinished.
        dialog.setCancelable(false);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        svgaView = new SVGAImageView(activity, null);
        // A single loop makes onFinished fire after one playback, which ends the dialog.
        svgaView.setLoops(1);
        svgaView.setCallback(this);
        int size = DpAndPx.dip2px(300);
        root.addView(svgaView, new LinearLayout.LayoutParams(size, size));
        // Null or empty text adds no caption view.
        if (!TextUtils.isEmpty(text)) {
            TextView tv = new TextView(activity);
            tv.setText(text);
            tv.setTextColor(Color.WHITE);
            tv.setTextSize(18);
            tv.setGravity(Gravity.CENTER);
            root.addView(tv);
        }
        dialog.setContentView(root);
    }

    static void show(Activity activity, String svga, String text, Runnable onEnd) {
        SvgaDialog svgaDialog = new SvgaDialog(activity, text, onEnd);
        // Shown before decoding starts, so the dialog is already up while the asset loads.
        svgaDialog.dialog.show();
        // The cast picks the overload that takes a PlayCallback; parse results arrive in
        // onComplete or onError.
        new SVGAParser(activity).decodeFromAssets(svga, svgaDialog, (SVGAParser.PlayCallback) null);
    }

    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        svgaView.setVideoItem(videoItem);
        svgaView.startAnimation();
    }

    @Override
    public void onError() {
        // A failed parse takes the same exit as a finished playback, so onEnd runs either way.
        onFinished();
    }

    @Override
    public void onFinished() {
        // The isShowing check skips dismissing a dialog that is already gone.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        // Runs whether or not the dialog was still showing.
        onEnd.run();
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onRepeat() {
    }

    @Override
    public void onStep(int frame, double percentage) {
    }
}
